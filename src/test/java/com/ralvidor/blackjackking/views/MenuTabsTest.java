/*
 * Exercises the menu's tabs with native graphics: news in the device's language, statistics and
 * leaderboards, bankroll history graphs, the empty states after failed requests, the achievements
 * list and its unlock dialog, and the rate-me dialog. Answers arrive off the main thread, so tests
 * poll with until instead of idling once. State is changed through ApiClient requests and
 * AppRunner.standIn calls. Several tests save screenshots, and tests that change Locale.getDefault
 * rely on restoreLocale to put it back.
 */
package com.ralvidor.blackjackking.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.BankrollAdjustmentRequest;
import com.ralvidor.network.request.RoundCompleteRequest;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The menu's news tab, the user bar's statistics, bankroll history and achievements, and the rate-me dialog, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTabsTest {
	/**
	 * JUnit builds a new instance for every test, so this holds the default from before the test
	 * changed it.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	static Activity menu(String email) throws Exception {
		// This class has no @Before, so each test prepares the host here or calls prepareHost
		// itself.
		AppRunner.prepareHost();
		return AppRunner.signUpToMenu(email);
	}

	/** Idles the main looper until the condition holds (requests answer on worker threads). */
	static void until(BooleanSupplier done) throws Exception {
		// It idles at most 20 times, so a condition that never holds fails the assert instead of
		// hanging.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			AppRunner.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean shown(Activity a, int id) {
		// This is false both when the current layout lacks the view and when the view is hidden.
		return a.findViewById(id) != null && a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		AppRunner.idle();
	}

	static void adjustBankroll(long delta) throws Exception {
		long before = PlayerProfile.getInstance().getChips();
		ApiClient.getInstance().send(new BankrollAdjustmentRequest(null, delta));
		// It waits for the chips to change by exactly delta, so a negative delta works too. For
		// example, 10000 with a delta of 2500 waits for 12500.
		until(() -> PlayerProfile.getInstance().getChips() == before + delta);
	}

	@Test
	public void newsShowsTheDevicesLanguageWithDatesAndIconsAndOpensLinks() throws Exception {
		// A French default locale makes the menu fetch the French news.
		Locale.setDefault(Locale.FRANCE);
		Activity menu = menu("news7" + System.nanoTime() + "@example.com");
		ViewGroup list = (ViewGroup) menu.findViewById(R.id.news_feed_list);
		// The feed fills in later, so the test polls until all three items are there.
		until(() -> list.getChildCount() == 3);
		// The stand-in's items: the chip leader, the chip sale, and the French welcome, which links to the page.
		assertEquals("Chip leader", text(list.getChildAt(0), R.id.social_title));
		assertEquals("Bienvenue !", text(list.getChildAt(2), R.id.social_title));
		for (int i = 0; i < 3; i++) {
			View item = list.getChildAt(i);
			assertFalse(text(item, R.id.social_timestamp).isEmpty());
			// Only the third item, the one with a link, is clickable.
			assertEquals(i == 2, item.isClickable());
			// The lambda needs an effectively final copy of the index.
			final int at = i;
			// Avatars load after the text, and a 64-pixel intrinsic width means the image has
			// arrived.
			until(() -> ((ImageView) list.getChildAt(at).findViewById(R.id.social_avatar)).getDrawable().getIntrinsicWidth() == 64);
		}
		assertFalse(shown(menu, R.id.news_feed_loading));
		AppRunner.screenshot(menu, "tab-news");

		list.getChildAt(2).performClick();
		// Clicking the linked item starts an ACTION_VIEW intent for its page.
		Intent link = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.facebook.com/blackjack.king", link.getDataString());
	}

	@Test
	public void statisticsShowTheTotalsAndTheLeaderboardsWithThePlayersOwnRow() throws Exception {
		Activity menu = menu("stats7" + System.nanoTime() + "@example.com");
		// One round with 3 hands won and 1 lost gives 4 hands. The shares of those 4 read 75% for
		// 3 and 25% for 1, and the single double won reads 100%.
		StatsObject round = new StatsObject();
		round.addHandsWon(3);
		round.addHandsLost(1);
		round.addPlayerBj(1);
		round.addDdWon(1);
		ApiClient.getInstance().send(new RoundCompleteRequest(null, round));
		// 10000 plus 4321 gives 14321, the bankroll the player's leaderboard row must show.
		adjustBankroll(4321);
		click(menu, R.id.userbar_xp_frame);
		// The rows sit under the fragment's root view and its first child. The leaderboard tabs
		// below fill the same container.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.tab_menu_content)).getChildAt(0);
		ViewGroup rows = (ViewGroup) scroll.getChildAt(0);
		until(() -> rows.getChildCount() == 11);
		assertEquals("4", text(rows.getChildAt(0), R.id.stats_second_column));
		assertEquals("75%", text(rows.getChildAt(1), R.id.stats_second_column));
		assertEquals("25%", text(rows.getChildAt(4), R.id.stats_second_column));
		assertEquals("100%", text(rows.getChildAt(9), R.id.stats_second_column));
		AppRunner.screenshot(menu, "tab-stats");

		// Leaderboard names read as rank, then ". ", then the name, so the player's own row ends
		// with this.
		String me = ". " + PlayerProfile.getInstance().getName();
		for (int tab : new int[] {R.id.tab_3, R.id.tab_4}) {
			menu.findViewById(tab).performClick();
			until(() -> !shown(menu, R.id.tab_fragment_loading));
			AppRunner.idle();
			int own = -1;
			for (int i = 0; i < rows.getChildCount(); i++) {
				String name = text(rows.getChildAt(i), R.id.stats_first_column);
				// On tab_4 each row starts with its 1-based rank. Tab_3's ranks are not checked
				// that way.
				assertTrue(name.startsWith((i + 1) + ".") || tab == R.id.tab_3);
				if (name.endsWith(me)) {
					own = i;
					assertEquals("$14321", text(rows.getChildAt(i), R.id.stats_second_column));
				}
				// Own is set before the colour check, so exactly the player's row must be orange,
				// row by row.
				int color = ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor();
				assertEquals(i == own, color == menu.getResources().getColor(R.color.orange));
			}
			// Tab_3 must contain the player's row, but on tab_4 it may be absent.
			assertTrue(own >= 0 || tab == R.id.tab_4);
			AppRunner.screenshot(menu, tab == R.id.tab_3 ? "tab-stats-my-rank" : "tab-stats-global");
		}
	}

	@Test
	public void theStatisticsAnswerDoesNotShowOverTheFriendsPlaceholder() throws Exception {
		Activity menu = menu("stale" + System.nanoTime() + "@example.com");
		// Running the pending transaction attaches the statistics fragment now, so its request is
		// out before the tab switch.
		menu.findViewById(R.id.userbar_xp_frame).performClick();
		((FragmentActivity) menu).getSupportFragmentManager().executePendingTransactions();
		// The friends tab is chosen before the statistics answer is applied; with no Facebook, its placeholder shows.
		click(menu, R.id.tab_2);
		View table = ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.tab_menu_content)).getChildAt(0)).getChildAt(0);
		// The table stays hidden even though the statistics answer comes after the friends tab was
		// chosen.
		assertEquals(View.GONE, table.getVisibility());
		// isShown needs the view and every ancestor to be visible.
		assertTrue(menu.findViewById(R.id.disable_facebook_text).isShown());
	}

	@Test
	public void bankrollHistoryByPeriodAndTooLittleData() throws Exception {
		Activity menu = menu("history7" + System.nanoTime() + "@example.com");
		click(menu, R.id.userbar_bankroll_textview);
		until(() -> !shown(menu, R.id.tab_fragment_loading));
		// A new player's history holds today only.
		assertTrue(shown(menu, R.id.graphview_message));

		// Tells the server to date this account's history 40 days back, so every period has
		// several points.
		AppRunner.standIn("backdate/" + PlayerProfile.getInstance().getUserId() + "/40");
		// This takes the bankroll from 10000 to 12500, so every graph must start at 10000 and end
		// at 12500.
		adjustBankroll(2500);
		// This counts calendar months from the one 40 days ago through the current one, inclusive.
		// If 40 days back falls in the previous month, between gives 1 and the count is 2.
		long months = ChronoUnit.MONTHS.between(YearMonth.from(LocalDate.now().minusDays(40)), YearMonth.now()) + 1;
		int[] tabs = {R.id.tab_2, R.id.tab_3, R.id.tab_1};
		// The expected point counts for tab_2, tab_3 and tab_1, in that order.
		long[] points = {28, months, 14};
		for (int i = 0; i < tabs.length; i++) {
			menu.findViewById(tabs[i]).performClick();
			until(() -> !shown(menu, R.id.tab_fragment_loading));
			long[] values = graphValues(menu);
			assertEquals(points[i], values.length);
			assertEquals(10000, values[0]);
			assertEquals(12500, values[values.length - 1]);
			assertFalse(shown(menu, R.id.graphview_message));
		}
		AppRunner.screenshot(menu, "tab-bankroll-history");
	}

	@Test
	public void aHistoryOfZerosDrawsItsLine() throws Exception {
		// All-equal values give the graph no range between minimum and maximum, and the line must
		// still appear.
		GraphView graph = new GraphView(AppRunner.app(), new long[] {0, 0, 0}, null, null);
		// Layout gives the view its 300 by 200 bounds before it draws into a bitmap of the same
		// size.
		graph.layout(0, 0, 300, 200);
		Bitmap pixels = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		graph.draw(new Canvas(pixels));
		// More than 100 pure green pixels means a line was drawn, not just a few stray points.
		int line = 0;
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 200; y++)
				line += pixels.getPixel(x, y) == Color.GREEN ? 1 : 0;
		assertTrue("the line is drawn", line > 100);
	}

	static long[] graphValues(Activity a) throws Exception {
		// setAccessible lets the test read the private values field of the GraphView in the tab.
		java.lang.reflect.Field values = GraphView.class.getDeclaredField("values");
		values.setAccessible(true);
		return (long[]) values.get(((ViewGroup) a.findViewById(R.id.tab_menu_content)).getChildAt(0));
	}

	@Test
	public void failedRequestsLeaveTheCodesEmptyStates() throws Exception {
		// The Italian locale matches the IT in the news path made to fail below.
		Locale.setDefault(Locale.ITALY);
		AppRunner.prepareHost();
		// The failure is set before the sign-up, so the menu's first news request fails.
		AppRunner.standIn("fail_next?path=/v3/news/IT/googleplay");
		Activity menu = AppRunner.signUpToMenu("failures7" + System.nanoTime() + "@example.com");
		// After the failed news request, the no-news text shows and the loading view is gone.
		until(() -> shown(menu, R.id.no_recent_news_text));
		assertFalse(shown(menu, R.id.news_feed_loading));

		// Statistics and history hide their loading view when their request fails, and show no data.
		String id = PlayerProfile.getInstance().getUserId();
		AppRunner.standIn("fail_next?path=/v3/stats/" + id);
		click(menu, R.id.userbar_xp_frame);
		AppRunner.idle();
		assertFalse(shown(menu, R.id.tab_fragment_loading));
		View table = ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.tab_menu_content)).getChildAt(0)).getChildAt(0);
		assertEquals(View.GONE, table.getVisibility());

		// This is the path the history tab requests first on opening, so the failure hits that
		// request.
		AppRunner.standIn("fail_next?path=/v3/users/" + id + "/bankroll_history/weeks/2");
		click(menu, R.id.userbar_bankroll_textview);
		AppRunner.idle();
		assertFalse(shown(menu, R.id.tab_fragment_loading));
		assertFalse(shown(menu, R.id.graphview_message));
		AppRunner.screenshot(menu, "tab-bankroll-history-failed");
	}

	@Test
	public void achievementsListTheirProgressAndAGameEventShowsTheUnlockDialog() throws Exception {
		// A fresh achievement state makes the unlock below new within this test.
		AchievementManager.getInstance().reset();
		Activity menu = menu("achievements7" + System.nanoTime() + "@example.com");
		// A bankroll of 100,000 completes Little League.
		adjustBankroll(90000);
		until(() -> AppRunner.dialog(menu, "ACHIEVEMENTS_DIALOG") != null);
		Dialog unlocked = AppRunner.dialog(menu, "ACHIEVEMENTS_DIALOG");
		assertEquals("Little League", text(unlocked.getWindow().getDecorView(), R.id.eventTitle));
		// The unlock dialog shows the achievement's title and a value of 5.
		assertEquals("5", text(unlocked.getWindow().getDecorView(), R.id.achievement_value));
		unlocked.findViewById(R.id.social_event_bg).performClick();

		// Tapping the name in the user bar opens the achievements list.
		click(menu, R.id.userbar_name_textview);
		ViewGroup list = (ViewGroup) menu.findViewById(R.id.achievements_list_holder);
		// The list has 51 rows, with Little League at index 1 and Welcome Back at 38.
		assertEquals(51, list.getChildCount());
		assertEquals("Little League", text(list.getChildAt(1), R.id.achievement_list_title));
		assertEquals("1/1", text(list.getChildAt(1), R.id.achievement_progress_text));
		// One of one gives a progress of 100, and one of two gives 50 below.
		assertEquals(100, ((ProgressBar) list.getChildAt(1).findViewById(R.id.achievement_progressbar)).getProgress());
		// The first login counts one day of the two-day streak.
		assertEquals("Welcome Back", text(list.getChildAt(38), R.id.achievement_list_title));
		assertEquals("1/2", text(list.getChildAt(38), R.id.achievement_progress_text));
		assertEquals(50, ((ProgressBar) list.getChildAt(38).findViewById(R.id.achievement_progressbar)).getProgress());
		AppRunner.screenshot(menu, "tab-achievements");
	}

	@Test
	public void rateMeShowsWhenTheCountersSaySoAndItsButtonsDoWhatTheySay() throws Exception {
		AppRunner.prepareHost();
		// Four launches are counted before the menu starts, so the menu's own count is the fifth.
		for (int i = 0; i < 4; i++) {
			RateMeDialog.incrementLaunches();
		}
		// The menu counts the fifth launch and shows the dialog.
		Activity menu = AppRunner.signUpToMenu("rateme7" + System.nanoTime() + "@example.com");
		SharedPreferences counters = menu.getSharedPreferences("RATE_ME_DIALOG", 0);
		// Remind closes the dialog and sets the launch count back to 0, but leaves the dialog
		// enabled.
		AppRunner.dialog(menu, "RATE_ME_DIALOG").findViewById(R.id.dialogRemindButton).performClick();
		AppRunner.idle();
		assertEquals(null, AppRunner.dialog(menu, "RATE_ME_DIALOG"));
		assertEquals(0, counters.getInt("BJK_LAUNCHES", -1));

		// Cancel and Review each turn SHOW_RATE_DIALOG off, after which a due launch shows
		// nothing.
		for (int button : new int[] {R.id.dialogCancelButton, R.id.dialogReviewButton}) {
			if (button == R.id.dialogReviewButton) {
				counters.edit().clear().commit(); // a fresh install
			}
			// After the counter was set back to 0, five launches make the dialog due again.
			for (int i = 0; i < 5; i++) {
				RateMeDialog.incrementLaunches();
			}
			RateMeDialog.showIfDue(((FragmentActivity) menu).getSupportFragmentManager());
			AppRunner.idle();
			AppRunner.dialog(menu, "RATE_ME_DIALOG").findViewById(button).performClick();
			AppRunner.idle();
			assertFalse(counters.getBoolean("SHOW_RATE_DIALOG", true));
			RateMeDialog.incrementLaunches();
			RateMeDialog.showIfDue(((FragmentActivity) menu).getSupportFragmentManager());
			AppRunner.idle();
			assertEquals(null, AppRunner.dialog(menu, "RATE_ME_DIALOG"));
		}
		// Only Review opened the store listing. Cancel started nothing, so a second read finds no
		// intent.
		assertEquals("market://details?id=com.ralvidor.blackjackking", shadowOf(menu).getNextStartedActivity().getDataString());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());

		// The more-fun button opens another app's store listing.
		menu.findViewById(R.id.menu_morefun_button).performClick();
		assertEquals("market://details?id=com.example.phase10", shadowOf(menu).getNextStartedActivity().getDataString());
	}
}
