/*
 * Callback for a permission request: onGranted for success, onDenied with the names of the refused
 * permissions.
 */
package com.elralor.HCRZZsibada.huawei;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
