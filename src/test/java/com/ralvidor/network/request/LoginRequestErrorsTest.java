/*
 * Feeds chosen outcomes straight into the callback of a login request and reads the error dialog
 * the login screen then shows. Each call of failedLogin uses a new login screen, so each case
 * reads its own dialogs. A second test fails the achievements fetch of a login and checks that the
 * menu is still started.
 */
package com.ralvidor.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.views.LoginActivity;
import com.ralvidor.blackjackking.views.MenuActivity;
import com.ralvidor.connection.ResponseHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login chain's error paths as ApiResponseHandler sorts them: each outcome of a login request
 * runs LoginActivity.onFailure (the login dialog again) and shows its own error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestErrorsTest {
	/** Hands one outcome to a login request of a fresh login screen; returns the error dialog's "title: description". */
	static String failedLogin(Consumer<ResponseHandler> outcome) throws Exception {
		LoginActivity login = (LoginActivity) AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
		outcome.accept(new LoginRequest(login, LoginRequest.TYPE_EMAIL).createCallback());
		AppRunner.idle();
		// The e-mail login dialog is shown again, ready for another try.
		assertNotNull(AppRunner.dialog(login, "EMAIL_LOGIN_DIALOG"));
		android.app.Dialog error = AppRunner.dialog(login, "NET_ERROR_DIALOG");
		// Joins title and description as title: description, so callers can match the title by
		// prefix.
		return ((TextView) error.findViewById(R.id.dialogTitle)).getText() + ": " + ((TextView) error.findViewById(R.id.dialogDescription)).getText();
	}

	@Test
	public void eachFailureOfTheLoginRequestAsksAgainWithItsDialog() throws Exception {
		// The host must be ready for the failover report that the last case sends.
		AppRunner.prepareHost();
		assertTrue(failedLogin(h -> h.onError(new RuntimeException("No free connections."))).startsWith("No Connection: "));
		assertTrue(failedLogin(h -> h.onError(new IOException("Received authentication challenge is null"))).startsWith("Login Failed: "));
		// A success answer with nothing else in it cannot be read as a login, so it ends as a JSON
		// error.
		assertTrue(failedLogin(h -> h.onResponse("{\"success\":true}".getBytes())).startsWith("JSON error: "));
		// Any other transport error sends the failover report; the report server's answer is shown.
		String report = failedLogin(h -> h.onError(new IOException("Server returned HTTP response code: 503")));
		// The report is passed as the assertion message, so a wrong text shows in the test output.
		assertTrue(report, report.startsWith("Connection problem: The request to https://api.example/v3/users/login failed."));
	}

	@Test
	public void aMissingAchievementRecordStillOpensTheMenu() throws Exception {
		AppRunner.prepareHost();
		LoginActivity login = (LoginActivity) AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
		// HttpURLConnection reports a 404 response by throwing FileNotFoundException, so this is a
		// missing record.
		new AchievementsFetchRequest(login).createCallback().onError(new FileNotFoundException());
		// getNextStartedActivity reads the intent the screen started, without running the menu.
		assertEquals(MenuActivity.class.getName(), shadowOf(AppRunner.app()).getNextStartedActivity().getComponent().getClassName());
	}
}
