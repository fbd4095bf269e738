package com.elralor.HCRZZsibada.huawei;

import com.boan.alone.UnityCallBack;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Unity side of a call: keeps each answer as "success:..." or "fail:...". logs() gives
 * what the app logged under a tag.
 */
public class Answers implements UnityCallBack {
    public final List<String> got = new ArrayList<>();

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Override
    public void onSuccess(String s) {
        got.add("success:" + s);
    }

    @Override
    public void onFail(String s) {
        got.add("fail:" + s);
    }
}
