/*
 * Only writes the app id to the log.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's shrunk connect class, which no registry serves. It keeps only the
 * member the game calls and logs what it is given; nothing is sent anywhere.
 */
public final class d
{
	/** Connects the app to the ad service. */
	public static void a(Context context, String appId, String secretKey)
	{
		Log.i("AdsStub", "connect " + appId);
	}
}
