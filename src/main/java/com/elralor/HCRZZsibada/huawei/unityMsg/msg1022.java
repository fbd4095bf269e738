/*
 * Only logs the message and replies success with an empty string. Nothing else happens, and a null
 * callback gets no reply.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;

import org.json.JSONObject;

public class msg1022 implements ExtInterface {


    @Override
    public void run(JSONObject message, UnityCallBack callback) {
        Log.w("unity", "run: " + message.toString());
        if (callback != null)
            callback.onSuccess("");
    }
}
