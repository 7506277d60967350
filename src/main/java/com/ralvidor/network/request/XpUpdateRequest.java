/*
 * Fetches the player's XP and writes it straight into PlayerProfile. The request has no body and
 * keeps nothing for the listener to read.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class XpUpdateRequest extends ApiRequest {
    public XpUpdateRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        // isNull is true for a missing key and for an explicit JSON null, so either leaves the
        // stored XP unchanged and still counts as success.
        if (!response.isNull("xp")) {
            PlayerProfile.getInstance().setXp(response.getLong("xp"));
        }

        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/stats/%s/xp", PlayerProfile.getInstance().getUserId());
    }
}
