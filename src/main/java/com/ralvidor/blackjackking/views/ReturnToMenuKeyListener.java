/*
 * A back key handler that does what ReturnToMenuClickListener does: it opens MenuActivity with the
 * same flags, dismisses the dialog that received the key and logs the same analytics event.
 */
package com.ralvidor.blackjackking.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

class ReturnToMenuKeyListener implements DialogInterface.OnKeyListener {
    final MyDialog owner;

    ReturnToMenuKeyListener(MyDialog mydialog) {
        super();
        owner = mydialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent) {
        // Matches on the event's key code, whatever the action; returning true consumes the key,
        // so the dialog does not also run its own back handling.
        if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(AndroidCore.getAppContext(), MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            owner.startActivity(intent);
            dialogInterface.dismiss();
            AnalyticsTracker.logEvent(AnalyticsEvents.outOfChipsActionEvent, AnalyticsEvents.goToMainMenuEvent);
            return true;
        } else {
            // Other keys return false and keep their default handling.
            return false;
        }
    }
}
