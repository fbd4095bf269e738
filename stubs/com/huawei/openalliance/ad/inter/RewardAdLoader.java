// Stand-in for Huawei's reward ad loader. There is no ad to give unless a test hands in, with
// serve(), the ads the service would return, keyed by slot id.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private static Map<String, List<IRewardAd>> served = new HashMap<>();
    private final String[] slotIds;
    private RewardAdListener listener;

    public static void serve(Map<String, List<IRewardAd>> ads) {
        served = ads;
    }

    public RewardAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int count, boolean isTest) {
        Map<String, List<IRewardAd>> ads = NativeAdLoader.pick(served, slotIds, count);
        if (ads.isEmpty()) {
            listener.onAdFailed(NativeAdLoader.NO_AD);
        } else {
            listener.onAdsLoaded(ads);
        }
    }
}
