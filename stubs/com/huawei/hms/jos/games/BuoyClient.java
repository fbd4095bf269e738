// Stand-in for Huawei's games float window: it only keeps whether the window is shown.
package com.huawei.hms.jos.games;

public class BuoyClient {
    private static boolean shown;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public static boolean isShown() {
        return shown;
    }
}
