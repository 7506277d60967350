package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

/**
 * Opens the MenuActivity to buy chips and dismisses the dialog.
 *
 */
class BuyChipsMenuClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new BuyChipsMenuClickListener.
	 *
	 * @param m the MyDialog assigned to this listener.
	 * @param d the Dialog assigned to the MyDialog.
	 */
	BuyChipsMenuClickListener(MyDialog m, Dialog d) {
		this.dialog = m;
		this.dialogBox = d;
	}
	
	final MyDialog dialog;
	private final Dialog dialogBox;
	
	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);
		Intent menuIntent = new Intent(AndroidCore.getAppContext(),
				MenuActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a running MenuActivity in the task and closes
		// activities above it. The intent then goes to onNewIntent instead of a new instance.
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		menuIntent.putExtra("BUY_CHIPS", true);
		dialog.startActivity(menuIntent);
		// The dialog closes after the activity start is requested, and the analytics event is
		// logged last.
		dialogBox.dismiss();
		AnalyticsTracker.logEvent(AnalyticsEvents.outOfChipsActionEvent,
				AnalyticsEvents.buyMoreChipsValue);
	}

}
