/*
 * Replies with onFail("game") without logging the message. A null callback gets no reply.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;

import org.json.JSONObject;

public class msg1029 implements ExtInterface {
    @Override
    public void run(JSONObject message, UnityCallBack callback) {
        if (callback != null) callback.onFail("game");
    }
}
