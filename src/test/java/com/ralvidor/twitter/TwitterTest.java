/*
 * Runs the app's Twitter features under Robolectric against the test server, which answers
 * Twitter's OAuth, status, follow and timeline calls and keeps followers and tweets in memory. The
 * login WebView is never run: passLoginDialog fetches the page the dialog loaded with redirects
 * off, takes the callback from the 302, and hands it to the dialog's WebViewClient as the WebView
 * would. Results are checked on the server side: the studio's follower count read from its newest
 * status, the player's timeline, and the achievement counters behind the account control. setUp
 * clears the login tokens that TwitterManager and the twitter4j singleton keep in statics, so each
 * test starts logged out.
 */
package com.ralvidor.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvidor.AppRunner;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import twitter4j.TwitterFactory;

/** The Twitter tab and the Twitter parts of the level-up dialog, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwitterTest {
	@Before
	public void setUp() throws Exception {
		AppRunner.prepareHost();
		AchievementManager.getInstance().reset(); // a static, kept from earlier tests
		// TwitterManager and twitter4j keep the login in statics, which outlive each test's app.
		for (String name : new String[] {"accessToken", "requestToken"}) {
			// Both fields are set to null through reflection, so no access or request token
			// survives from an earlier test.
			Field f = TwitterManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		try {
			// Clearing the singleton's token throws IllegalStateException while no consumer has
			// been set, as in the first test of a run. In that case there is nothing to clear, and
			// the exception is ignored.
			TwitterFactory.getSingleton().setOAuthAccessToken(null);
		} catch (IllegalStateException noConsumerYet) {
		}
	}

	private static Activity twitterTab(String email) throws Exception {
		Activity menu = AppRunner.signUpToMenu(email);
		menu.findViewById(R.id.menu_twitter_tab).performClick();
		AppRunner.idle();
		return menu;
	}

	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so a 302 yields its Location, the callback URL, which
		// HttpURLConnection could not open anyway.
		c.setInstanceFollowRedirects(false);
		if (c.getResponseCode() == 302) {
			return c.getHeaderField("Location");
		}
		// Any other answer is read as UTF-8 text. An error status makes getInputStream throw,
		// which fails the test.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		// Searches the child views depth-first; the first WebView found wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** Does what the login WebView would: loads the authorize page and follows its redirect. */
	private static void passLoginDialog() throws Exception {
		WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The server's authenticate page issues a verifier, binds it to a Twitter user chosen by
		// the twid cookie, and redirects to the app's callback with the token and verifier.
		String callback = get(shadowOf(web).getLastLoadedUrl());
		assertTrue(callback, callback.startsWith("com.example.twitter://callback?") && callback.contains("oauth_verifier="));
		// From here the app's own WebViewClient handles the callback, as if the WebView were about
		// to load it. The tests then check what the app saved and sent.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
		AppRunner.idle();
	}

	private static int studioFollowers() throws Exception {
		// count=1 returns only the newest studio status, so the body holds one followers_count,
		// and the greedy regex cannot pick a wrong one. The server counts followers live from
		// every user's follow set, and its seeded studio tweet keeps this timeline non-empty.
		String timeline = get("https://api.twitter.com/1/statuses/user_timeline.json?screen_name=ExampleStudio&count=1");
		return Integer.parseInt(timeline.replaceAll(".*\"followers_count\":(\\d+).*", "$1"));
	}

	/** The player's progress on the achievement, as the stand-in server keeps it. */
	private static int achievement(String id) throws Exception {
		return AppRunner.standIn("account/" + PlayerProfile.getInstance().getUserId()).getJSONObject("achievements").optInt(id);
	}

	@Test
	public void twitterTabShowsTheTimeline() throws Exception {
		Activity menu = twitterTab("tw-timeline-" + System.nanoTime() + "@example.com");
		LinearLayout list = (LinearLayout) menu.findViewById(R.id.twitter_feed_list);
		// At least the seeded studio tweet must be listed.
		assertTrue(list.getChildCount() > 0);
		assertEquals(View.GONE, menu.findViewById(R.id.twitter_feed_loading).getVisibility());
		AppRunner.screenshot(menu.getWindow().getDecorView(), "twitter-tab");
	}

	@Test
	public void loginFromTheTabSavesTheTokensFollowsAndAwards() throws Exception {
		Activity menu = twitterTab("tw-login-" + System.nanoTime() + "@example.com");
		int followers = studioFollowers();
		menu.findViewById(R.id.menu_twitter_invite_button).performClick();
		AppRunner.idle();
		passLoginDialog();
		SharedPreferences prefs = menu.getSharedPreferences("TWITTER_PREFS", 0);
		// The server builds access tokens as the user id, a dash and a random string of letters
		// and digits, such as 1001-ab3..., and this pattern checks that shape.
		assertTrue(prefs.getString("ACCESS_TOKEN", "").matches("\\d+-\\w+"));
		assertTrue(prefs.getString("ACCESS_TOKEN_SECRET", "").length() > 0);
		// Logging in is expected to follow the studio. The server's follow set counts each
		// follower once, so the count rises by exactly one.
		assertEquals(followers + 1, studioFollowers());
		assertEquals(1, achievement("46"));
		Dialog tweet = AppRunner.dialog(menu, "TWEET_DIALOG");
		assertEquals(menu.getString(R.string.twitter_message), ((EditText) tweet.findViewById(R.id.dialogDescription)).getText().toString());
	}

	@Test
	public void tweetDialogPostsTheTweet() throws Exception {
		Activity menu = twitterTab("tw-tweet-" + System.nanoTime() + "@example.com");
		menu.findViewById(R.id.menu_twitter_invite_button).performClick();
		AppRunner.idle();
		passLoginDialog();
		Dialog tweet = AppRunner.dialog(menu, "TWEET_DIALOG");
		AppRunner.screenshot(tweet.getWindow().getDecorView(), "twitter-tweet-dialog");
		((EditText) tweet.findViewById(R.id.dialogDescription)).setText("Beat the dealer at Blackjack King");
		tweet.findViewById(R.id.dialogConfirmButton).performClick();
		AppRunner.idle();
		// The new Twitter user's screen name is player plus its id, and the id is the part of the
		// token before the dash. So this names the player's own timeline.
		String screen = "player" + menu.getSharedPreferences("TWITTER_PREFS", 0).getString("ACCESS_TOKEN", "").split("-")[0];
		assertTrue(get("https://api.twitter.com/1/statuses/user_timeline.json?screen_name=" + screen).contains("Beat the dealer at Blackjack King"));
		assertEquals(1, achievement("49"));
	}

	@Test
	public void levelUpDialogTwitterButtonLogsInFollowsAndOffersTheTweet() throws Exception {
		Activity menu = AppRunner.signUpToMenu("tw-levelup-" + System.nanoTime() + "@example.com");
		int followers = studioFollowers();
		// Ten XP is expected to raise the level and bring up the level-up dialog looked up below.
		PlayerProfile.getInstance().addXp(10);
		AppRunner.idle();
		AppRunner.dialog(menu, "LEVEL_UP_DIALOG").findViewById(R.id.twitterButon).performClick();
		AppRunner.idle();
		passLoginDialog();
		assertEquals(followers + 1, studioFollowers());
		Dialog tweet = AppRunner.dialog(menu, "TWEET_DIALOG");
		assertEquals(menu.getString(R.string.level_up_tweet), ((EditText) tweet.findViewById(R.id.dialogDescription)).getText().toString());
	}
}
