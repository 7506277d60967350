/*
 * Fetches the player's lifetime statistics without a body and converts the reply's "stats" object
 * into a StatsObject that getStats returns.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsRequest extends ApiRequest {

    private StatsObject stats;

    public StatsRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        // Created before the lookup, so an empty "stats" object yields a default StatsObject
        // rather than null, unlike RoundCompleteRequest.
        this.stats = new StatsObject();

        JSONObject stats = response.getJSONObject("stats");

        // All thirteen keys are required once any are present; one missing key throws
        // JSONException after earlier setters ran, leaving a partly filled object in the field.
        if (stats.length()>0) {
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
        }

        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/stats/%s", PlayerProfile.getInstance().getUserId());
    }

    /**
     * Null only before parseResponse has run.
     */
    public StatsObject getStats() {
        return stats;
    }
}
