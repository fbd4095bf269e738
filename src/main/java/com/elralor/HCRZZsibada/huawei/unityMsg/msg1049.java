/*
 * Passes the callback straight to ADManager.loadVideoAD without replying here. With a null
 * callback the load is skipped entirely.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1049 implements ExtInterface {
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message);
    if (callback !=null)ADManager.getInstance().loadVideoAD(callback);
  }
}
