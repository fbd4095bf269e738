// Stand-in for Huawei's players client. With no Huawei ID signed in there is no player and no
// player info, so both calls fail; a test hands in what the service would return with serve().
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PlayersClientImpl {
    /** Status code when no player is signed in. */
    public static final int NOT_SIGNED_IN = 7018;

    private static Player player;
    private static PlayerExtraInfo extraInfo;

    public static void serve(Player currentPlayer, PlayerExtraInfo playerExtraInfo) {
        player = currentPlayer;
        extraInfo = playerExtraInfo;
    }

    public Task<Player> getCurrentPlayer() {
        return player != null ? new Task<>(player, null) : new Task<Player>(null, notSignedIn());
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        return extraInfo != null ? new Task<>(extraInfo, null) : new Task<PlayerExtraInfo>(null, notSignedIn());
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        try {
            return new Task<>(new JSONObject().put("transactionId", UUID.randomUUID().toString()).toString(), null);
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
    }

    private static ApiException notSignedIn() {
        return new ApiException(new Status(NOT_SIGNED_IN, null));
    }
}
