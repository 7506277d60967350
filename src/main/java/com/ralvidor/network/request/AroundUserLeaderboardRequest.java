/*
 * Fetches the bankroll leaderboard slice around the current player, whose user id the URL takes
 * from PlayerProfile. The request has no body. parseResponse turns the "around_user_leader_board"
 * array into LeaderboardEntry objects, which getLeaderboard returns through the HasLeaderboard
 * interface.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.LeaderboardEntry;
import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundUserLeaderboardRequest extends ApiRequest implements HasLeaderboard {

    /**
     * Null until a successful parse; a reply that fails parsing leaves it unchanged.
     */
    private LeaderboardEntry[] leaderboard;

    public AroundUserLeaderboardRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        // A missing "around_user_leader_board" array throws, and ApiResponseHandler then reports
        // failure to the listener.
        JSONArray leaderboardJSON = response.getJSONArray("around_user_leader_board");
        this.leaderboard = LeaderboardEntry.parseList(leaderboardJSON);

        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/leaders/bankroll/%s/around/15", PlayerProfile.getInstance().getUserId());
    }

    @Override
    public LeaderboardEntry[] getLeaderboard() {
        return this.leaderboard;
    }
}
