// Stand-in for the sign-in page's result, which the page hands back as JSON with its status code.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        status = new Status(new JSONObject(json).getInt("statusCode"), null);
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("statusCode", status.getStatusCode()).toString();
    }
}
