/*
 * Replies with an empty success string, then shows a native interstitial with no chance roll,
 * unlike msg1001. A null callback does neither.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

/**
 * 原生广告
 */
public class msg1005 implements ExtInterface {


    @Override
    public void run(JSONObject message, UnityCallBack callback) {
        Log.w("unity", "run: " + message);
        if (callback != null) {
            callback.onSuccess("");
            ADManager.getInstance().showNativeInteraction();
        }
    }
}
