/*
 * Asks the server to start a password reset for the email stored in PlayerProfile. The body names
 * the local email identity, the device's display language and the game title, and carries no
 * session token. parseResponse accepts any reply.
 */
package com.ralvidor.network.request;

import android.util.Log;

import com.ralvidor.blackjackking.models.PlayerProfile;

import java.util.Locale;

import org.json.JSONObject;

public class ResetPasswordRequest extends ApiRequest {

    public ResetPasswordRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        try {
            PlayerProfile pp = PlayerProfile.getInstance();
            JSONObject payload = new JSONObject();

            payload.put("third_party_type", "local_email");
            payload.put("third_party_id", pp.getEmail());
            payload.put("language", Locale.getDefault().getDisplayLanguage());
            payload.put("game_title", "Blackjack King");

            return payload.toString();
        } catch (Exception e) {
            Log.d("ResetPasswordEvent", "Error building the JSON request");
            return null;
        }
    }

    @Override
    protected boolean parseResponse(JSONObject response) {
        return true;
    }

    @Override
    public String getUrl() {
        return "https://api.example/v3/users/reset/password";
    }
}
