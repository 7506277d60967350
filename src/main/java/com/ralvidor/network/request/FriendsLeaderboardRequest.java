/*
 * Fetches the bankroll leaderboard limited to the player's Facebook friends. buildBody sends "fb"
 * as the third party type with the friends list from Utils.getFacebookFriends. parseResponse turns
 * "friends_leader_board" into LeaderboardEntry objects exposed through HasLeaderboard. The URL
 * carries the player's user id from PlayerProfile.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.util.Utils;
import com.ralvidor.blackjackking.models.LeaderboardEntry;
import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsLeaderboardRequest extends ApiRequest implements HasLeaderboard {

    private LeaderboardEntry[] leaderboard;

    public FriendsLeaderboardRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        try {
            // body: the third party type and the list of the player's Facebook friends
            JSONObject payload = new JSONObject();
            payload.put("third_party_type", "fb");
            payload.put("friends", Utils.getFacebookFriends());

            return payload.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        JSONArray leaderboardJSON = response.getJSONArray("friends_leader_board");
        this.leaderboard = LeaderboardEntry.parseList(leaderboardJSON);

        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/leaders/bankroll/%s/friends/100", PlayerProfile.getInstance().getUserId());
    }

    @Override
    public LeaderboardEntry[] getLeaderboard() {
        return this.leaderboard;
    }
}
