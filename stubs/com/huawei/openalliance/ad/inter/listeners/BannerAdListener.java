// Stand-in for Huawei's banner ad listener.
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
