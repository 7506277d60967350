/*
 * Reports one finished round's statistics. buildBody sends the session token, session counter and
 * the constructor's StatsObject as "stats_update". parseResponse then replaces that same field
 * with the totals the server returns. Because the field is overwritten, buildBody has to run
 * before parseResponse.
 */
package com.ralvidor.network.request;

import android.util.Log;

import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;

import org.json.JSONException;
import org.json.JSONObject;

public class RoundCompleteRequest extends ApiRequest {
    /**
     * Holds the outgoing update until parsing, then the server's stats, or null when the reply's
     * "stats" object is empty.
     */
    private StatsObject stats;

    public RoundCompleteRequest(RequestListener listener, StatsObject stats) {
        this.listener = listener;
        this.stats = stats;
    }

    @Override
    public String buildBody() {
        try {
            PlayerProfile pp = PlayerProfile.getInstance();
            JSONObject payload = new JSONObject();
            payload.put("token", pp.getSessionToken());
            payload.put("session_counter", pp.getSessionCounter());
            payload.put("stats_update", stats.toJson());

            return payload.toString();
        } catch (Exception e) {
            Log.d("RoundCompleteEvent", "Error building the JSON request");
            return null;
        }
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        // This local shadows the field; the code reads JSON through "stats" and writes the model
        // through "this.stats".
        JSONObject stats = response.getJSONObject("stats");

        if (stats.length()>0) {
            // A fresh StatsObject, so values from the outgoing update never mix with the reply; a
            // missing key throws midway and leaves it partly filled.
            this.stats = new StatsObject();

            this.stats.setXp(stats.getLong("xp"));
            this.stats.setPlayerBj(stats.getLong("player_bj"));
            this.stats.setDealerBj(stats.getLong("dealer_bj"));
            this.stats.setHandsWon(stats.getLong("hands_won"));
            this.stats.setHandsLost(stats.getLong("hands_lost"));
            this.stats.setHandsPush(stats.getLong("hands_push"));
            this.stats.setDdWon(stats.getLong("dds_won"));
            this.stats.setDdLost(stats.getLong("dds_lost"));
            this.stats.setSplitsMade(stats.getLong("splits_made"));
            this.stats.setInsuranceSuccess(stats.getLong("insurance_success"));
            this.stats.setInsuranceFail(stats.getLong("insurance_fail"));
            this.stats.setInsuranceDeclinedSuccess(stats.getLong("insurance_declined_success"));
            this.stats.setInsuranceDeclinedFail(stats.getLong("insurance_declined_fail"));
        } else {
            this.stats = null;
        }

        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/stats/%s/round_complete", PlayerProfile.getInstance().getUserId());
    }
}
