/*
 * Hands the callback to ADManager.loadVideoAD and sends no reply of its own. A null callback means
 * no video load is started.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1048 implements ExtInterface {
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message);
    if (callback !=null)ADManager.getInstance().loadVideoAD(callback);

  }
}
