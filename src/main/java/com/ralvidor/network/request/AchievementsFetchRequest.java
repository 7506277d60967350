/*
 * Fetches saved achievement progress and hands the "achievement_data" array straight to
 * AchievementManager.restoreProgress, so the manager is updated inside parseResponse rather than
 * the data being kept in this request.
 */
package com.ralvidor.network.request;

import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementsFetchRequest extends ApiRequest {
    public AchievementsFetchRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) {
        try {
            // A missing or non-array value throws here and returns false, so restoreProgress is
            // not called.
            JSONArray achievementData = response.getJSONArray("achievement_data");
            AchievementManager.getInstance().restoreProgress(achievementData);
            return true;
        } catch (JSONException e) {
            // achievement data missing or invalid
            return false;
        }
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/achievements/%s", PlayerProfile.getInstance().getUserId());
    }
}
