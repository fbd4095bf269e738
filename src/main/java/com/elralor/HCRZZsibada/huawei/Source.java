/*
 * Implements the IUnity calls made from the Unity side. init reports success at once, and callPay
 * turns the item string into a numeric product id, saves it and starts a Huawei purchase. login,
 * logout and exitApp do nothing. goodsid is instance state that carries over between calls.
 */
package com.elralor.HCRZZsibada.huawei;

import android.text.TextUtils;
import android.util.Log;

import com.boan.alone.IUnity;
import com.boan.alone.UnityCallBack;
import com.unity3d.player.UnityPlayer;

import java.util.regex.Pattern;

public class Source implements IUnity {
    private static final String TAG = "Source";
    private int goodsid;

    @Override
    public void init(UnityCallBack unityCallBack) {
        // Success is reported with an empty string; a null callback only skips the report.
        if (unityCallBack != null) {
            unityCallBack.onSuccess("");
        }
        Log.w(TAG, "init: " );
    }

    @Override
    public void login(UnityCallBack unityCallBack) {
    }

    @Override
    public void logout(UnityCallBack unityCallBack) {

    }

    @Override
    public void callPay(String s, UnityCallBack unityCallBack) {
        // Without a callback nothing happens, and the id is not stored.
        if (unityCallBack != null) {
            //只保留数字作为商品id
            Pattern p = Pattern.compile("[^0-9]");

            // Removes every non-digit and parses the rest: "goods_12" gives 12, and "007" gives 7.
            // A null or empty s keeps the previous goodsid (0 on a new instance). A string with no
            // digits, or more digits than an int holds, makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(s))
                goodsid = Integer.parseInt(p.matcher(s).replaceAll("").trim());
            // The id is saved before the pay call, so it stays stored even if the purchase fails.
            SDcard.putInt("product_id", goodsid, UnityPlayer.currentActivity);
            HuaweiUtils.getInstance().huaWeiPay(UnityPlayer.currentActivity, String.valueOf(goodsid),
                    unityCallBack);
        }
    }

    @Override
    public void exitApp() {
    }


}
