// Stand-in for Huawei's native ad, with the members the app reads.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    int getCreativeType();

    String getTitle();

    String getLabel();

    String getCta();

    List<ImageInfo> getImageInfos();

    AppInfo getAppInfo();

    boolean isValid();

    boolean isExpired();
}
