/*
 * Hands the callback on to ADManager.loadVideoAD and sends no reply itself. With a null callback
 * the video load is skipped entirely.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1025 implements ExtInterface {
    @Override
    public void run(JSONObject message, UnityCallBack callback) {
        Log.w("unity", "run: " + message.toString());
        if (callback != null)
            ADManager.getInstance().loadVideoAD(callback);
    }
}
