package com.ralvidor.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.ralvidor.AndroidCore;
import com.ralvidor.markers.Marker;
import com.ralvidor.lifecycle.BaseController;

/**
 * The basic android activity meant to be used as a base for all activities in the system.
 * It holds some common stuff like a handler and a presenter. It has also a finishFilter, which
 * filters the finish broadcasts in order to facilitate the finishAllActivities() method.
 * <p/>
 * @see Marker
 */
public abstract class MyActivity extends FragmentActivity implements Marker {
	protected Handler handler;
	protected BaseController presenter;
	/**
	 * Shared by every instance. It matches only the finish action, which must stay identical to
	 * the one sent in finishAllActivities().
	 */
	private static final IntentFilter finishFilter = createFinishFilter();
	private FinishReceiver finishReceiver = new FinishReceiver(this);

	/**
	 * Creates the finish filter which catches only the finish app broadcasts.
	 *
	 * @return the finish filter intent filter.
	 */
	private static IntentFilter createFinishFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvidor.FINISH_ALL_ACTIVITIES");
		return filter;
	}

	/**
	 * Post a runnable to the inner handler
	 *
	 * @param runnable the runnable to be posted.
	 */
	public void runOnMainThread(Runnable runnable) {
		// The handler exists only between onCreate and onDestroy, so posting outside that window
		// throws a NullPointerException.
		handler.post(runnable);
	}

	/**
	 * Register the finish broadcast receiver
	 */
	protected void registerFinishReceiver() {
		registerReceiver(finishReceiver, finishFilter);
	}

	/**
	 * Unregister the finish broadcast receiver.
	 */
	protected void unregisterFinishReceiver() {
		unregisterReceiver(finishReceiver);
	}

	/**
	 * Sends a finishAllActivities() broadcast.
	 */
	public void finishAllActivities() {
		Intent intent = new Intent("com.ralvidor.FINISH_ALL_ACTIVITIES");
		// Delivered to every live instance that has registered its receiver, this one included.
		sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole life of the activity, so a paused or stopped activity still
		// finishes on the broadcast.
		registerFinishReceiver();
		handler = new Handler();
	}

	/**
	 * If there is a presenter, it calls detach(), and erases the link. Also, remove the
	 * handler and unregister the finish receiver.
	 */
	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.detach();
			presenter = null;
		}
		handler = null;
		// Pairs with the single registration in onCreate. Unregistering a receiver that is no
		// longer registered throws.
		unregisterFinishReceiver();
		super.onDestroy();
	}

	/**
	 * Deactivates the android application.
	 */
	@Override
	public void onPause() {
		// Deactivates on every pause; the next activity's onResume activates the application
		// again.
		super.onPause();
		((AndroidCore)AndroidCore.getAppContext()).deactivate();
	}

	/**
	 * Tells the android application class that this is the current activity, and activates
	 * it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((AndroidCore)AndroidCore.getAppContext()).setCurrentActivity(this);
		((AndroidCore)AndroidCore.getAppContext()).activate();
	}
}
