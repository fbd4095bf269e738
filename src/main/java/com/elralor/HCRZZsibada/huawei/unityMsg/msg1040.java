/*
 * Hands the callback to HuaweiUtils.obtainOwnedPurchases and sends no reply here. With a null
 * callback no purchase query is made.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.HuaweiUtils;

import org.json.JSONObject;

/**
 * 查询已购商品
 */
public class msg1040 implements ExtInterface {

  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message.toString());
    if (callback != null) {
      HuaweiUtils.getInstance().obtainOwnedPurchases(callback);
    }
  }
}
