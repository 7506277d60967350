/*
 * Only writes the app id to the log.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's shrunk install-ping class, which no registry serves. It keeps
 * only the member the game calls and logs what it is given; nothing is sent anywhere.
 */
public final class ds
{
	/** Reports the app's install once. */
	public static void a(Context context, String appId)
	{
		Log.i("InstallPingStub", "install " + appId);
	}
}
