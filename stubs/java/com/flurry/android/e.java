/*
 * Every method only writes its arguments to the log; no session or event is kept.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's shrunk agent class, which no registry serves. It keeps only the
 * members the game calls and logs what it is given; nothing is sent anywhere.
 */
public final class e
{
	private static final String TAG = "AnalyticsStub";

	/** Version name of the app. */
	public static void a(String version)
	{
		Log.i(TAG, "version " + version);
	}

	/** User id. */
	public static void c(String userId)
	{
		Log.i(TAG, "user " + userId);
	}

	/** Session start. */
	public static void a(Context context, String apiKey)
	{
		Log.i(TAG, "session start " + apiKey);
	}

	/** Session end. */
	public static void a(Context context)
	{
		Log.i(TAG, "session end");
	}

	/** Event with no value. */
	public static void b(String eventName)
	{
		Log.i(TAG, "event " + eventName);
	}

	/** Event with parameters. */
	public static void a(String eventName, Map<String, ?> params)
	{
		Log.i(TAG, "event " + eventName + " " + params);
	}
}
