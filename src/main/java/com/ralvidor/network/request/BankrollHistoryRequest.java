/*
 * Loads the player's bankroll history as two parallel arrays. Period 5 selects the monthly
 * endpoint and monthly entries; any other value is appended to the weekly path and read as daily
 * entries. parseResponse fills bankrolls and dates in reverse of the server's order, formatting
 * each date with Utils.formatSocialTime (flag true for months). Both arrays stay null until a
 * parse runs.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.util.Utils;
import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankrollHistoryRequest extends ApiRequest {

    /**
     * Chooses both the URL and the response key; for example 2 builds a path ending in "weeks/2"
     * and reads "daily_bankrolls".
     */
    private int period;

    private long[] bankrolls = null;
    private String[] dates = null;

    public BankrollHistoryRequest(RequestListener listener, int period) {
        this.listener = listener;
        this.period = period;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) {
        try {
            // period 5 requests the monthly history, any other value the daily one
            JSONArray bankrollsArr = null;
            if (period == 5) {
                // The list is read through getString and then parsed again into a JSONArray.
                bankrollsArr = new JSONArray(response.getString("monthly_bankrolls"));
            }
            else {
                bankrollsArr = new JSONArray(response.getString("daily_bankrolls"));
            }
            bankrolls = new long[bankrollsArr.length()];
            dates = new String[bankrollsArr.length()];

            for (int i=0; i < bankrollsArr.length(); i++) {
                // Reads from the end, so the output is reversed: with three entries A, B, C,
                // bankrolls[0] comes from C and bankrolls[2] from A.
                JSONObject obj = bankrollsArr.getJSONObject(bankrollsArr.length()-1 - i);
                JSONObject entry = null;
                if (period == 5) {
                    entry = obj.getJSONObject("end_of_month");
                    // Long.valueOf throws NumberFormatException on a non-numeric string, which the
                    // JSONException catch below does not handle.
                    bankrolls[i] = Long.valueOf(entry.getString("end_of_month_bankroll"));
                    dates[i] = Utils.formatSocialTime(entry.getString("month"), true);
                }
                else {
                    entry = obj.getJSONObject("end_of_day");
                    bankrolls[i] = Long.valueOf(entry.getString("end_of_day_bankroll"));
                    dates[i] = Utils.formatSocialTime(entry.getString("day"), false);
                }
            }

            return true;
        } catch (JSONException e) {
            // response without a bankroll history list
            if (e.getLocalizedMessage().contains("No value for")) {
                // A missing key yields one zero bankroll dated "0". Any other JSON error fails the
                // request, so no partly filled arrays are shown.
                bankrolls = new long[1];
                bankrolls[0] = 0;
                dates = new String[1];
                dates[0] = "0";
                return true;
            }

            return false;
        }
    }

    @Override
    public String getUrl() {
        if (period == 5) {
             return String.format("https://api.example/v3/users/%s/bankroll_history/monthly", PlayerProfile.getInstance().getUserId());
        }
        else {
            // The period is concatenated into the format string before formatting, so the weeks
            // count follows the user id in the path.
            return String.format("https://api.example/v3/users/%s/bankroll_history/weeks/" + period, PlayerProfile.getInstance().getUserId());
        }
    }

    public long[] getBankrolls() {
        return bankrolls;
    }

    public String[] getDates() {
        return dates;
    }
}
