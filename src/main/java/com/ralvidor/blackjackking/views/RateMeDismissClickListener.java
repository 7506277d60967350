/*
 * The later choice of the rating prompt: unlike the rate and never options it leaves
 * SHOW_RATE_DIALOG alone, calls resetCounters on the dialog, then dismisses it and logs
 * laterValue.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

class RateMeDismissClickListener implements View.OnClickListener {
    final RateMeDialog owner;

    RateMeDismissClickListener(RateMeDialog ratemedialog) {
        super();
        owner = ratemedialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        owner.resetCounters();
        owner.dismiss();
        AnalyticsTracker.logEvent(AnalyticsEvents.rateMeActionEvent, AnalyticsEvents.laterValue);
    }
}
