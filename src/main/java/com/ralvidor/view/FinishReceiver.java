/*
 * Holds its activity and finishes it on any broadcast it receives. The intent is not inspected, so
 * the filter it is registered with decides what finishes the activity.
 */
package com.ralvidor.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its activity when the finish-all broadcast of MyActivity.finishAllActivities()
 * arrives.
 */
class FinishReceiver extends BroadcastReceiver {
	final MyActivity activity;

	FinishReceiver(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
