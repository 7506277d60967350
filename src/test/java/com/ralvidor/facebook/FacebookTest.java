/*
 * Runs Facebook login, linking, logout, the Facebook tab, sharing and the friends leaderboard end
 * to end through the app's activities under Robolectric, with AppRunner preparing the host before
 * each test. A login dialog is answered by fetching the page its web view last loaded, without
 * following redirects, and handing the redirect address to the dialog's own WebViewClient. The
 * c_user cookie from that answer is kept in the cookie field, so a later dialog can be answered as
 * the same Facebook user. The app's requests finish over several idles, so tests wait through
 * until and read views through a depth-first find that also gathers visible texts.
 */
package com.ralvidor.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.GameStore;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.views.LoginActivity;
import com.ralvidor.blackjackking.views.MenuActivity;
import com.ralvidor.social.SocialDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Facebook's jobs through the activities, against the stand-in's Graph and login dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookTest {
	/** The c_user cookie of the last login page answered: the browser's Facebook user. */
	private String cookie;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one begins with the host ready for the app's requests.
		AppRunner.prepareHost();
	}

	/**
	 * Plays the web view's part on the login dialog the app opened last: loads its address from the
	 * stand-in (as the browser holding the given c_user cookie, or a new Facebook user when null)
	 * and hands the page's redirect to the dialog's own web view client.
	 */
	private void answerLoginDialog(String asUser) throws Exception {
		WebView web = lastSocialDialogWebView();
		// The page is fetched over HTTP here because the web view's shadow only records the last
		// address; it loads nothing itself.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Redirects must not be followed: the Location header is the address the dialog's client
		// has to see.
		page.setInstanceFollowRedirects(false);
		if (asUser != null) {
			// A null user sends no cookie, so the page answers for a new Facebook user.
			page.setRequestProperty("Cookie", asUser);
		}
		// getHeaderField sends the request on its first call, and both headers come from the same
		// response.
		String location = page.getHeaderField("Location");
		// Keeps only the name=value part before the first semicolon, dropping the cookie's
		// attributes, so it can be sent back as a Cookie header. A response without Set-Cookie
		// throws NullPointerException here.
		cookie = page.getHeaderField("Set-Cookie").split(";")[0];
		// The client must return true, meaning it handled the redirect itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
		// Idles so the work started from the redirect can run.
		AppRunner.idle();
	}

	/** Idles until the app's requests have brought the condition about. */
	private static void until(Callable<Boolean> done) throws Exception {
		// At most 40 idles. The condition is checked before each one, so a condition that is
		// already true costs no idle.
		for (int i = 0; i < 40 && !done.call(); i++) {
			AppRunner.idle();
		}
		// After the limit the condition is checked once more, so a result that never arrives fails
		// the test instead of passing silently.
		assertTrue(done.call());
	}

	/** The web view of the SocialDialog the app opened last. */
	private static WebView lastSocialDialogWebView() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks back from the newest shown dialog. With no SocialDialog shown, the index drops
		// below zero and get throws IndexOutOfBoundsException.
		for (int i = shown.size() - 1; ; i--) {
			if (shown.get(i) instanceof SocialDialog) {
				// find returns null when the dialog holds no WebView.
				return find(shown.get(i).getWindow().getDecorView(), WebView.class, new ArrayList<>());
			}
		}
	}

	/** The first view of the class under root; collects the texts of the TextViews on the way. */
	private static <T> T find(View view, Class<T> cls, List<String> texts) {
		// Only the view's own visibility is checked, so a visible TextView under a hidden parent
		// is still collected.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		}
		// A match returns at once without visiting its children, so their texts are not collected.
		if (cls.isInstance(view)) {
			return cls.cast(view);
		}
		T found = null;
		// Every child is walked even after a match, so texts gathers the rest of the tree while
		// found keeps the first match in depth-first order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T child = find(((ViewGroup) view).getChildAt(i), cls, texts);
			found = found == null ? child : found;
		}
		return found;
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		// No view is an instance of Void, so find never stops early and walks the whole tree.
		find(root, Void.class, texts);
		return texts;
	}

	private static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE, the same named files the app itself reads.
		return AppRunner.app().getSharedPreferences(name, 0);
	}

	/** Logs in with Facebook from the login screen, as the given browser user, and returns the menu. */
	private Activity facebookLoginToMenu(String asUser) throws Exception {
		Activity login = AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
		login.findViewById(R.id.facebook_button).performClick();
		// Idles so the click's login dialog is shown before it is answered.
		AppRunner.idle();
		answerLoginDialog(asUser);
		// awaitNext hands back the activity the login started, which is the menu on success.
		return AppRunner.awaitNext();
	}

	private static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		AppRunner.idle();
	}

	private static void clickIn(Dialog dialog, int id) throws Exception {
		dialog.findViewById(id).performClick();
		AppRunner.idle();
	}

	/** The Graph feed of the player whose token is given, as JSON text. */
	private static String graphFeed(String token) throws Exception {
		try (InputStream in = new URL("https://graph.facebook.com/me/feed?access_token=" + token).openStream()) {
			// The \A delimiter matches only at the start of the input, so next returns the whole
			// body as one token; an empty body would throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void logInWithFacebookFromTheLoginScreen() throws Exception {
		// A null user is a new Facebook user, so a new account is made.
		Activity menu = facebookLoginToMenu(null);
		assertTrue(menu instanceof MenuActivity);
		PlayerProfile profile = PlayerProfile.getInstance();
		assertTrue(profile.getName().startsWith("Facebook Player"));
		assertNotNull(profile.getAvatar());
		// The saved Facebook token must be the session token the profile uses for the app's
		// requests.
		String token = prefs("FACEBOOK_DATA").getString("access_token", null);
		assertTrue(token.startsWith("FB"));
		assertEquals(token, profile.getSessionToken());
		// The login went out of Facebook type: the server's account carries the Facebook identity.
		assertEquals(profile.getFacebookId(), profile.getSocialAccounts().getJSONObject(0).getString("fb"));
		AppRunner.screenshot(menu, "facebook-menu");
	}

	@Test
	public void theSavedTokenLogsInByItselfOnTheNextStart() throws Exception {
		// The first login saves the token in FACEBOOK_DATA; the second start gets no clicks, so
		// reaching the menu shows it logged in from that token alone.
		facebookLoginToMenu(null);
		String facebookId = PlayerProfile.getInstance().getFacebookId();
		AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
		assertTrue(AppRunner.awaitNext() instanceof MenuActivity);
		// The same Facebook identity shows the saved token was reused rather than a new user made.
		assertEquals(facebookId, PlayerProfile.getInstance().getFacebookId());
	}

	@Test
	public void linkFacebookToAnEmailAccountFromTheOptions() throws Exception {
		// An e-mail account, so the Facebook tab shows its disabled text until the link is made.
		Activity menu = AppRunner.signUpToMenu("fb-link-" + System.nanoTime() + "@example.com");
		String accountId = PlayerProfile.getInstance().getUserId();
		click(menu, R.id.menu_facebook_tab);
		assertTrue(menu.findViewById(R.id.disable_facebook_text).isShown());
		AppRunner.screenshot(menu.getWindow().getDecorView(), "facebook-tab-disabled");
		click(menu, R.id.userbar_settings);
		click(menu, R.id.options_facebook_link);
		answerLoginDialog(null);
		// The logout button appears once linking has finished.
		until(() -> menu.findViewById(R.id.options_facebook_logout).isShown());
		PlayerProfile profile = PlayerProfile.getInstance();
		// Linking keeps the e-mail account's id rather than switching to another account.
		assertEquals(accountId, profile.getUserId());
		assertTrue(profile.isFacebookLinked());
		assertEquals(prefs("FACEBOOK_DATA").getString("access_token", null), profile.getSessionToken());
		// The saved e-mail password is emptied; with a null default, the check would also fail if
		// the key were removed instead.
		assertEquals("", prefs("EMAIL_DATA").getString("access_pass", null));
	}

	@Test
	public void linkingAFacebookUserWhoOwnsAnAccountWarnsThenOverwrites() throws Exception {
		// Makes a Facebook user who owns an account, and records that account's id.
		facebookLoginToMenu(null);
		String facebookAccount = PlayerProfile.getInstance().getUserId();
		// Clearing the saved token keeps the next start from logging in by Facebook on its own, as
		// the saved-token test shows it otherwise would.
		prefs("FACEBOOK_DATA").edit().clear().commit();
		Activity menu = AppRunner.signUpToMenu("fb-merge-" + System.nanoTime() + "@example.com");
		click(menu, R.id.userbar_settings);
		click(menu, R.id.options_facebook_link);
		// The cookie from the first login makes the dialog answer as that same Facebook user.
		answerLoginDialog(cookie);
		// The overwrite stores the account's data to restore, then clears it once uploaded.
		until(() -> !prefs("RESTORE_DATA").getBoolean("SEND_STATS", true));
		// After the overwrite, the profile is the Facebook user's earlier account, not the new
		// e-mail one.
		assertEquals(facebookAccount, PlayerProfile.getInstance().getUserId());
		// Default true: the flag must be stored as false, not merely absent.
		assertFalse(prefs("RESTORE_DATA").getBoolean("SEND_ACHIEVEMENTS", true));
		assertTrue(menu.findViewById(R.id.options_facebook_logout).isShown());
	}

	@Test
	public void logInToAnAccountThatAlreadyHasFacebook() throws Exception {
		String email = "fb-linked-" + System.nanoTime() + "@example.com";
		Activity link = AppRunner.signUpToMenu(email);
		// The password saved by the sign-up, kept so the other phone can log in with it.
		String password = prefs("EMAIL_DATA").getString("access_pass", null);
		click(link, R.id.userbar_settings);
		click(link, R.id.options_facebook_link);
		answerLoginDialog(null);
		until(() -> link.findViewById(R.id.options_facebook_logout).isShown());
		// Keeps the cookie of the user who now owns the link, since later dialog answers overwrite
		// the field.
		String owner = cookie;
		// Another phone: the e-mail login, then the options offer the account's Facebook login.
		prefs("FACEBOOK_DATA").edit().clear().commit();
		// Only the e-mail credentials remain saved, so this start logs in by e-mail.
		prefs("EMAIL_DATA").edit().putString("access_email", email).putString("access_pass", password).commit();
		AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
		Activity menu = AppRunner.awaitNext();
		assertFalse(PlayerProfile.getInstance().isFacebookLinked());
		click(menu, R.id.userbar_settings);
		click(menu, R.id.options_facebook_login_linked);
		// Another Facebook user is refused and the login page opens again.
		answerLoginDialog(null);
		// The refusal shows as an error dialog, and the link state stays unchanged.
		until(() -> AppRunner.dialog(menu, "ERROR_DIALOG") != null);
		assertFalse(PlayerProfile.getInstance().isFacebookLinked());
		// The login page opened again, so the newest SocialDialog is answered, this time as the
		// owner.
		answerLoginDialog(owner);
		until(() -> menu.findViewById(R.id.options_facebook_logout).isShown());
		assertTrue(PlayerProfile.getInstance().isFacebookLinked());
		assertEquals(prefs("FACEBOOK_DATA").getString("access_token", null), PlayerProfile.getInstance().getSessionToken());
	}

	@Test
	public void logOutOfFacebook() throws Exception {
		Activity menu = facebookLoginToMenu(null);
		click(menu, R.id.userbar_settings);
		click(menu, R.id.options_facebook_logout);
		// Logout starts the login screen and finishes the menu.
		Activity login = AppRunner.awaitNext();
		assertTrue(login instanceof LoginActivity);
		assertTrue(menu.isFinishing());
		assertFalse(login.isFinishing());
		// The token is removed, not just emptied.
		assertNull(prefs("FACEBOOK_DATA").getString("access_token", null));
		// Idles so any automatic login could run; next being null then shows the login screen
		// started nothing and waits for the user.
		AppRunner.idle();
		assertNull(AppRunner.next());
		assertEquals(View.VISIBLE, login.findViewById(R.id.facebook_button).getVisibility());
	}

	@Test
	public void loggingOutAtTheTableLeavesNoTableSaved() throws Exception {
		Activity menu = facebookLoginToMenu(null);
		// Play starts the table, which has its own user bar with the same settings button.
		click(menu, R.id.menu_play_button);
		Activity table = AppRunner.awaitNext();
		click(table, R.id.userbar_settings);
		click(table, R.id.options_facebook_logout);
		assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
		assertTrue(table.isFinishing());
		// The system then destroys the finished table, as a phone would.
		new Instrumentation().callActivityOnDestroy(table);
		// Checked after onDestroy, so a game stored while the table is torn down would still be
		// caught.
		assertFalse(GameStore.getInstance().hasGame());
	}

	@Test
	public void theFacebookTabShowsThePageFeed() throws Exception {
		Activity menu = facebookLoginToMenu(null);
		click(menu, R.id.menu_facebook_tab);
		// Waits through until because the feed arrives by request; the text is one post the page's
		// feed holds.
		until(() -> texts(menu.findViewById(R.id.facebook_feed_list)).contains("Welcome to Blackjack King! Follow this page for news and chip sales."));
		// Once the feed has loaded, the progress view is removed from the layout.
		assertEquals(View.GONE, menu.findViewById(R.id.facebook_feed_loading).getVisibility());
		AppRunner.screenshot(menu.getWindow().getDecorView(), "facebook-tab");
	}

	@Test
	public void likeThePageOpensItInTheSocialDialog() throws Exception {
		Activity menu = facebookLoginToMenu(null);
		click(menu, R.id.menu_facebook_tab);
		// A phone without the Facebook app: its page activity is not found.
		shadowOf(AppRunner.app()).checkActivities(true);
		click(menu, R.id.facebook_like_button);
		WebView web = lastSocialDialogWebView();
		String url = shadowOf(web).getLastLoadedUrl();
		// The page opens in the SocialDialog with the player's session token appended as
		// auth_token.
		assertEquals("https://www.facebook.com/blackjack.king?auth_token=" + PlayerProfile.getInstance().getSessionToken(), url);
	}

	@Test
	public void shareAPostFromTheTabTheAchievementAndTheLevelUpDialogs() throws Exception {
		Activity menu = facebookLoginToMenu(null);
		String token = PlayerProfile.getInstance().getSessionToken();
		click(menu, R.id.menu_facebook_tab);
		click(menu, R.id.facebook_invite_button);
		// The invite button opens the share dialog, tagged FACEBOOK_DIALOG.
		Dialog share = AppRunner.dialog(menu, "FACEBOOK_DIALOG");
		AppRunner.screenshot(share.getWindow().getDecorView(), "facebook-share");
		((CheckBox) share.findViewById(R.id.dialogQRBox)).setChecked(true);
		clickIn(share, R.id.dialogConfirmButton);
		// Reading the post back from the Graph feed with the same token proves it was sent.
		assertTrue(graphFeed(token).contains("\"type\":\"photo\""));
		// The first post unlocks an achievement; its dialog shares too.
		Dialog achievement = AppRunner.dialog(menu, "ACHIEVEMENTS_DIALOG");
		clickIn(achievement, R.id.facebookButton);
		// The share dialog is filled with the achievement's text, and the same text must then
		// appear in the feed.
		String message = ((TextView) AppRunner.dialog(menu, "FACEBOOK_DIALOG").findViewById(R.id.dialogDescription)).getText().toString();
		clickIn(AppRunner.dialog(menu, "FACEBOOK_DIALOG"), R.id.dialogConfirmButton);
		// JSONObject.quote gives the message as a JSON string literal with its escapes, the form
		// it takes inside the feed's text.
		assertTrue(graphFeed(token).contains(JSONObject.quote(message)));
		// A round's XP that reaches level 2 opens the level-up dialog.
		PlayerProfile.getInstance().addXp(8);
		// Idles so the level-up dialog can show.
		AppRunner.idle();
		clickIn(AppRunner.dialog(menu, "LEVEL_UP_DIALOG"), R.id.facebookButton);
		message = ((TextView) AppRunner.dialog(menu, "FACEBOOK_DIALOG").findViewById(R.id.dialogDescription)).getText().toString();
		clickIn(AppRunner.dialog(menu, "FACEBOOK_DIALOG"), R.id.dialogConfirmButton);
		assertTrue(graphFeed(token).contains(JSONObject.quote(message)));
	}

	@Test
	public void theFriendsLeaderboardListsFacebookFriends() throws Exception {
		facebookLoginToMenu(null);
		// The first Facebook user is the friend to look for; the name is read before the second
		// login replaces the profile.
		String friend = PlayerProfile.getInstance().getName();
		// Without a saved token, the second login goes through the dialog again and, with no
		// cookie sent, makes a second Facebook user.
		prefs("FACEBOOK_DATA").edit().clear().commit();
		Activity menu = facebookLoginToMenu(null);
		// The XP frame opens the leaderboard, and tab_2 switches to its friends list.
		click(menu, R.id.userbar_xp_frame);
		click(menu, R.id.tab_2);
		// Entries are matched by their ending, a period, a space and the name, so whatever comes
		// before that is not checked.
		until(() -> texts(menu.findViewById(R.id.tab_menu_content)).stream().anyMatch(t -> t.endsWith(". " + friend)));
		// The player's own entry must be listed too.
		assertTrue(texts(menu.findViewById(R.id.tab_menu_content)).stream().anyMatch(t -> t.endsWith(". " + PlayerProfile.getInstance().getName())));
		AppRunner.screenshot(menu, "facebook-friends");
	}
}
