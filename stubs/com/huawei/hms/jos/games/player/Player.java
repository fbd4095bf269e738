// Stand-in for a Huawei game player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String displayName;
    private final String playerId;

    public Player(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }
}
