/*
 * Replies success first, then hides the banner only when ADManager.backCode is 0. By contrast,
 * msg1036 and msg1042 hide it only for code 6.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1033 implements ExtInterface {
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message.toString());
    if (callback != null){
      callback.onSuccess("");
      if (ADManager.backCode == 0){
        ADManager.getInstance().hideBanner();
      }
    }
  }
}
