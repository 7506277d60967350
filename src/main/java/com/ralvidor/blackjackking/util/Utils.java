/*
 * Static helpers for display and social features: compact chip counts, plain text from HTML,
 * relative post times, and the player's Facebook friend list. The time and friend helpers read the
 * Android app context and the PlayerProfile singleton, so both must be set up before use. Failures
 * while fetching or reading the friend list end in a null result rather than an exception.
 */
package com.ralvidor.blackjackking.util;

import android.content.res.Resources;
import android.text.Html;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.connection.RequestSender;
import com.ralvidor.network.ErrorDialogs;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
  /**
   * The session token is appended on each call, so a token obtained later (a Facebook link) is used.
   */
  private static final String friendsUrl = "https://graph.facebook.com/me/friends?access_token=";

  /**
   * Keeps at most one decimal and drops a trailing zero: 12340 gives "12.3K", 1000 gives "1K" and
   * 999 stays "999"; negative values take the last branch.
   */
  public static String formatCount(long coins) {
    DecimalFormat df = new DecimalFormat("####.#");
    if (coins >= 1000000000) {
      return String.format("%sB", df.format((float)(coins / 1E9)));
    }
    else if (coins >= 1000000) {
      return String.format("%sM", df.format((float)(coins / 1E6)));
    }
    else if (coins >= 1000) {
      return String.format("%sK", df.format((float)(coins / 1000.0)));
    }
    else {
      return String.format("%s", df.format((float)coins));
    }
  }

  public static String stripHtml(String input) {
    return Html.fromHtml(input).toString();
  }

  public static String formatSocialTime(String timestamp, boolean shouldForceDate) {
    String dateFormat = "MMM dd";

    if (shouldForceDate) {
      dateFormat = "MMM yy";
    }
    else {
      // Date.parse and new Date(String) read the timestamp the same way; a time in the future
      // gives a negative elapsed value and reads as now.
      long elapsed = System.currentTimeMillis() - Date.parse(timestamp);

      Resources res = AndroidCore.getAppContext().getResources();

      long seconds = elapsed / 1000;
      if (seconds <= 1) {
        return res.getString(R.string.socialtime_now);
      }
      else if (seconds < 60) {
        return String.format(res.getString(R.string.socialtime_seconds), seconds);
      }

      // Units are whole and truncated: 119 seconds is 1 minute and 90 minutes is 1 hour; 24 hours
      // or more falls through to the date format.
      long minutes = seconds / 60;
      if (minutes == 1) {
        return String.format(res.getString(R.string.socialtime_minute));
      }
      else if (minutes < 60) {
        return String.format(res.getString(R.string.socialtime_minutes), minutes);
      }

      long hours = minutes / 60;
      if (hours == 1) {
        return String.format(res.getString(R.string.socialtime_hour));
      }
      else if (hours < 24) {
        return String.format(res.getString(R.string.socialtime_hours), hours);
      }
    }

    // Formats in the default locale and time zone.
    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

    return formatter.format(new Date(timestamp));
 }

  public static JSONArray getFacebookFriends() {
    byte[] data = null;
    JSONArray ret = null;

    try {
      // An IOException is only logged, which leaves data null so the method returns null.
      data = RequestSender.fetchBytes(null, friendsUrl + PlayerProfile.getInstance().getSessionToken());
    }
    catch (IOException e) {
      Log.e("Utils.getFacebookFriends", "Can't get facebook friends");
    }

    if (data != null) {
      // Decoded with the platform default charset.
      String resp = new String(data);

      try {
        JSONArray friends = new JSONObject(resp).getJSONArray("data");

        // Each entry keeps only its id, renamed to friend_id; a missing key or malformed response
        // raises JSONException, shows an error dialog and leaves the result null.
        JSONArray friendList = new JSONArray();

        for (int i = 0; i < friends.length(); i++) {
          JSONObject friend = new JSONObject();

          friend.put("friend_id", friends.getJSONObject(i).getString("id"));

          friendList.put(friend);
        }

        ret = friendList;
      }
      catch (JSONException e) {
        ErrorDialogs.showError("Error getting facebook friends.");
      }
    }

    return ret;
  }
}
