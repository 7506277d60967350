/*
 * A button handler that sends the player to MenuActivity, closes the Dialog it was given and logs
 * goToMainMenuEvent under the outOfChipsActionEvent event.
 */
package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

class ReturnToMenuClickListener implements View.OnClickListener {
    final MyDialog owner;
    private final Dialog dialog;

    ReturnToMenuClickListener(MyDialog mydialog, Dialog dialog1) {
        super();
        owner = mydialog;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        Intent intent = new Intent(AndroidCore.getAppContext(), MenuActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MenuActivity and finishes every activity
        // above it, instead of stacking a new menu on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.startActivity(intent);
        // The Dialog passed to the constructor is dismissed here, not the owner, so the caller
        // decides which dialog closes.
        dialog.dismiss();
        AnalyticsTracker.logEvent(AnalyticsEvents.outOfChipsActionEvent, AnalyticsEvents.goToMainMenuEvent);
    }
}
