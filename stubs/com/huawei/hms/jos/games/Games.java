// Stand-in for Huawei's game service entry point (the game service is not rebuilt).
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

public class Games {
    public static PlayersClientImpl getPlayersClient(Activity activity) {
        return new PlayersClientImpl();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }
}
