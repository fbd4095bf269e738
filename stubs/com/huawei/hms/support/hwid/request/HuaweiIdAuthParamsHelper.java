// Stand-in for Huawei ID's parameter builder.
package com.huawei.hms.support.hwid.request;

/**
 * createParams hands back the same params it was given, while the HMS SDK's helper builds a new
 * params object.
 */
public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public HuaweiIdAuthParams createParams() {
        return params;
    }
}
