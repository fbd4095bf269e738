// Stand-in for Huawei's purchase data, read from the purchase JSON the service signs.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final int purchaseState;
    private final String purchaseToken;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        purchaseState = data.getInt("purchaseState");
        purchaseToken = data.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
