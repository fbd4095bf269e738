package com.elralor.HCRZZsibada.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.KeyEvent;

import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSignsInChecksUpdateAndPurchasesAndReadsBackCode() {
        // Seeded with a non-zero value so the later assertEquals(0, ...) shows start-up overwrote
        // it rather than leaving the default.
        ADManager.backCode = 6;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity, UnityPlayer.currentActivity);
        // No Huawei ID is cached, so the sign-in page opens for request 6001.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6001, signIn.requestCode);
        assertEquals(HuaweiIdAuthService.SIGN_IN_ACTION, signIn.intent.getAction());
        List<String> huawei = Answers.logs("HuaweiUtils");
        // The whole log list is the failure message, so a missing line shows what was logged
        // instead.
        assertTrue(huawei.toString(), huawei.contains("onUpdateInfo: 3rtnCode:0null"));
        assertTrue(huawei.contains("onSuccess: isEnvReady"));
        assertTrue(huawei.contains("onSuccess: obtainProductInfo:0"));
        // The library lyn is absent, so a_2 answers 0: no banner is asked for.
        assertEquals(0, ADManager.backCode);
        assertTrue(Answers.logs("order_info").isEmpty());
    }

    @Test
    public void backKeyAsksToExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // onKeyDown returns true for back, so the key is consumed; the activity must still be
        // running because only a confirm dialog opens.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("您确定退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resumeAndPauseDriveFloatWindowTimerAndAdDialog() {
        // A one-element array lets the anonymous timer count onFinish calls into a local.
        final int[] finished = {0};
        // 300 s, so a started timer finishes after exactly five minutes of idled main looper.
        ADManager.getInstance().timer = new CountDownTimer(300 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(BuoyClient.isShown());

        controller.pause();
        assertFalse(BuoyClient.isShown());
        // Six minutes pass with no onFinish, so a paused activity has not started or has cancelled
        // the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(0, finished[0]);

        Dialog dialog = new Dialog(controller.get());
        dialog.show();
        ADManager.getInstance().dialog = dialog;
        // Marks an ad dialog as up, so resume can be seen dismissing it and clearing the flag.
        ADManager.isShowing = true;
        controller.resume();
        assertTrue(BuoyClient.isShown());
        assertFalse(dialog.isShowing());
        assertFalse(ADManager.isShowing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Five idled minutes give one onFinish: resume started the 300 s timer.
        assertEquals(1, finished[0]);

        // Clears the singleton's fields so later tests do not inherit this timer or dialog.
        ADManager.getInstance().timer = null;
        ADManager.getInstance().dialog = null;
    }
}
