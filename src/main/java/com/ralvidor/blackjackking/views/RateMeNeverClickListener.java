/*
 * The never choice of the rating prompt: it plays a click, stores SHOW_RATE_DIALOG as false,
 * dismisses the dialog and logs noValue, without opening anything.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

class RateMeNeverClickListener implements View.OnClickListener {
    final RateMeDialog owner;

    RateMeNeverClickListener(RateMeDialog ratemedialog) {
        super();
        owner = ratemedialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        // Writes the same preferences file and key as RateAppClickListener, so declining and
        // rating leave the same stored flag; commit finishes the write before the dialog is
        // dismissed.
        SharedPreferences.Editor editor = AndroidCore.getAppContext().getSharedPreferences("RATE_ME_DIALOG", Context.MODE_PRIVATE).edit();
        editor.putBoolean("SHOW_RATE_DIALOG", false);
        editor.commit();
        owner.dismiss();
        AnalyticsTracker.logEvent(AnalyticsEvents.rateMeActionEvent, AnalyticsEvents.noValue);
    }
}
