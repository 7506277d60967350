/*
 * Checks the application Robolectric builds from the manifest: it becomes AndroidCore's context,
 * logs each of its three services once and stores ALREADY_INSTALLED in INSTALL_DATA.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BlackjackKingGameTest {
	@Test
	public void manifestApplicationStartsItsServicesAndPingsInstallOnce() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BlackjackKingGame);
		assertEquals(app, AndroidCore.getAppContext());
		assertEquals(1, ShadowLog.getLogsForTag("InstallPingStub").size());
		assertEquals(1, ShadowLog.getLogsForTag("AdsStub").size());
		assertEquals(1, ShadowLog.getLogsForTag("StoreTrackingStub").size());
		assertTrue(app.getSharedPreferences("INSTALL_DATA", 0).getBoolean("ALREADY_INSTALLED", false));
		((BlackjackKingGame) app).onCreate();
		// The second onCreate stands for a later launch. The install ping stays at one because the
		// flag is already set, while the ads log a second time.
		assertEquals(1, ShadowLog.getLogsForTag("InstallPingStub").size());
		assertEquals(2, ShadowLog.getLogsForTag("AdsStub").size());
	}
}
