package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

public class msg1046 implements ExtInterface {
  @Override
  public void run(JSONObject message, UnityCallBack callback) {
    Log.w("unity", "run: " + message);
    if (callback != null) {
      callback.onSuccess("");
      // This shares msg1045.bannerShown, so whichever of the two messages arrives first shows the
      // banner, and the other then does nothing.
      if (ADManager.backCode == 0 && !msg1045.bannerShown) {
        msg1045.bannerShown = true;
        ADManager.getInstance().showBanner();
      }
    }
  }
}
