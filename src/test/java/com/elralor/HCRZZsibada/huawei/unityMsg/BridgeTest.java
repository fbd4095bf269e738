/*
 * Drives the app's Unity message handlers the way the game does. Each msgNNNN class is built by
 * reflection from its id and run with a JSON message that holds that id. Its replies are read from
 * an Answers recorder after the main looper has drained. Ads come from the Huawei ad stubs, which
 * give nothing until a test serves a banner, native ads or reward ads. The tests then check
 * ADManager's static state, the views under the Unity player, and the dialogs and toasts
 * Robolectric records. ADManager's singleton, its static backCode and isShowing, and msg1045's
 * static flag are shared by the handlers, so start() and reset() put them back to a known state
 * around every test.
 */
package com.elralor.HCRZZsibada.huawei.unityMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.boan.alone.ExtInterface;
import com.elralor.HCRZZsibada.huawei.ADManager;
import com.elralor.HCRZZsibada.huawei.Answers;
import com.elralor.HCRZZsibada.huawei.MainActivity;
import com.elralor.HCRZZsibada.huawei.R;
import com.elralor.HCRZZsibada.huawei.Source;
import com.elralor.HCRZZsibada.huawei.TestAds;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** The Unity bridge's calls, as the game makes them on the running app. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private MainActivity activity;
    /**
     * First child of the activity's content view; banners are looked up under it, and child counts
     * are taken from it.
     */
    private ViewGroup unityPlayer;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the Unity player view
        // exists before any handler runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        unityPlayer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Every test starts with no banner, no ad marked as showing, and 1045 free to show again;
        // these values are static, so they are set here rather than relying on a fresh ADManager.
        ADManager.getInstance().hideBanner();
        ADManager.isShowing = false;
        msg1045.bannerShown = false;
    }

    @After
    public void reset() {
        // backCode 0 is the code that tests which never set it rely on. The timer from
        // nativeAdShowsInDialogAndCloseRestartsTimer is dropped. Each loader stub is served
        // nothing, so a later test gets an ad only if it serves one itself.
        ADManager.backCode = 0;
        ADManager.getInstance().timer = null;
        PPSBannerView.serve(false);
        NativeAdLoader.serve(Collections.<String, List<INativeAd>>emptyMap());
        RewardAdLoader.serve(Collections.<String, List<IRewardAd>>emptyMap());
    }

    /**
     * The class name is built from the id, so a handler must sit in this package and have a public
     * no-argument constructor. Idling the main looper lets any reply posted to the UI thread land
     * in answers before the list is returned. For example, call("1034") gives ["success:1"].
     */
    private static List<String> call(String id) throws Exception {
        Answers answers = new Answers();
        ExtInterface handler = (ExtInterface) Class.forName("com.elralor.HCRZZsibada.huawei.unityMsg.msg" + id)
                .getDeclaredConstructor().newInstance();
        handler.run(new JSONObject().put("id", id), answers);
        shadowOf(Looper.getMainLooper()).idle();
        return answers.got;
    }

    private View banner() {
        return unityPlayer.findViewById(R.id.banner_view);
    }

    private static String imageUrl() throws Exception {
        // A 4×4 black PNG written to a temporary file gives image loading a real file: URI to
        // decode without any network.
        File png = File.createTempFile("adimage", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toURI().toString();
    }

    private static void serveNative(INativeAd ad) {
        NativeAdLoader.serve(Collections.singletonMap("NATIVE_AD_ID", Collections.singletonList(ad)));
    }

    /**
     * The list is served as given, so an empty list can be served to test the empty-list failure.
     */
    private static void serveReward(List<IRewardAd> ads) {
        RewardAdLoader.serve(Collections.singletonMap("REWARD_AD_ID", ads));
    }

    /**
     * The first TestAds.RewardAd argument is the expired flag, which is off here. The consumer
     * plays the ad by calling the status listener in the order it chooses.
     */
    private static IRewardAd rewardAd(Consumer<IRewardAdStatusListener> play) {
        return new TestAds.RewardAd(false, play);
    }

    /**
     * Only init replies, with an empty success. Login, logout and exitApp must add nothing to
     * answers.
     */
    @Test
    public void sourceInitAnswersAndTheOthersDoNothing() {
        Source source = new Source();
        Answers answers = new Answers();
        source.init(answers);
        source.login(answers);
        source.logout(answers);
        source.exitApp();
        assertEquals(Arrays.asList("success:"), answers.got);
    }

    /**
     * 1047 echoes backCode: with backCode 6 it answers "success:6".
     */
    @Test
    public void plainReplies() throws Exception {
        for (String id : new String[]{"1022", "1032", "1037"}) {
            assertEquals(id, Arrays.asList("success:"), call(id));
        }
        assertEquals(Arrays.asList("success:1"), call("1034"));
        ADManager.backCode = 6;
        assertEquals(Arrays.asList("success:6"), call("1047"));
        for (String id : new String[]{"1027", "1028", "1029"}) {
            assertEquals(id, Arrays.asList("fail:game"), call(id));
        }
    }

    /**
     * 1041 answers success even when there is no banner to show. Once a banner is served, it sits
     * at bottom centre. With code 6 only 1036 or 1042 removes it; 1033 does not. With code 0, 1041
     * shows nothing.
     */
    @Test
    public void bannerForCodeSixShowsAtBottomCentreAndHides() throws Exception {
        ADManager.backCode = 6;
        assertEquals(Arrays.asList("success:"), call("1041"));
        assertNull("no banner to give", banner());

        PPSBannerView.serve(true);
        call("1041");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
        call("1033");
        assertNotNull("1033 hides only for code 0", banner());
        assertEquals(Arrays.asList("success:"), call("1036"));
        assertNull(banner());

        call("1041");
        call("1042");
        assertNull(banner());
        ADManager.backCode = 0;
        call("1041");
        assertNull("1041 shows only for code 6", banner());
    }

    /**
     * This mirrors the code-six test. With code 0, 1046 shows the banner, 1036 leaves it and 1033
     * removes it. After that, 1045 shows nothing more, because a banner has already been shown
     * once.
     */
    @Test
    public void bannerForCodeZeroShowsOnceFrom1045Or1046() throws Exception {
        PPSBannerView.serve(true);
        assertEquals(Arrays.asList("success:"), call("1046"));
        assertNotNull(banner());
        call("1036");
        assertNotNull("1036 hides only for code 6", banner());
        call("1033");
        assertNull(banner());
        assertEquals(Arrays.asList("success:"), call("1045"));
        assertNull("shown once only", banner());
    }

    /**
     * A second request made while the first banner is still loading adds no second view: the count
     * goes up by exactly one. Idling 60 seconds runs any delayed refresh, which must replace the
     * banner in place rather than add a view. After 1033 hides it, a refresh must not bring it
     * back.
     */
    @Test
    public void bannerAskedTwiceWhileLoadingShowsOnceRefreshesInPlaceAndStaysHidden() throws Exception {
        PPSBannerView.serve(true);
        int views = unityPlayer.getChildCount();
        ADManager.getInstance().showBanner();
        call("1046");
        assertEquals(views + 1, unityPlayer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals(views + 1, unityPlayer.getChildCount());
        call("1033");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertNull("a refresh shows no hidden banner", banner());
    }

    /**
     * If the second request had opened its own dialog, it would still be showing after the dialog
     * held in ADManager.dialog is closed.
     */
    @Test
    public void nativeAdAskedTwiceWhileLoadingShowsOneDialog() throws Exception {
        serveNative(new TestAds.NativeAd(3, Collections.singletonList(new ImageInfo(imageUrl()))));
        ADManager.getInstance().showNativeInteraction();
        call("1005");
        ADManager.getInstance().dialog.findViewById(R.id.unlike_iv).performClick();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * With nothing served, 1005 still answers success but shows nothing. With an ad served, 1005
     * and 1020 each open a dialog showing the ad's title, and closing it clears isShowing. Idling
     * two seconds covers the 1000 ms timer, and exactly one finish is expected even though two
     * dialogs were closed.
     */
    @Test
    public void nativeAdShowsInDialogAndCloseRestartsTimer() throws Exception {
        final int[] finished = {0};
        ADManager.getInstance().timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        assertEquals(Arrays.asList("success:"), call("1005"));
        assertFalse("no ad to give", ADManager.isShowing);

        serveNative(new TestAds.NativeAd(3, Collections.singletonList(new ImageInfo(imageUrl()))));
        for (String id : new String[]{"1005", "1020"}) {
            assertEquals(Arrays.asList("success:"), call(id));
            Dialog dialog = ADManager.getInstance().dialog;
            assertTrue(dialog.isShowing());
            assertTrue(ADManager.isShowing);
            assertEquals("title", ((TextView) dialog.findViewById(R.id.ad_title_tv)).getText().toString());
            dialog.findViewById(R.id.unlike_iv).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(ADManager.isShowing);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, finished[0]);
    }

    @Test
    public void nativeAdOfEachCreativeTypeLoadsItsImages() throws Exception {
        List<ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            images.add(new ImageInfo(imageUrl()));
        }
        // Pairs of creative type and the view that must receive an image. Types 6 and 106 use the
        // video view's preview image, types 3, 7 and 10 use the single image view, and type 8 uses
        // the three-image layout, checked at its first and third image.
        int[][] typeAndImages = {{6, R.id.ad_video}, {106, R.id.ad_video}, {3, R.id.ad_img_iv}, {7, R.id.ad_img_iv},
                {8, R.id.ad_img1_iv}, {8, R.id.ad_img3_iv}, {10, R.id.ad_img_iv}};
        for (int[] type : typeAndImages) {
            serveNative(new TestAds.NativeAd(type[0], images));
            call("1005");
            Dialog dialog = ADManager.getInstance().dialog;
            View found = dialog.findViewById(type[1]);
            ImageView image = found instanceof ImageView ? (ImageView) found
                    : ((com.huawei.openalliance.ad.views.NativeVideoView) found).getPreviewImageView();
            // Images load off the main thread, so this waits up to 500 × 10 ms = 5 s. On each
            // round it idles the looper so a posted result can reach the view.
            for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("type " + type[0], image.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_download_btn).getVisibility());
            // Each dialog is closed before the next type is served, so ADManager can open a new
            // one.
            dialog.findViewById(R.id.unlike_iv).performClick();
        }
    }

    @Test
    public void nativeAdThatCannotShowOpensNoDialog() throws Exception {
        TestAds.NativeAd expired = new TestAds.NativeAd(3, Collections.singletonList(new ImageInfo(imageUrl())));
        expired.expired = true;
        // An expired ad, a type-3 ad with no images and a type-4 ad must each open no dialog, and
        // none may be recorded.
        INativeAd[] ads = {expired, new TestAds.NativeAd(3, Collections.<ImageInfo>emptyList()),
                new TestAds.NativeAd(4, Collections.singletonList(new ImageInfo(imageUrl())))};
        for (INativeAd ad : ads) {
            serveNative(ad);
            call("1020");
            assertFalse(ADManager.isShowing);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void imageThatFailsToLoadLeavesViewAsItIs() throws Exception {
        // The file does not exist, so the load fails. After waiting 300 ms and draining the
        // looper, the image view must still have no drawable.
        serveNative(new TestAds.NativeAd(3, Collections.singletonList(new ImageInfo("file:/no/such/ad.png"))));
        call("1005");
        ImageView image = ADManager.getInstance().dialog.findViewById(R.id.ad_img_iv);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(image.getDrawable());
    }

    @Test
    public void msg1001ShowsByChanceForCodesZeroToFourOnly() throws Exception {
        serveNative(new TestAds.NativeAd(3, Collections.singletonList(new ImageInfo(imageUrl()))));
        // With code 5, 1001 answers success but shows nothing in 100 calls.
        ADManager.backCode = 5;
        for (int i = 0; i < 100; i++) {
            assertEquals(Arrays.asList("success:"), call("1001"));
            assertFalse(ADManager.isShowing);
        }
        // For codes 0, 2, 3 and 4, the ad shows on some calls but not all, so the count must be
        // strictly between 0 and 100. Code 1 is not checked.
        for (int code : new int[]{0, 2, 3, 4}) {
            ADManager.backCode = code;
            int shown = 0;
            for (int i = 0; i < 100; i++) {
                call("1001");
                if (ADManager.isShowing) {
                    shown++;
                    // onClose clears the showing state so the next call may show again.
                    ADManager.getInstance().onClose();
                }
            }
            assertTrue("code " + code + ": " + shown, shown > 0 && shown < 100);
        }
    }

    /**
     * With no reward ad served, each of these 14 ids fails with the same failure message. The last
     * one also leaves that text as the latest toast.
     */
    @Test
    public void everyRewardMessageLoadsVideoAndFailsWithoutAd() throws Exception {
        String[] ids = {"1003", "1004", "1007", "1008", "1024", "1025", "1026", "1030", "1031", "1035", "1038",
                "1048", "1049", "1050"};
        for (String id : ids) {
            assertEquals(id, Arrays.asList("fail:获取广告失败，请稍后重试"), call(id));
        }
        assertEquals("获取广告失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each play gives exactly one reply. Shown, rewarded, then closed gives success. Closed before
     * rewarded gives the not-finished failure, and the later onRewarded adds nothing. An error
     * gives the play-error failure and a matching toast.
     */
    @Test
    public void rewardVideoAnswersOnceByHowItPlays() throws Exception {
        serveReward(Collections.singletonList(rewardAd(l -> {
            l.onAdShown();
            l.onRewarded();
            l.onAdClosed();
        })));
        assertEquals(Arrays.asList("success:"), call("1003"));

        serveReward(Collections.singletonList(rewardAd(l -> {
            l.onAdClosed();
            l.onRewarded();
        })));
        assertEquals(Arrays.asList("fail:视频未播放完，获取奖励失败"), call("1004"));

        serveReward(Collections.singletonList(rewardAd(l -> l.onAdError(1, 3))));
        assertEquals(Arrays.asList("fail:广告播放异常，请稍后重试"), call("1007"));
        assertEquals("广告播放异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty served list gives the empty-list failure and its toast. An ad with the expired flag
     * gives only the expired failure, even though its play action would reward.
     */
    @Test
    public void rewardVideoFailsOnEmptyListOrExpiredAd() throws Exception {
        serveReward(Collections.<IRewardAd>emptyList());
        assertEquals(Arrays.asList("fail:获取广告列表为空，请稍后重试"), call("1008"));
        assertEquals("获取广告列表为空，请稍后重试", ShadowToast.getTextOfLatestToast());

        serveReward(Collections.<IRewardAd>singletonList(new TestAds.RewardAd(true, l -> l.onRewarded())));
        assertEquals(Arrays.asList("fail:广告已经过期，请重试"), call("1024"));
    }
}
