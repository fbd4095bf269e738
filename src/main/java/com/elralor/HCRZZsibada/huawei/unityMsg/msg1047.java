/*
 * Replies with ADManager.backCode as a string, so code 3 becomes "3". This lets the caller read
 * the code that the ad handlers branch on.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1047 implements ExtInterface {
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message.toString());
    if (callback != null) callback.onSuccess(ADManager.backCode + "");
  }
}
