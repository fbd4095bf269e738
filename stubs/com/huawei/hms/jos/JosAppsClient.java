// Stand-in for Huawei's app client; init has nothing to set up here.
package com.huawei.hms.jos;

public class JosAppsClient {
    public void init() {
    }
}
