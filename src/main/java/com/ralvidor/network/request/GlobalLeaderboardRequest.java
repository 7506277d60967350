/*
 * Fetches the global bankroll leaderboard from a fixed URL that, unlike the other leaderboard
 * requests here, reads nothing from PlayerProfile. The "global_leader_board" array becomes
 * LeaderboardEntry objects returned through HasLeaderboard.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.LeaderboardEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalLeaderboardRequest extends ApiRequest implements HasLeaderboard {

    /**
     * Null until a parse succeeds; a missing array throws out of parseResponse.
     */
    private LeaderboardEntry[] leaderboard;

    public GlobalLeaderboardRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        JSONArray leaderboardJSON = response.getJSONArray("global_leader_board");
        this.leaderboard = LeaderboardEntry.parseList(leaderboardJSON);

        return true;
    }

    @Override
    public String getUrl() {
        return "https://api.example/v3/leaders/bankroll/global/15";
    }

    @Override
    public LeaderboardEntry[] getLeaderboard() {
        return this.leaderboard;
    }
}
