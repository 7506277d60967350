/*
 * Logs the player in by Facebook or by email, as the constructor's login type selects. buildBody
 * reads that identity from PlayerProfile and adds a build id from the app's version code and a
 * fixed game id, so the profile must hold the credentials first. parseResponse copies the user
 * record, session counter and linked profiles into fields for the getters. For email logins it
 * also writes back to PlayerProfile.
 */
package com.ralvidor.network.request;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.models.PlayerProfile;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends ApiRequest {
    /**
     * A loginType equal to neither constant adds no identity keys, but the body still carries
     * build_id and game_id.
     */
    public static int TYPE_FACEBOOK = 0;
    public static int TYPE_EMAIL = 1;

    // response params
    private String userId;
    private String userName;
    private Long bankroll;
    private Long topBankroll;
    private String accountCreationDate;
    private String lastActivityDate;
    private String mostRecentGameId;
    private JSONArray linkedProfiles;
    private String sessionCounter;

    /**
     * Picks both the shape of the body and whether parseResponse updates PlayerProfile.
     */
    private int loginType;

    public LoginRequest(RequestListener listener, int loginType) {
        this.listener = listener;
        this.loginType = loginType;
    }

    @Override
    public String buildBody() {
        try {
            PlayerProfile pp = PlayerProfile.getInstance();
            JSONObject payload = new JSONObject();

            // Facebook logins send the session token. Email logins send the password as
            // "token" and store the returned token afterwards.
            if (this.loginType == LoginRequest.TYPE_FACEBOOK) {
                payload.put("user_name", pp.getName());
                payload.put("token", pp.getSessionToken());
                payload.put("third_party_type", "fb");
                payload.put("third_party_id", pp.getFacebookId());
            }
            else if (this.loginType == LoginRequest.TYPE_EMAIL) {
                payload.put("token", pp.getPassword());
                payload.put("third_party_type", "local_email");
                payload.put("third_party_id", pp.getEmail());
                // This is the language's display name in the device's own language, for example
                // "français" on a French locale, not a code such as "fr".
                payload.put("language", Locale.getDefault().getDisplayLanguage());
                payload.put("game_title", "Blackjack King");
            }

            PackageManager manager = AndroidCore.getAppContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AndroidCore.getAppContext().getPackageName(), 0);
            // With versionCode 42 the build id is "googleplay-BJKA-42".
            String buildId = "googleplay-BJKA-" + String.valueOf(info.versionCode);
            payload.put("build_id", buildId);

            payload.put("game_id", "googleplay-BJKA");

            return payload.toString();
        } catch (Exception e) {
            Log.d("LoginEvent", "Error building the JSON request");
            return null;
        }
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {

        // Every key is required; a missing one throws partway through, leaving earlier fields
        // assigned and PlayerProfile untouched, since the email branch runs last.
        JSONObject user = response.getJSONObject("user");
        this.userId = user.getString("user_id");
        this.userName = user.getString("user_name");
        this.bankroll = Long.valueOf(user.getString("bankroll"));
        this.topBankroll = Long.valueOf(user.getString("top_bankroll"));
        this.accountCreationDate = user.getString("account_creation_date");
        this.lastActivityDate = user.getString("last_activity_date");
        this.mostRecentGameId = user.getString("most_recent_game_id");
        this.sessionCounter = response.getString("session_counter");
        this.linkedProfiles = response.getJSONArray("linked_profiles");

        // email logins store the returned token, and the password if none is saved yet
        if (this.loginType == LoginRequest.TYPE_EMAIL) {
            PlayerProfile pp = PlayerProfile.getInstance();
            // The session token is replaced before the password check, so a missing "password" key
            // still leaves the new token stored.
            pp.setSessionToken(response.getString("token"));
            // Only an empty saved password is replaced; a non-empty one is kept even if the reply
            // carries a different value.
            if (pp.getPassword().compareTo("") == 0) {
                pp.setPassword(response.getString("password"));
            }
        }

        return true;
    }

    @Override
    public String getUrl() {
        return "https://api.example/v3/users/login";
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Long getBankroll() {
        return bankroll;
    }

    public String getLastActivityDate() {
        return lastActivityDate;
    }

    public String getSessionCounter() {
        return sessionCounter;
    }

    public int getLoginType() {
        return loginType;
    }

    public JSONArray getLinkedProfiles() {
        return linkedProfiles;
    }
}
