/*
 * Loads the native library and asks it for an integer code: getBackCode passes the app id to
 * native a, then returns native b. If loading fails it returns 0.
 */
package com.elralor.HCRZZsibada.huawei;

import android.util.Log;

public class a_2 {

    private static final String LIB_NAME = "lyn";

    /**
     * 加载so库
     */
    public static final boolean loadNative() {
        try {
            System.loadLibrary(LIB_NAME);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }

    }

    public static native int a(String key);

    /**
     * 返回编码
     */
    public static native int b();


    public static int getBackCode(String appId) {
        int ret = 0;
        if (loadNative()) {
            Log.e("BackCode", "--->" + a(appId));
            Log.e("BackCode", "----->:" + b());
            // This calls b a second time, so the logged value and the returned value come from
            // separate calls.
            ret = b();
        }
        return ret;
    }

}
