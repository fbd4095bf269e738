// Stand-in for Huawei's native ad loader. There is no ad to give unless a test hands in, with
// serve(), the ads the service would return, keyed by slot id. As the service does, it answers
// later on the main thread.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    /** Error code when no ad fills the slot. */
    public static final int NO_AD = 204;
    private static Map<String, List<INativeAd>> served = new HashMap<>();
    private final String[] slotIds;
    private NativeAdListener listener;

    public static void serve(Map<String, List<INativeAd>> ads) {
        served = ads;
    }

    public NativeAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void loadAds(int count, boolean isTest) {
        final Map<String, List<INativeAd>> ads = pick(served, slotIds, count);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onAdFailed(NO_AD);
                } else {
                    listener.onAdsLoaded(ads);
                }
            }
        });
    }

    /** The served ads of the given slots, at most count a slot. */
    static <T> Map<String, List<T>> pick(Map<String, List<T>> served, String[] slotIds, int count) {
        Map<String, List<T>> ads = new HashMap<>();
        for (String slotId : slotIds) {
            if (served.containsKey(slotId)) {
                List<T> list = served.get(slotId);
                ads.put(slotId, list.subList(0, Math.min(count, list.size())));
            }
        }
        return ads;
    }
}
