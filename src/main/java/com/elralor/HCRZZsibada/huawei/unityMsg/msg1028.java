/*
 * Logs the message, then replies with onFail("game") instead of success. With a null callback
 * there is no reply at all.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;

import org.json.JSONObject;

public class msg1028 implements ExtInterface {


    @Override
    public void run(JSONObject message, UnityCallBack callback) {
        Log.w("unity", "run: " + message.toString());
        if (callback != null) callback.onFail("game");
    }
}
