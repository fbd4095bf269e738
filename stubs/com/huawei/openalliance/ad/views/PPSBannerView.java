// Stand-in for Huawei's banner view. There is no banner to give unless a test hands one in with
// serve(true). As the service does, it answers later on the main thread, and after a banner has
// loaded it loads again every refresh period.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    private static boolean served;
    private BannerAdListener listener;
    private long refreshSeconds;

    public static void serve(boolean banner) {
        served = banner;
    }

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void loadAd() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (served) {
                    listener.onAdLoaded();
                    if (refreshSeconds > 0) {
                        main.postDelayed(this, refreshSeconds * 1000);
                    }
                } else {
                    listener.onAdFailedToLoad(NativeAdLoader.NO_AD);
                }
            }
        });
    }
}
