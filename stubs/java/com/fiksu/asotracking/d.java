/*
 * Only writes the package name to the log.
 */
package com.fiksu.asotracking;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the store-tracking SDK's shrunk manager class, which no registry serves. It keeps
 * only the member the game calls and logs what it is given; nothing is sent anywhere.
 */
public final class d
{
	/** Starts app-store install tracking. */
	public static void a(Application application)
	{
		Log.i("StoreTrackingStub", "initialize " + application.getPackageName());
	}
}
