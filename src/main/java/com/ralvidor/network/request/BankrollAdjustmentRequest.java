/*
 * Sends a relative bankroll change and stores the bankroll the server returns. buildBody carries
 * the session token, session counter and the signed adjustment. parseResponse writes the reply's
 * "bankroll" into PlayerProfile via setChips.
 */
package com.ralvidor.network.request;

import android.util.Log;

import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONObject;

public class BankrollAdjustmentRequest extends ApiRequest {
    /**
     * Sent unchanged as a JSON number; the absolute bankroll comes only from the reply.
     */
    private long adjustment;

    public BankrollAdjustmentRequest(RequestListener listener, long adjustment) {
        this.listener = listener;
        this.adjustment = adjustment;
    }

    @Override
    public String buildBody() {
        try {
            PlayerProfile pp = PlayerProfile.getInstance();
            JSONObject payload = new JSONObject();
            payload.put("token", pp.getSessionToken());
            payload.put("session_counter", pp.getSessionCounter());
            payload.put("bankroll_adjustment",  this.adjustment);

            return payload.toString();
        } catch (Exception e) {
            Log.d("BankrollUpdateEvent", "Error building the JSON request");
            return null;
        }
    }

    @Override
    protected boolean parseResponse(JSONObject response) {
        try {
            // Any failure here, whether a missing key or a non-numeric string, is caught and
            // returns false, and PlayerProfile keeps its previous chip count.
            PlayerProfile pp = PlayerProfile.getInstance();
            pp.setChips(Long.valueOf(response.getString("bankroll")));
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/users/%s/bankroll/relative_update", PlayerProfile.getInstance().getUserId());
    }
}
