package com.elralor.HCRZZsibada.huawei;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

import java.util.List;
import java.util.function.Consumer;

/** Ads as the ad service would hand them to the app. */
public class TestAds {

    public static class NativeAd implements INativeAd {
        final int type;
        final List<ImageInfo> images;
        /**
         * Public and mutable, so a test can expire an ad the app already holds.
         */
        public boolean expired;

        public NativeAd(int type, List<ImageInfo> images) {
            this.type = type;
            this.images = images;
        }

        public int getCreativeType() {
            return type;
        }

        public String getTitle() {
            return "title";
        }

        public String getLabel() {
            return "广告";
        }

        public String getCta() {
            return "detail";
        }

        /**
         * Returns the list passed in, so a test's later changes to it are seen.
         */
        public List<ImageInfo> getImageInfos() {
            return images;
        }

        public AppInfo getAppInfo() {
            return new AppInfo("app");
        }

        /**
         * Always valid, so only the expired flag separates usable ads from stale ones.
         */
        public boolean isValid() {
            return true;
        }

        public boolean isExpired() {
            return expired;
        }
    }

    /** A reward ad whose play is the given sequence of events. */
    public static class RewardAd implements IRewardAd {
        /**
         * Fixed at construction, unlike NativeAd's.
         */
        final boolean expired;
        final Consumer<IRewardAdStatusListener> play;

        public RewardAd(boolean expired, Consumer<IRewardAdStatusListener> play) {
            this.expired = expired;
            this.play = play;
        }

        public boolean isValid() {
            return true;
        }

        public boolean isExpired() {
            return expired;
        }

        /**
         * Mute has no effect.
         */
        public void setMute(boolean mute) {
        }

        /**
         * Runs the scripted events on the caller's thread before show returns; the activity is not
         * used.
         */
        public void show(Activity activity, IRewardAdStatusListener listener) {
            play.accept(listener);
        }
    }
}
