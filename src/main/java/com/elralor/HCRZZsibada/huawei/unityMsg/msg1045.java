/*
 * Replies success, then shows the banner when backCode is 0 and bannerShown is still false. The
 * flag is set before showBanner, so a second call here or in msg1046 does nothing, and no shown
 * code ever resets it.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1045 implements ExtInterface {
  // banner 只显示一次，与 msg1046 共用
  static boolean bannerShown = false;
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message.toString());
    if (callback != null) {
      callback.onSuccess("");
      if (ADManager.backCode == 0 && !bannerShown) {
        bannerShown = true;
        ADManager.getInstance().showBanner();
      }
    }
  }
}
