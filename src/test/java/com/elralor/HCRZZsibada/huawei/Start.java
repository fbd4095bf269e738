/*
 * A manual runner, not part of the tests: it starts MainActivity under Robolectric and then plays
 * the Unity bridge for each whitespace-separated call in the "calls" system property. Named calls
 * go to Source methods. Any other token is loaded by reflection as unityMsg.msg followed by the
 * token and run as an ExtInterface. Each answer prints with its call, and the main looper is idled
 * after each call so posted work runs before the next.
 */
package com.elralor.HCRZZsibada.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.boan.alone.ExtInterface;
import com.boan.alone.UnityCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not part of the test run: Android (Robolectric) starts MainActivity, then this plays
 * the Unity bridge for each call in -Dcalls ("init", "login", "logout", "exitApp", "callPay:ID" or
 * a message id such as 1047) and prints every answer.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity started under " + activity.getApplication().getClass().getSimpleName()
                + ", back code " + ADManager.backCode);
        Source source = new Source();
        // An empty property splits into one empty string, which the loop skips.
        for (final String call : System.getProperty("calls", "").trim().split("\\s+")) {
            // A fresh callback per call so each printed answer names the call it came from.
            UnityCallBack answer = new UnityCallBack() {
                @Override
                public void onSuccess(String s) {
                    System.out.println(call + " -> onSuccess(\"" + s + "\")");
                }

                @Override
                public void onFail(String s) {
                    System.out.println(call + " -> onFail(\"" + s + "\")");
                }
            };
            if (call.isEmpty()) {
                continue;
            } else if (call.equals("init")) {
                source.init(answer);
            } else if (call.equals("login")) {
                source.login(answer);
            } else if (call.equals("logout")) {
                source.logout(answer);
            } else if (call.equals("exitApp")) {
                source.exitApp();
            } else if (call.startsWith("callPay:")) {
                // The id goes to callPay as given, so its digits pick the product.
                source.callPay(call.substring("callPay:".length()), answer);
            } else {
                // The handler needs a no-arg constructor and must implement ExtInterface; an
                // unknown id throws and ends the run.
                ExtInterface handler = (ExtInterface) Class.forName(getClass().getPackage().getName() + ".unityMsg.msg" + call)
                        .getDeclaredConstructor().newInstance();
                handler.run(new JSONObject().put("msgId", call), answer);
            }
            // Runs what the call posted to the main thread, so its answers print before the next
            // call starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
