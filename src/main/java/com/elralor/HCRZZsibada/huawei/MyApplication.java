/*
 * Application subclass that adds nothing to the default startup.
 */
package com.elralor.HCRZZsibada.huawei;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
