// Stand-in for Huawei's banner view. There is no banner to give unless a test hands one in with
// serve(true).
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    private static boolean served;
    private BannerAdListener listener;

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
    }

    public void loadAd() {
        if (served) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(NativeAdLoader.NO_AD);
        }
    }
}
