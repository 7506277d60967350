/*
 * Drives LoginActivity under Robolectric and checks what ends up in the EMAIL_DATA preferences,
 * the login dialog, the error dialogs and the menu's user bar. Each test signs a fresh address up
 * through AppRunner.signUpToMenu. It then changes the saved preferences, the in-memory state or
 * the connection, and starts the login screen again with loginScreen. Unique addresses from
 * System.nanoTime keep accounts from earlier tests or runs apart. After submit,
 * AppRunner.awaitNext supplies the activity the login opened.
 */
package com.ralvidor.blackjackking.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.achievements.Achievement;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.AchievementProgressUpdateRequest;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** E-mail sign-up, login, auto-login, refused logins and the password reset, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Before
	public void setUp() throws Exception {
		// Every test starts from what prepareHost sets up. The tests still use fresh addresses, so
		// none of them relies on old accounts being gone.
		AppRunner.prepareHost();
	}

	static String newEmail(String name) {
		return name + System.nanoTime() + "@example.com";
	}

	static SharedPreferences emailData() {
		// The login screen reads access_email and access_pass from this file when it starts. Mode
		// 0 is MODE_PRIVATE.
		return AppRunner.app().getSharedPreferences("EMAIL_DATA", 0);
	}

	static Activity loginScreen() throws Exception {
		// Starting LoginActivity logs in with whatever EMAIL_DATA holds, so tests edit those
		// preferences before calling this.
		return AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
	}

	/** Types the e-mail (and the password, when its row shows) into the login dialog and submits it. */
	static void submit(Activity login, String email, String password) throws Exception {
		login.findViewById(R.id.email_login_button).performClick();
		// The dialog exists only once the click has been handled, so the looper must idle before
		// it is looked up by its tag.
		AppRunner.idle();
		Dialog dialog = AppRunner.dialog(login, "EMAIL_LOGIN_DIALOG");
		((EditText) dialog.findViewById(R.id.login_email_textbox)).setText(email);
		((EditText) dialog.findViewById(R.id.login_password_textbox)).setText(password);
		// The dialog's button sends the request, and idling lets the answer reach the screen
		// before the caller asserts.
		dialog.findViewById(R.id.dialogLoginButton).performClick();
		AppRunner.idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void signUpSavesThePasswordTheServerGave() throws Exception {
		String email = newEmail("newbie");
		assertTrue(AppRunner.signUpToMenu(email) instanceof MenuActivity);
		// The password has to be non-empty as well as equal to PlayerProfile's, because an empty
		// string on both sides would pass the equality check alone.
		assertEquals(email, emailData().getString("access_email", ""));
		assertEquals(PlayerProfile.getInstance().getPassword(), emailData().getString("access_pass", ""));
		assertTrue(emailData().getString("access_pass", "").length() > 0);
	}

	@Test
	public void afterClearingDataTheSavedPasswordLogsInAndThenLogsInByItself() throws Exception {
		String email = newEmail("again");
		AppRunner.signUpToMenu(email);
		String password = emailData().getString("access_pass", "");
		// Achievement "7" is set to a count of 4 and sent to the server. This lets the later login
		// show that progress comes back from the server and not from memory.
		Achievement squire = (Achievement) AchievementManager.getInstance().getAchievements().get("7");
		squire.restoreProgress(4, 0);
		ApiClient.getInstance().send(new AchievementProgressUpdateRequest(null, new Vector<>(java.util.List.of(squire))));
		// Idling lets the progress update reach the server before the data is wiped.
		AppRunner.idle();
		// Clearing the app's data: every preference file goes, and progress held in memory with it.
		for (String file : new File(AppRunner.app().getApplicationInfo().dataDir, "shared_prefs").list()) {
			// getSharedPreferences takes the file name without its ".xml" suffix. commit writes
			// synchronously, so the emptiness check below sees the result.
			AppRunner.app().getSharedPreferences(file.replace(".xml", ""), 0).edit().clear().commit();
		}
		// With memory reset, a count of 4 after the login can only come from the server.
		AchievementManager.getInstance().reset();
		assertTrue(emailData().getAll().isEmpty());

		// The typed password is the one the server issued at sign-up, since nothing is saved any
		// more.
		submit(loginScreen(), email, password);
		Activity menu = AppRunner.awaitNext();
		assertEquals(email.substring(0, email.indexOf('@')), text(menu, R.id.userbar_name_textview));
		assertEquals("$10000", text(menu, R.id.userbar_bankroll_textview));
		assertEquals(4, ((Achievement) AchievementManager.getInstance().getAchievements().get("7")).getFrequencyCounter());

		// The typed login saved the credentials again, so this start logs in without the dialog.
		loginScreen();
		assertTrue(AppRunner.awaitNext() instanceof MenuActivity);
	}

	@Test
	public void refusedLoginsRevealTheButtonsAndAskAgain() throws Exception {
		String email = newEmail("wrong");
		AppRunner.signUpToMenu(email);
		// Access_email is kept but the password is blanked. The dialog therefore opens with the
		// address and a password row.
		emailData().edit().putString("access_pass", "").commit();
		Activity login = loginScreen();
		submit(login, email, "not-the-password");
		// After a refusal, the login button shows again, the spinner is hidden and the dialog
		// stays open with its password row.
		assertEquals(View.VISIBLE, login.findViewById(R.id.email_login_button).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.login_loading).getVisibility());
		assertEquals(View.VISIBLE, AppRunner.dialog(login, "EMAIL_LOGIN_DIALOG").findViewById(R.id.login_password_row).getVisibility());
		Dialog error = AppRunner.dialog(login, "NET_ERROR_DIALOG");
		assertEquals("The e-mail address or password is wrong.", ((TextView) error.findViewById(R.id.dialogDescription)).getText().toString());
		// The refused password is not kept: the next start logs nothing in and asks again, filled in.
		assertEquals("", emailData().getString("access_pass", null));
		login = loginScreen();
		// A blank saved password makes this start send no login, so no error dialog appears.
		assertNull(AppRunner.dialog(login, "NET_ERROR_DIALOG"));
		login.findViewById(R.id.email_login_button).performClick();
		AppRunner.idle();
		Dialog again = AppRunner.dialog(login, "EMAIL_LOGIN_DIALOG");
		assertEquals(email, ((EditText) again.findViewById(R.id.login_email_textbox)).getText().toString());
		assertEquals(View.VISIBLE, again.findViewById(R.id.login_password_row).getVisibility());

		// With no saved address, the dialog hides the password row, and an empty address gets a
		// validation message.
		emailData().edit().clear().commit();
		login = loginScreen();
		submit(login, "", "");
		assertEquals(View.VISIBLE, login.findViewById(R.id.facebook_button).getVisibility());
		assertEquals(View.GONE, AppRunner.dialog(login, "EMAIL_LOGIN_DIALOG").findViewById(R.id.login_password_row).getVisibility());
		error = AppRunner.dialog(login, "NET_ERROR_DIALOG");
		assertEquals("Please enter a valid e-mail address.", ((TextView) error.findViewById(R.id.dialogDescription)).getText().toString());
	}

	@Test
	public void aStartWithoutAConnectionKeepsTheSavedPassword() throws Exception {
		// The address is still unique through nanoTime, just on another domain than newEmail's.
		String email = "oluwaseun.berg" + System.nanoTime() + "@mail.test";
		AppRunner.signUpToMenu(email);
		String password = emailData().getString("access_pass", "");
		// No connection: every socket the JVM opens goes to a proxy port where nothing listens.
		int closed;
		// Binding to port 0 gets a free port, and closing it at once leaves nothing listening
		// there, so every connection through it fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// These JVM-wide properties send java.net sockets through a SOCKS proxy. Clearing them in
		// finally lets later steps and tests connect normally.
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(closed));
		try {
			// Starting the screen tries the saved password and fails for lack of a connection.
			Dialog error = AppRunner.dialog(loginScreen(), "NET_ERROR_DIALOG");
			assertEquals("No Connection", ((TextView) error.findViewById(R.id.dialogTitle)).getText().toString());
		} finally {
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
		}
		// A failed connection is not a refusal, so unlike a wrong password it leaves the saved
		// password in place.
		assertEquals(password, emailData().getString("access_pass", ""));

		// With the connection back, the kept password logs in by itself.
		loginScreen();
		Activity menu = AppRunner.awaitNext();
		assertEquals(email.substring(0, email.indexOf('@')), text(menu, R.id.userbar_name_textview));
		assertEquals("$10000", text(menu, R.id.userbar_bankroll_textview));
	}

	/** The password a mail from the stand-in server (its log) last gave the address. */
	static String mailedPassword(String email) throws Exception {
		// Every line is scanned and the last match kept, so after a reset the newest mailed
		// password wins. The result is null if nothing was mailed to the address. The trailing
		// space in the search stops a longer address with the same start from matching. 10 is the
		// length of "password: ". The log path is relative to the JVM's working directory.
		String password = null;
		for (String line : Files.readAllLines(Paths.get("target/stand-in-server.log")))
			if (line.contains("mail to " + email + " "))
				password = line.substring(line.indexOf("password: ") + 10);
		return password;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void onASecondPhoneForgotResetsThePasswordAndTheMailedOneLogsIn() throws Exception {
		String email = "marisol.okafor" + System.nanoTime() + "@fastmail.test";
		AppRunner.signUpToMenu(email);
		// The password mailed at sign-up is the one saved on the device.
		assertEquals(emailData().getString("access_pass", ""), mailedPassword(email));
		String userId = PlayerProfile.getInstance().getUserId();
		// Clearing EMAIL_DATA leaves no saved address or password, as on a second phone.
		emailData().edit().clear().commit();
		Activity login = loginScreen();
		// Submitting only the address leaves the login dialog open, where the Forgot? button is.
		submit(login, email, "");
		Dialog dialog = AppRunner.dialog(login, "EMAIL_LOGIN_DIALOG");
		View forgot = dialog.findViewById(R.id.button_info);
		// The button must have a width and end inside its parent's width, so a long address cannot
		// push it out of view.
		assertTrue("Forgot? shows whole beside a long address", forgot.getWidth() > 0 && forgot.getRight() <= ((View) forgot.getParent()).getWidth());
		forgot.performClick();
		AppRunner.idle();
		AppRunner.dialog(login, "RESET_PASSWORD_DIALOG").findViewById(R.id.reset_password_button).performClick();
		AppRunner.idle();
		assertNull(AppRunner.dialog(login, "RESET_PASSWORD_DIALOG"));
		// The server's account record must count exactly one reset for this user.
		assertEquals(1, AppRunner.standIn("account/" + userId).getInt("password_resets"));

		// The last mail for the address now carries the reset password, which must log in.
		submit(loginScreen(), email, mailedPassword(email));
		Activity menu = AppRunner.awaitNext();
		assertEquals("$10000", text(menu, R.id.userbar_bankroll_textview));
	}
}
