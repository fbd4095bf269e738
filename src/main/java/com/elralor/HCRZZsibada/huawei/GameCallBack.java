/*
 * Sign-in result callback: a Player on success, a message on failure, plus shared codes.
 */
package com.elralor.HCRZZsibada.huawei;

import com.huawei.hms.jos.games.player.Player;

public interface GameCallBack {
    String UUID = "786694151";
    //登陆的回调码
    int SIGN_IN_INTENT = 6001;
    //支付的回调码
    int HMS_PAY_CODE = 9001;
    void onSuccess(Player player);
    void onFail(String msg);
}
