/*
 * Uploads achievement progress. buildBody turns each Achievement in the vector into an object with
 * its id and frequency counter, then wraps that list with the session token and counter from
 * PlayerProfile. parseResponse ignores the reply and accepts it as handled.
 */
package com.ralvidor.network.request;

import android.util.Log;

import com.ralvidor.achievements.Achievement;
import com.ralvidor.blackjackking.models.PlayerProfile;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AchievementProgressUpdateRequest extends ApiRequest {
    /**
     * A raw Vector whose elements are cast to Achievement; an element of any other type throws
     * ClassCastException, which the catch in buildBody turns into a null body.
     */
    Vector achievements;

    public AchievementProgressUpdateRequest(RequestListener listener, Vector achievements) {
        this.listener = listener;
        this.achievements = achievements;
    }

    @Override
    public String buildBody() {
        try {
            PlayerProfile pp = PlayerProfile.getInstance();
            // This local shadows the field; an empty vector still produces an empty
            // "achievement_data" array.
            JSONArray achievements = new JSONArray();

            JSONObject payload;

            for( Object o : this.achievements) {
                Achievement a = (Achievement) o;
                payload = new JSONObject();
                payload.put("id", a.getId());
                payload.put("pg", a.getFrequencyCounter());

                achievements.put(payload);
            }

            payload = new JSONObject();
            payload.put("token", pp.getSessionToken());
            payload.put("session_counter", pp.getSessionCounter());
            payload.put("achievement_data", achievements);

            return payload.toString();
        } catch (Exception e) {
            Log.d("AchievementProgressUpdateEvent", "Error building the JSON request");
            return null;
        }
    }

    @Override
    protected boolean parseResponse(JSONObject response) {
        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/achievements/%s", PlayerProfile.getInstance().getUserId());
    }
}
