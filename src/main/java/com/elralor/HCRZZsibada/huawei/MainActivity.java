/*
 * Hosts the Unity player as the main activity and sets up the services around it. On create it
 * initializes ADManager and logs in, stores a back code from a_2 for the PPS app id, and starts
 * the Huawei sign-in, environment and product queries. The back code decides the banner and a
 * five-minute CountDownTimer held on ADManager. That timer starts in onResume and is cancelled in
 * onPause, the same pairing used for analytics page timing and the Huawei floating buoy. Sign-in
 * and payment activity results are passed to HuaweiUtils, and Back asks for confirmation before
 * ending the process.
 */
package com.elralor.HCRZZsibada.huawei;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;

import com.huawei.hms.jos.games.Games;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //广告捆绑初始化
        ADManager.getInstance().init(mUnityPlayer);
        ADManager.getInstance().login();

        // backCode is assigned here, before the check below reads it.
        ADManager.backCode = a_2.getBackCode(Pramas.PPS_APP_ID);

        //初始化华为支付等功能
        HuaweiUtils.getInstance().init(this);//初始化华为登录，
        HuaweiUtils.getInstance().isEnvReady(this);//检测华为环境是否稳定
        HuaweiUtils.getInstance().selectProduct(this);//查询华为商品

        // A back code of 0 skips both the banner and the timer, so timer stays null and the null
        // checks in onResume and onPause do nothing. A code of 6 keeps the timer but shows no
        // banner.
        if (ADManager.backCode != 0) {
            if (ADManager.backCode != 6) {
                ADManager.getInstance().showBanner();
            }

            // 300 * 1000 ms is five minutes, with a one-second tick; onTick is empty, so only
            // onFinish has an effect. Nothing restarts the timer after it finishes, so the next
            // countdown begins on the next onResume.
            ADManager.getInstance().timer = new CountDownTimer(300 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    Log.w("ADManager", "onFinish: ");
                    ADManager.getInstance().showNativeInteraction();
                }
            };
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from Constants; any other code is ignored after the super call.
        if (requestCode == Constants.SIGN_IN_INTENT) {
            HuaweiUtils.getInstance().handleSignInResult(this, data);
        } else if (requestCode == Constants.HMS_PAY_CODE) {
            HuaweiUtils.getInstance().handlePayResult(this, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of Back is handled (repeat count 0), so holding the key does not
        // stack dialogs. Returning true consumes the event, so the default handling does not close
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            new AlertDialog.Builder(this).setMessage("您确定退出游戏吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // finish() followed by System.exit(0) ends the whole process, Unity
                            // player included, not just this activity.
                            finish();
                            System.exit(0);
                        }
                    })
                    .create().show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
        Games.getBuoyClient(MainActivity.this).showFloatWindow();
        if (ADManager.getInstance().timer != null) {
            // start() runs the countdown from the full five minutes again, because onPause
            // cancelled it; each pause resets the wait.
            ADManager.getInstance().timer.start();
        }
        // An ad dialog still held by ADManager is closed on return, and isShowing is cleared to
        // match.
        if (ADManager.getInstance().dialog != null) {
            ADManager.getInstance().dialog.dismiss();
            ADManager.isShowing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
        Games.getBuoyClient(MainActivity.this).hideFloatWindow();
        if (ADManager.getInstance().timer != null) {
            ADManager.getInstance().timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
