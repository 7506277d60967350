/*
 * Handles the rate choice of the rating prompt. It plays a click, stores SHOW_RATE_DIALOG as false
 * in the RATE_ME_DIALOG preferences, closes the dialog, logs yesValue and then opens the app's
 * page through a market URI.
 */
package com.ralvidor.blackjackking.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

class RateAppClickListener implements View.OnClickListener {
    final RateMeDialog owner;

    RateAppClickListener(RateMeDialog ratemedialog) {
        super();
        owner = ratemedialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        // The same file and key are written by the never option, so rating and declining leave
        // identical stored state.
        SharedPreferences.Editor editor = AndroidCore.getAppContext().getSharedPreferences("RATE_ME_DIALOG", Context.MODE_PRIVATE).edit();
        editor.putBoolean("SHOW_RATE_DIALOG", false);
        // commit writes synchronously, so the flag is stored before the dialog closes or the store
        // opens.
        editor.commit();
        owner.dismiss();
        AnalyticsTracker.logEvent(AnalyticsEvents.rateMeActionEvent, AnalyticsEvents.yesValue);
        try {
            // If no installed app handles the market URI, the exception is swallowed; the
            // preference and the analytics event have already been recorded by then.
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralvidor.blackjackking")));
        } catch (ActivityNotFoundException e) {
            // No app store on the device: there is nothing to open.
        }
    }
}
