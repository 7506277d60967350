/*
 * Asks the server to merge the signed-in email account with a Facebook account. buildBody pairs
 * the local identity from PlayerProfile (session token, session counter, email) with a
 * "merge_target" built from the Facebook values given to the constructor. getUrl also reads the
 * profile's user id, so the profile must be filled in before the request is sent. parseResponse
 * copies the merged user record, session counter, linked profiles and merge mode into fields, and
 * the getters return them after a successful reply.
 */
package com.ralvidor.network.request;

import android.util.Log;

import com.ralvidor.blackjackking.models.PlayerProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountMergeRequest extends ApiRequest {
    // merge result params
    private String userId;
    private String userName;
    private Long bankroll;
    private Long topBankroll;
    private String accountCreationDate;
    private String lastActivityDate;
    private String mostRecentGameId;
    private String sessionCounter;
    private Boolean success;
    private JSONArray linkedProfiles;
    /**
     * Only "mm_warn" is tested here; for that value the reply must also carry "achievements" and
     * "stats", otherwise parsing throws.
     */
    private String mergeMode;

    // achievement conflict params - only set for "mm_warn"
    private JSONArray achievements;
    private JSONObject stats;

    private String facebookId;
    private String facebookToken;
    private String facebookUserName;
    private Boolean dataLossOk;

    public AccountMergeRequest(RequestListener listener, String facebookId, String facebookToken, String facebookUserName, Boolean dataLossOk) {
        this.facebookId = facebookId;
        this.facebookToken = facebookToken;
        this.facebookUserName = facebookUserName;
        this.listener = listener;
        this.dataLossOk = dataLossOk;
    }

    @Override
    public String buildBody() {
        try {
            PlayerProfile pp = PlayerProfile.getInstance();
            JSONObject payload = new JSONObject();
            JSONObject mergeTarget = new JSONObject();

            payload.put("token", pp.getSessionToken());
            payload.put("session_counter", pp.getSessionCounter());
            payload.put("third_party_type", "local_email");
            payload.put("third_party_id", pp.getEmail());
            // A boxed Boolean selects put(String, Object), so a null dataLossOk drops the
            // "data_loss_ok" key rather than sending false. Null Facebook values likewise drop
            // their keys from merge_target.
            payload.put("data_loss_ok", this.dataLossOk);

            // The Facebook side of the merge comes only from the constructor arguments, never from
            // PlayerProfile.
            mergeTarget.put("third_party_type", "fb");
            mergeTarget.put("third_party_id", this.facebookId);
            mergeTarget.put("token", this.facebookToken);
            mergeTarget.put("user_name", this.facebookUserName);

            payload.put("merge_target", mergeTarget);

            return payload.toString();
        } catch (Exception e) {
            Log.d("LinkEvent", "Error building the JSON request");
            return null;
        }
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {

        // Every field below is required; a missing one throws, leaves the earlier fields already
        // assigned, and ApiResponseHandler reports failure.
        JSONObject user = response.getJSONObject("user");
        this.userId = user.getString("user_id");
        this.userName = user.getString("user_name");
        // Bankroll values arrive as strings; a non-numeric one throws NumberFormatException rather
        // than JSONException.
        this.bankroll = Long.valueOf(user.getString("bankroll"));
        this.topBankroll = Long.valueOf(user.getString("top_bankroll"));
        this.accountCreationDate = user.getString("account_creation_date");
        this.lastActivityDate = user.getString("last_activity_date");
        this.mostRecentGameId = user.getString("most_recent_game_id");
        this.sessionCounter = response.getString("session_counter");
        // Always true here, because ApiResponseHandler calls parseResponse only after checking
        // "success".
        this.success = response.getBoolean("success");
        this.linkedProfiles = response.getJSONArray("linked_profiles");
        this.mergeMode = response.getString("merge_mode");

        // only present for warnings
        if (this.mergeMode.equals("mm_warn")) {
            this.achievements = response.getJSONArray("achievements");
            this.stats = response.getJSONObject("stats");
        }

        return true;
    }

    @Override
    public String getUrl() {
        // The user id is read when the URL is built, so the path names whichever account
        // PlayerProfile holds at that moment.
        String url = String.format("https://api.example/v3/profile/%s/merge", PlayerProfile.getInstance().getUserId());
        Log.d("Merging", url);
        return url;
    }

    /**
     * These getters return null before parseResponse succeeds, and getAchievements stays null
     * unless the merge mode was "mm_warn".
     */
    public String getUserId() {
        return userId;
    }

    public Long getBankroll() {
        return bankroll;
    }

    public String getSessionCounter() {
        return sessionCounter;
    }

    public JSONArray getLinkedProfiles() {
        return linkedProfiles;
    }

    public String getMergeMode() {
        return mergeMode;
    }

    public JSONArray getAchievements() {
        return achievements;
    }
}
