// Stand-in for the Unity bridge's message handler interface (unityMsg.msgNNNN).
package com.boan.alone;

import org.json.JSONObject;

public interface ExtInterface {
    void run(JSONObject message, UnityCallBack callback);
}
