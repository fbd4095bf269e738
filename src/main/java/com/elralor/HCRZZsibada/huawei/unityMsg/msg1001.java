/*
 * Acknowledges the message at once, then may show a native interstitial. The chance passed to
 * ADManager.chance depends on backCode: 30 for code 0 or 4, 70 for code 2 and 50 for code 3.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import android.util.Log;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;
import com.elralor.HCRZZsibada.huawei.ADManager;

import org.json.JSONObject;

/**
 * 按返回编码以不同概率弹出原生插屏广告
 */
public class msg1001 implements ExtInterface {


    @Override
    public void run(JSONObject message, UnityCallBack callback) {
        Log.w("unity", "run: " + message.toString());
        // With a null callback nothing happens, not even the chance roll.
        if (callback != null) {
            callback.onSuccess("");

            switch (ADManager.backCode) {
                case 0:
                    if (ADManager.getInstance().chance(30)) {
                        ADManager.getInstance().showNativeInteraction();
                    }

                    break;

                case 2:

                    if (ADManager.getInstance().chance(70)) {
                        ADManager.getInstance().showNativeInteraction();
                    }
                    break;
                case 3:
                    if (ADManager.getInstance().chance(50)) {
                        ADManager.getInstance().showNativeInteraction();
                    }
                    break;
                case 4:
                    if (ADManager.getInstance().chance(30)) {
                        ADManager.getInstance().showNativeInteraction();
                    }
                    break;
                // Any code not listed, such as 1, never shows the interstitial from this handler.
                default:
                    break;
            }
        }
    }
}
