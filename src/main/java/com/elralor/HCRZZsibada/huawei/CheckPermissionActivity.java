/*
 * Base activity that requests runtime permissions one at a time, asking for the next only after
 * the previous one is granted. The entry method checks the permission at index, then either asks
 * the user or moves on. The result callback feeds back into the same chain. Subclasses get
 * onGrantedAll once every listed permission is granted, and onDenied on the first refusal, which
 * ends the chain.
 */
package com.elralor.HCRZZsibada.huawei;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//申请运行时权限
public abstract class CheckPermissionActivity extends Activity {
    private final int REQUEST_CODE = 996;
    private List<String> permissionList;
    private List<String> grantedPermission = new ArrayList<>();
    private int index = 0 ;

    /**
     * Needs at least one permission, since the first is read at once. With A already granted and B
     * missing, A is recorded, index moves to 1 and B is requested.
     */
    protected void requestRunTimePermission(String... permissions) {
        permissionList = Arrays.asList(permissions);
        if (ContextCompat.checkSelfPermission(CheckPermissionActivity.this, permissionList.get(index)) != PackageManager.PERMISSION_GRANTED) {
            requestRunTimePermission(permissionList.get(index));
        }else {
            nextPermission();
        }
    }

    private void requestRunTimePermission(String permission) {
        if (ContextCompat.checkSelfPermission(CheckPermissionActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CheckPermissionActivity.this, new String[]{permission}, REQUEST_CODE);
        }else {
            nextPermission();
        }
    }

    private void nextPermission() {
        grantedPermission.add(permissionList.get(index));
        index++;
        if (grantedPermission.size() == permissionList.size() && permissionList.containsAll(grantedPermission)){
            onGrantedAll();
        }else {
            requestRunTimePermission(permissionList.get(index));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            //当前运行权限
            case REQUEST_CODE:
                // An empty result, as when the request is interrupted, changes nothing and leaves
                // the chain waiting.
                if (grantResults.length <= 0){
                    return;
                }

                if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    onDenied();
                }else {
                    nextPermission();
                }
                break;
        }
    }
    public abstract void onGrantedAll();
    public abstract void onDenied();
}
