/*
 * Decides when to ask for a rating and shows that prompt. Hand wins and menu launches are counted
 * in the RATE_ME_DIALOG preferences, but only while SHOW_RATE_DIALOG is true, which is its
 * default. showIfDue opens the dialog once either count reaches its threshold. Cancelling resets
 * both counters, so a threshold has to be reached again.
 */
package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;

public class RateMeDialog extends DialogFragment {
	
	public static void incrementHandWins()
	{
		SharedPreferences preferences = AndroidCore.getAppContext().getSharedPreferences("RATE_ME_DIALOG", Context.MODE_PRIVATE);
		
		// Once SHOW_RATE_DIALOG is false the stored count stops changing.
		if(preferences.getBoolean("SHOW_RATE_DIALOG",true))
		{
			SharedPreferences.Editor editor = preferences.edit();
			
			int currentValue = preferences.getInt("BJK_HAND_WINS", 0);
			editor.putInt("BJK_HAND_WINS", ++currentValue);
			editor.commit();
		}
	}
	
	public static void incrementLaunches()
	{
		SharedPreferences preferences = AndroidCore.getAppContext().getSharedPreferences("RATE_ME_DIALOG", Context.MODE_PRIVATE);
		
		if(preferences.getBoolean("SHOW_RATE_DIALOG",true))
		{
			SharedPreferences.Editor editor = preferences.edit();
			
			int currentValue = preferences.getInt("BJK_LAUNCHES", 0);
			editor.putInt("BJK_LAUNCHES", ++currentValue);
			editor.commit();
		}
	}
	
	/**
	 * Zeroes both counters but leaves SHOW_RATE_DIALOG alone, so counting and prompting start
	 * again from zero.
	 */
	final void resetCounters()
	{
		SharedPreferences preferences = AndroidCore.getAppContext().getSharedPreferences("RATE_ME_DIALOG", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("BJK_HAND_WINS", 0);	
		editor.putInt("BJK_LAUNCHES", 0);
		editor.commit();
	}
	
	public static void showIfDue(android.support.v4.app.FragmentManager fm)
	{
		// The tag check keeps a second copy from stacking when onResume runs while the dialog is
		// already shown.
		Fragment previous = fm.findFragmentByTag("RATE_ME_DIALOG");
		
		if(previous == null)
		{
			SharedPreferences preferences = AndroidCore.getAppContext().getSharedPreferences("RATE_ME_DIALOG", Context.MODE_PRIVATE);
			if(preferences.getBoolean("SHOW_RATE_DIALOG",true))
			{
				int handWins = preferences.getInt("BJK_HAND_WINS", 0);
				int launches = preferences.getInt("BJK_LAUNCHES", 0);
				
				// Either threshold is enough. 15 wins with 2 launches shows the dialog, and so do
				// 5 launches with no wins; 14 wins with 4 launches does not.
				if(handWins>=15 || launches>=5)
				{
					RateMeDialog dialog = new RateMeDialog();
					dialog.show(fm, "RATE_ME_DIALOG");
				}
			}
		}
	}
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/** Builds the rate-me dialog and wires up its buttons. */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
	    // A plain Dialog with the DialogDimStyle theme, so the title, text and all three buttons
	    // come from rate_me_dialog and use the shared game typeface.
	    Dialog dialog = new Dialog(this.getActivity(), R.style.DialogDimStyle);
	    dialog.setContentView(R.layout.rate_me_dialog);
	    
	    ((TextView) dialog.findViewById(R.id.dialogTitle)).setTypeface(BlackjackKingGame.typeface);
	    ((TextView) dialog.findViewById(R.id.dialogDescription)).setTypeface(BlackjackKingGame.typeface);
	    ((TextView) dialog.findViewById(R.id.rateDialogTimeText)).setTypeface(BlackjackKingGame.typeface);
	    
	    ((Button) dialog.findViewById(R.id.dialogReviewButton)).setTypeface(BlackjackKingGame.typeface);
	    ((Button) dialog.findViewById(R.id.dialogRemindButton)).setTypeface(BlackjackKingGame.typeface);
	    ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTypeface(BlackjackKingGame.typeface);
	    
	    dialog.findViewById(R.id.dialogReviewButton).setOnClickListener(new RateAppClickListener(this));
		dialog.findViewById(R.id.dialogRemindButton).setOnClickListener(new RateMeDismissClickListener(this));
		dialog.findViewById(R.id.dialogCancelButton).setOnClickListener(new RateMeNeverClickListener(this));
		
	    return dialog;
	
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// Logs the value that incrementCounter returns for the same event each time the dialog
		// starts.
		AnalyticsTracker.logEvent(AnalyticsEvents.rateMeCountEvent, AnalyticsTracker.incrementCounter(AnalyticsEvents.rateMeCountEvent));
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Because cancelling resets the counters, a prompt closed with Back comes back only after
		// 15 more wins or 5 more launches.
		resetCounters();
		dismiss();
		
		AnalyticsTracker.logEvent(AnalyticsEvents.rateMeActionEvent, AnalyticsEvents.rateMeCancelValue);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		SoundManager.getInstance().playSound(16);
	}

}
