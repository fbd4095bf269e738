/*
 * Replies success first, then hides the banner only when ADManager.backCode is 6. For any other
 * code the reply is still sent, but the banner is not touched.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

/**
 * 隐藏banner广告页
 */
public class msg1036 implements ExtInterface {
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message.toString());
    if (callback != null){
      callback.onSuccess("");
      if (ADManager.backCode == 6){
        ADManager.getInstance().hideBanner();
      }
    }
  }
}
