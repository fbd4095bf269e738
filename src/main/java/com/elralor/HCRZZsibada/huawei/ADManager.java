/*
 * Singleton bridge that lets the Unity side show ads and a consent dialog on the current Unity
 * activity. init must run first, because the banner is inflated against the stored UnityPlayer
 * view and added to it. Banner, native interstitial and reward video each start an asynchronous
 * load through the HiAd loaders. Each finishes in listener callbacks that build views or dialogs.
 * bannerShow and the static isShowing keep a second banner or interstitial from opening while one
 * is up. The reward listener reports each outcome once to the UnityCallBack saved by loadVideoAD.
 */
package com.elralor.HCRZZsibada.huawei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.boan.alone.UnityCallBack;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements AdListener so the interstitial's views, built by NativeViewFactory with this
 * instance, have a listener to report a close to.
 */
public class ADManager implements AdListener {
    private UnityPlayer unityPlayer;
    private View bannerLayout;
    //banner广告
    private PPSBannerView bannerView;
    public static int state = 0;
    private UnityCallBack unityCallBack;
    private boolean bannerShow;
    public static int backCode = 0;
    private  final String TAG = "order_info";
    public Dialog dialog;

    /**
     * Created eagerly when the class loads, and the private constructor allows no other instance,
     * so all callers share the flags, dialog and callback held here.
     */
    private static ADManager adManager = new ADManager();
    public static boolean isShowing = false;
    private ADManager(){}
    public static ADManager getInstance(){
        return adManager;
    }
    /**
     * Only read in onClose: when non-null, each interstitial close cancels it and starts it again.
     */
    public CountDownTimer timer;

    /**
     * nextInt(100) gives 0..99 and the test is inclusive, so chance(30) is true for 31 of the 100
     * values. A percent of 99 or more always passes, and a negative one never does.
     */
    public boolean chance(int percent){
        Random random = new Random();
        int rand = random.nextInt(100);
        return rand <= percent;
    }

    private int[] money = {6, 30, 68, 128, 328, 198};
    public void login() {
        HuaweiUtils.getInstance().sigin(UnityPlayer.currentActivity);
    }
    /**
     * Must run before showBanner, which uses this view as the inflation parent and as the
     * container the banner is added to.
     */
    public void init(UnityPlayer unityPlayer) {
        this.unityPlayer = unityPlayer;
    }
    /**
     * 初始化banner广告
     */
    public void showBanner(){
        // bannerShow turns true only once a load has attached the view. A call while a load is
        // pending therefore inflates a new layout, and the earlier load's callback then finds
        // itself replaced.
        if (bannerShow) {
            return;
        }
        HiAd.getInstance(UnityPlayer.currentActivity).enableUserInfo(true);
        // banner keeps this load's own layout so onAdLoaded can tell whether a later showBanner or
        // hideBanner has replaced or cleared bannerLayout.
        final View banner = bannerLayout = LayoutInflater.from(UnityPlayer.currentActivity).inflate(R.layout.layout_banner, unityPlayer, false);
        bannerView = bannerLayout.findViewById(R.id.banner_view);
        bannerView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w(TAG, "onAdFailedToLoad: banner:" + errorCode );
            }

            @Override
            public void onAdLoaded() {
                Log.w(TAG, "onAdLoaded: " );
                // A refresh loads again into the attached view; a hidden or replaced banner stays off.
                if (banner != bannerLayout || banner.getParent() != null) {
                    return;
                }
                // From here on, showBanner returns early until hideBanner clears the flag.
                bannerShow = true;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                unityPlayer.addView(bannerLayout, params);
            }

            @Override
            public void onAdClosed() {

            }
        });
        bannerView.setAdId("BANNER_AD_ID");
        bannerView.setBannerSize(BannerSize.BANNER);
        //广告定时刷新时间为60s。
        bannerView.setBannerRefresh(60);
        bannerView.loadAd();
    }
    /**
     * 隐藏banner
     */
    public void hideBanner(){
        // The flag is cleared at once on the calling thread, while the view removal is posted to
        // the UI thread, where Android views must be changed.
        bannerShow = false;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // bannerLayout is null when showBanner never ran or the banner is already hidden.
                if (null != bannerLayout){
                    bannerView.removeAllViews();
                    unityPlayer.removeView(bannerLayout);
                    // Nulling the field also makes a load still in flight for this layout skip
                    // attaching it, since its captured banner no longer matches.
                    bannerLayout = null;
                }
            }
        });
    }
    //显示模板插屏
    public void showNativeInteraction(){
        Log.w(TAG, "showNativeInteraction: "+ isShowing);
        // isShowing turns true only once the dialog is shown, and a load that ends while one shows
        // opens no other. onClose and onAdFailed clear it.
        if (isShowing) {
            return;
        }
        HiAd.getInstance(UnityPlayer.currentActivity).enableUserInfo(true);
        NativeAdLoader adLoader = new NativeAdLoader(UnityPlayer.currentActivity, new String[]{"NATIVE_AD_ID"});
        adLoader.enableDirectReturnVideoAd(true);
        adLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                // Results arrive after the load, when the activity may already be closing;
                // checkAdMap drops the response in that case.
                if (!checkAdMap(ad)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    return;
                }
                Log.e(TAG, "onAdsLoaded");
                // The map is keyed by the slot ID given to the loader. A missing key gives null,
                // which addNativeAdView treats as an empty list.
                List<INativeAd> nativeAdList = ad.get("NATIVE_AD_ID");
                addNativeAdView(nativeAdList);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Nothing is shown on failure, so the flag is cleared to let the next call try
                // again.
                isShowing = false;
                Log.e(TAG, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });
        // Requests four ads, but addNativeAdView only ever uses the first entry of the list.
        int count = 4;
        adLoader.loadAds(count, false);
    }
    /**
     * Shared by the native and reward loads. A false result drops the response when the activity
     * is destroyed or finishing, or when the map is null or empty.
     */
    private boolean checkAdMap(Map ad) {
        // 检查当前界面是否已销毁或正在结束
        if (UnityPlayer.currentActivity.isDestroyed() || UnityPlayer.currentActivity.isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + UnityPlayer.currentActivity.isDestroyed() + ", activity.isFinishing:" + UnityPlayer.currentActivity.isFinishing());
            return false;
        }

        if (ad == null || ad.isEmpty()) {
            Log.e(TAG, "checkAdMap failed, ad.size:" + (ad == null ? null : 0));
            return false;
        }
        return true;
    }
    private void addNativeAdView(List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            Log.d(TAG, "addNativeAdView, nativeAdList is empty");
            return;
        }

        INativeAd ad = nativeAdList.get(0);
        // Only the first ad is checked; if it fails, the rest of the list is not tried.
        if (ad == null || (ad.getImageInfos() == null || ad.getImageInfos().isEmpty()) || !ad.isValid() || ad.isExpired()) {
            // 广告无效、已过期或没有图片素材时不展示
            return;
        }
        // 调用createNativeView方法选择对应素材类型创建广告View。
        View nativeView = createNativeView(ad);
        if (null != nativeView && !isShowing) {
            // setCancelable(false) blocks Back, so within this class only onClose dismisses the
            // dialog kept in the field.
            dialog = new Dialog(UnityPlayer.currentActivity, R.style.native_insert_dialog);
            dialog.setCancelable(false);
            dialog.setContentView(nativeView);
            dialog.show();
            isShowing = true;
        }
    }

    private View createNativeView(INativeAd nativeAd) {
        int type = nativeAd.getCreativeType();
        // Creative types come in pairs; for example, 103 and 3 both give the big-image view. Any
        // other type returns null, and addNativeAdView then shows nothing.
        if (type == 106 || type == 6) {
            // 视频广告样式。
            return NativeViewFactory.createVideoAdView(nativeAd, this);
        } else if (type == 103 || type == 3) {
            // 大图广告样式。
            return NativeViewFactory.createBigImgAdView(nativeAd, this);
        } else if (type == 107 || type == 7) {
            // 小图广告样式。
            return NativeViewFactory.createSmallImgAdView(nativeAd, this);
        } else if (type == 108 || type == 8) {
            // 三小图广告样式。
            return NativeViewFactory.createThreeImgAdView(nativeAd, this);
        } else if (type == 110 || type == 10) {
            // 图标广告样式
            return NativeViewFactory.createIconAdView(nativeAd, this);
        }
        return null;
    }
    /**
     * 视频广告播放
     */
    public void loadVideoAD(final UnityCallBack unityCallBack){
        // Kept in the field for the shared iRewardAdStatusListener. A second call before the first
        // ad ends replaces it, so results go to the latest caller.
        this.unityCallBack = unityCallBack;
        HiAd.getInstance(UnityPlayer.currentActivity).enableUserInfo(true);
        RewardAdLoader adLoader = new RewardAdLoader(UnityPlayer.currentActivity, new String[]{"REWARD_AD_ID"});
        adLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                if (!checkAdMap(ad)) {
                    Log.e(TAG, "RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    return;
                }

                List<IRewardAd> rewardAdList = ad.get("REWARD_AD_ID");
                addRewardAdView(rewardAdList);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Uses the parameter rather than the field, so this load's caller hears of the
                // failure even if the field has changed or been cleared.
                if (null != unityCallBack){
                    unityCallBack.onFail("获取广告失败，请稍后重试");
                }
                Toast.makeText(UnityPlayer.currentActivity, "获取广告失败，请稍后重试", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });
        int count = 4;
        adLoader.loadAds(count, false);
    }
    /**
     * 向当前界面添加激励广告。
     */
    private void addRewardAdView(List<IRewardAd> ads) {
        if (ads == null || ads.isEmpty()) {
            Log.d(TAG, "addRewardAdView, rewardAdList is empty");
            Toast.makeText(UnityPlayer.currentActivity, "获取广告列表为空，请稍后重试", Toast.LENGTH_SHORT).show();
            if (null != this.unityCallBack){
                unityCallBack.onFail("获取广告列表为空，请稍后重试");
            }
            return;
        }

        Log.d(TAG, "addRewardAdView, ad.id:" + ", ad.size:" + (ads == null ? 0 : ads.size()));
        // Only the first ad is used. A null entry, or an invalid or expired one, ends the flow
        // with onFail.
        IRewardAd ad = ads.get(0);
        if (ad == null) {
            Toast.makeText(UnityPlayer.currentActivity, "获取的广告为空，请稍后重试", Toast.LENGTH_SHORT).show();
            if (null != this.unityCallBack){
                unityCallBack.onFail("获取广告为空，请稍后重试");
            }
            return;
        }

        if (ad.isValid() && !ad.isExpired()) {
            ad.setMute(true);
            ad.show(UnityPlayer.currentActivity,iRewardAdStatusListener);
        }else {
            if (null != this.unityCallBack){
                unityCallBack.onFail("广告已经过期，请重试");
            }
        }
    }
    /**
     * Each outcome nulls unityCallBack after reporting, so one ad reports only once. onRewarded
     * followed by onAdClosed gives success only, while a close with no reward first gives onFail.
     */
    private IRewardAdStatusListener iRewardAdStatusListener = new IRewardAdStatusListener() {
        @Override
        public void onRewarded() {
            //激励达成，给用户发放奖励。
            if (null != unityCallBack){
                unityCallBack.onSuccess("");
                unityCallBack = null;
            }
        }

        @Override
        public void onAdShown() {
            Log.w(TAG, "onAdShown: ");
        }

        @Override
        public void onAdClosed() {
            //关闭时仍未发放奖励，视为未达成激励条件。
            if (null != unityCallBack){
                unityCallBack.onFail("视频未播放完，获取奖励失败");
                unityCallBack = null;
            }
        }

        @Override
        public void onAdError(int errorCode, int playSeconds) {
            if (null != unityCallBack){
                unityCallBack.onFail("广告播放异常，请稍后重试");
                unityCallBack = null;
            }
            Log.w(TAG, "onAdError: " + errorCode + " -- " + playSeconds);
            Toast.makeText(UnityPlayer.currentActivity,"广告播放异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdClicked() {
            // 广告内视频点击的通知
        }

        @Override
        public void onAdCompleted() {
            // 广告视频播放完毕的通知
        }
    };
    /**
     * 弹出协议框
     */
    public void showAgreement(){
        // Neither Back nor an outside touch closes this dialog, and only agree dismisses it. Both
        // choices store the answer under "agreement" through SDcard.
        final Dialog dialog = new Dialog(UnityPlayer.currentActivity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_protocol);
        TextView agree = dialog.findViewById(R.id.agreement_agree);
        TextView cancel = dialog.findViewById(R.id.agreement_cancel);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAd.getInstance(UnityPlayer.currentActivity).enableUserInfo(true);
                SDcard.putBoolean("agreement", true, UnityPlayer.currentActivity);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining turns user info off and stores false before asking whether to quit.
                // The consent dialog is not dismissed here, so it stays open if the quit prompt is
                // dismissed.
                HiAd.getInstance(UnityPlayer.currentActivity).enableUserInfo(false);
                SDcard.putBoolean("agreement", false, UnityPlayer.currentActivity);
                exitGame();
            }
        });
        dialog.show();
    }

    /**
     * 退出游戏提示界面
     * */
    private void exitGame(){
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setMessage("您确定退出游戏吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 退出应用
                UnityPlayer.currentActivity.finish();
                // finish closes the activity, and System.exit(0) then stops the whole process at
                // once.
                System.exit(0);
            }
        });
        builder.create().show();
    }

    @Override
    public void onClose() {
        isShowing = false;
        if ( null != timer){
            timer.cancel();
            // CountDownTimer.start after cancel begins the countdown again from its full length
            // rather than resuming it.
            timer.start();
        }
        // dialog is the one addNativeAdView stored, so it must exist before onClose runs.
        dialog.dismiss();
    }
}
