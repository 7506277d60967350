/*
 * Checks what MenuActivity shows after a sign-up and what each later start of it changes: the user
 * bar, the news tab, a lottery win, the XP level, the daily-login streak and the delivery of
 * activity results to the options' Facebook login. Tests change server state through ApiClient
 * requests or AppRunner.standIn, or rewrite the LOGIN_ACHIEVEMENT_PREF dates. They then restart
 * the menu with resumeMenu and read its views or the server's account record.
 */
package com.ralvidor.blackjackking.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.achievements.Achievement;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;
import com.ralvidor.facebook.FacebookSession;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.RoundCompleteRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The menu as login reaches it: the user bar, the tabs, and what each resume does against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	@Before
	public void setUp() throws Exception {
		AppRunner.prepareHost();
	}

	static Activity resumeMenu() throws Exception {
		// Starting MenuActivity again runs its start-up work against the current preferences and
		// server state.
		return AppRunner.start(new Intent(AppRunner.app(), MenuActivity.class));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theUserBarShowsTheServersPlayerAndTheNewsTabOpens() throws Exception {
		String email = LoginActivityTest.newEmail("bar");
		Activity menu = AppRunner.signUpToMenu(email);
		// A new account shows the name from its address, $10000, level 1 and an empty XP bar.
		assertEquals(email.substring(0, email.indexOf('@')), text(menu, R.id.userbar_name_textview));
		assertEquals("$10000", text(menu, R.id.userbar_bankroll_textview));
		assertEquals("Level 1", text(menu, R.id.userbar_level_textview));
		assertEquals(0, ((ProgressBar) menu.findViewById(R.id.userbar_xp_progress)).getProgress());
		assertTrue(((Button) menu.findViewById(R.id.menu_news_tab)).isSelected());
		assertTrue(((MenuActivity) menu).getSupportFragmentManager().findFragmentById(R.id.menu_content) instanceof NewsFragment);
		assertNull(AppRunner.dialog(menu, "OK_DIALOG")); // no lottery win unless a test asks for one
	}

	@Test
	public void aLotteryWinIsShownAndAddedToTheBankroll() throws Exception {
		AppRunner.signUpToMenu(LoginActivityTest.newEmail("lucky"));
		String userId = PlayerProfile.getInstance().getUserId();
		// Tells the server to hold a 2500 win for this user, which the next menu start picks up.
		AppRunner.standIn("lottery/" + userId + "/2500");
		Activity menu = resumeMenu();
		assertEquals("You won $2500 in the daily lottery!", ((TextView) AppRunner.dialog(menu, "OK_DIALOG").findViewById(R.id.dialogDescription)).getText().toString());
		// 10000 plus 2500 gives 12500, both on screen and in the server's record.
		assertEquals("$12500", text(menu, R.id.userbar_bankroll_textview));
		assertEquals(12500, AppRunner.standIn("account/" + userId).getLong("bankroll"));
	}

	@Test
	public void resumeReadsTheXpFromTheServer() throws Exception {
		AppRunner.signUpToMenu(LoginActivityTest.newEmail("xp"));
		// A single round worth 40 XP takes a new account from level 1 to level 3, as the next
		// start shows.
		StatsObject round = new StatsObject();
		round.setXp(40);
		ApiClient.getInstance().send(new RoundCompleteRequest(null, round));
		// Idling lets the round reach the server before the menu reads the XP back.
		AppRunner.idle();
		assertEquals("Level 3", text(resumeMenu(), R.id.userbar_level_textview));
	}

	@Test
	public void aLoginOnTheNextDayKeepsTheStreakAndAMissedDayEndsIt() throws Exception {
		AppRunner.signUpToMenu(LoginActivityTest.newEmail("daily"));
		String userId = PlayerProfile.getInstance().getUserId();
		// Achievement "40" counts consecutive login days, as the steps below show. The sign-up
		// login counted the first day.
		Achievement week = (Achievement) AchievementManager.getInstance().getAchievements().get("40");
		assertEquals(1, week.getFrequencyCounter());
		SharedPreferences days = AppRunner.app().getSharedPreferences("LOGIN_ACHIEVEMENT_PREF", 0);
		// LOGIN_DATE holds the current login as text in the yyyy/MM/dd HH:mm:ss form that
		// daysBefore also writes, which Date(String) parses.
		Date login = new Date(days.getString("LOGIN_DATE", ""));

		// A previous login one day earlier is consecutive, so the next start raises the count from
		// 1 to 2 and stores 2 on the server too.
		days.edit().putString("LOGIN_PREVIOUS_DATE", daysBefore(login, 1)).commit();
		resumeMenu();
		assertEquals(2, week.getFrequencyCounter());
		assertEquals(2, AppRunner.standIn("account/" + userId).getJSONObject("achievements").getLong("40"));

		// A previous login three days earlier leaves a gap, so the streak restarts at 1.
		days.edit().putString("LOGIN_PREVIOUS_DATE", daysBefore(login, 3)).commit();
		resumeMenu();
		assertEquals(1, week.getFrequencyCounter());

		// Across a year end the days are still consecutive, although month and year both change.
		days.edit().putString("LOGIN_PREVIOUS_DATE", "2026/12/31 10:00:00").putString("LOGIN_DATE", "2027/01/01 10:00:00").commit();
		resumeMenu();
		assertEquals("December 31 then January 1 keeps the streak", 2, week.getFrequencyCounter());
		// Here the day of month rises by one but the month changes too. The two logins are not
		// consecutive, and a check of the day of month alone would count them.
		days.edit().putString("LOGIN_PREVIOUS_DATE", "2027/01/05 10:00:00").putString("LOGIN_DATE", "2027/02/06 10:00:00").commit();
		resumeMenu();
		assertEquals("a month and a day later ends it", 1, week.getFrequencyCounter());
	}

	@Test
	public void aMergedIdTheCatalogLacksIsSkipped() throws Exception {
		AchievementManager.getInstance().reset();
		// One entry is an id the catalog lacks. Loading must skip it without stopping, so "46",
		// listed last, still gets its progress of 1.
		AchievementManager.getInstance().loadAchievements(new JSONArray("[{\"id\":\"47\",\"pg\":1},{\"id\":\"46\",\"pg\":1}]"));
		assertEquals(1, ((Achievement) AchievementManager.getInstance().getAchievements().get("46")).getFrequencyCounter());
	}

	@Test
	public void aResultWhileTheOptionsShowReachesThemOnce() throws Exception {
		AppRunner.signUpToMenu(LoginActivityTest.newEmail("result"));
		// setup runs create, start and resume on a new menu, and the result must reach the options
		// exactly once.
		assertEquals(1, optionsResults(Robolectric.buildActivity(MenuActivity.class).setup()));
	}

	/**
	 * Opens the screen's options and hands it a result as the system does when a started activity
	 * ends (then the screen resumes); returns how many times the options' Facebook login got it.
	 */
	static int optionsResults(ActivityController<? extends FragmentActivity> screen) throws Exception {
		// The settings button opens the options fragment in tab_menu_content.
		screen.get().findViewById(R.id.userbar_settings).performClick();
		AppRunner.idle();
		// A one-element array lets the anonymous class count calls, because captured locals must
		// be effectively final. The replaced session counts results instead of handling them.
		final int[] results = {0};
		((GeneralOptionsFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.tab_menu_content)).facebookSession = new FacebookSession("app") {
			@Override
			public void authorizeCallback(int requestCode, int resultCode, Intent data) {
				results[0]++;
			}
		};
		// Results arrive while the activity is paused and then it resumes, as on a device. A
		// result handed over both at delivery and at resume would show as 2.
		screen.pause();
		shadowOf(screen.get()).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
		screen.resume();
		return results[0];
	}

	static String daysBefore(Date date, int days) {
		// Stepping back by calendar days handles month and year borders. For example, one day
		// before the first of a month gives the last day of the month before. Locale.US keeps the
		// digits in the stored format.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(c.getTime());
	}
}
