/*
 * Asks the server whether the daily lottery was won. There is no body, so the session token and
 * counter travel as query parameters that getUrl builds from PlayerProfile. A win stores the value
 * and date and returns true. A loss returns false just as a parse error does, so parseResponse's
 * result alone cannot tell the two apart.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONObject;

public class DailyLotteryRequest extends ApiRequest {
    /**
     * Stays 0 unless a reply reported a win.
     */
    private long lotteryValue;
    private String lotteryDate;
    
    public DailyLotteryRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) {
        try {
            boolean won = response.getBoolean("lottery_won");
            if (won) {
                lotteryValue = Long.valueOf(response.getString("lottery_value"));

                lotteryDate = response.getString("lottery_date");

                return true;
            } else {
                return false; // Unsuccessful
            }
        } catch (Exception e) {
            return false; // error happened while parsing
        }
    }

    @Override
    public String getUrl() {
        return String.format("https://api.example/v3/users/%s/daily_lottery?token=%s&session_counter=%s", PlayerProfile.getInstance().getUserId(), PlayerProfile.getInstance().getSessionToken(), PlayerProfile.getInstance().getSessionCounter());
    }

    public long getLotteryValue() {
        return lotteryValue;
    }
}
