package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

/**
 * Posts the QR Code message from a dialog to Facebook.
 *
 */
class QrPostClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new QrPostClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog assigned to this listener.
	 */
	QrPostClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);
		// Order: dismiss, the invite count and sent events, the Facebook post, then achievement
		// event 4.
		dialog.dismiss();
		AnalyticsTracker.logEvent(AnalyticsEvents.facebookInviteCountEvent,
				AnalyticsTracker.incrementCounter(AnalyticsEvents.facebookInviteCountEvent));
		AnalyticsTracker.logEvent(AnalyticsEvents.facebookInviteSentEvent);
		// The checkbox state and description text are read from dialogBox after the dismiss above.
		dialog.postToFacebook(((CheckBox) dialogBox.findViewById(R.id.dialogQRBox)).isChecked(),
				((EditText) dialogBox.findViewById(R.id.dialogDescription)).getText().toString());
		// Event 4 is awarded on every click, whatever postToFacebook does.
		AchievementManager.getInstance().awardForEvent(4);
	}

}
