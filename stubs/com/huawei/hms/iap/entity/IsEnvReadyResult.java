// Stand-in for Huawei's purchase environment check result.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
