/*
 * Drives the options tab of the menu activity under Robolectric. Each test signs a fresh user into
 * the menu through MenuTabsTest, with an address made unique by System.nanoTime, and opens the
 * options with the user-bar settings button. It then acts on the views and checks what reaches the
 * SharedPreferences, the SoundManager singleton, the dialogs and the web view. The sound test
 * reads SoundManager's pool by reflection. The rules test changes the default locale, which the
 * after-method puts back so later tests see the JVM's own locale.
 */
package com.ralvidor.blackjackking.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.facebook.FacebookSession;
import com.ralvidor.network.request.StatsRequest;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

/** The options menu: general options, rules, cheat sheet and about. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
	/**
	 * Captured when JUnit builds the instance, which it does once per test, so it holds the locale
	 * from before that test's changes.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// Without this, the last language of the loop in the rules test would stay the default for
		// every test run later in the same JVM.
		Locale.setDefault(locale);
	}

	@Test
	public void generalOptionsKeepTheSoundAndDealerChoicesAndSoundManagerFollows() throws Exception {
		Activity menu = MenuTabsTest.menu("options7" + System.nanoTime() + "@example.com");
		MenuTabsTest.click(menu, R.id.userbar_settings);
		SharedPreferences sound = menu.getSharedPreferences("SOUND_PREF", 0);
		// Only opening the options saves neither choice, so the first Play still asks for the dealer.
		assertFalse(sound.contains("MENU_MUSIC"));
		assertFalse(menu.getSharedPreferences("DEALER_DATA", 0).contains("dealer_type"));
		CheckBox music = (CheckBox) menu.findViewById(R.id.options_menu_music_checkbox);
		CheckBox ambience = (CheckBox) menu.findViewById(R.id.options_ambient_music_checkbox);
		CheckBox effects = (CheckBox) menu.findViewById(R.id.options_sfx_checkbox);
		// A fresh user starts with all three switches on and the menu music playing.
		assertTrue(music.isChecked() && ambience.isChecked() && effects.isChecked());
		assertTrue(SoundManager.getInstance().isPrimaryPlaying());

		// The switches' clicks sound until the sound effects are off.
		java.lang.reflect.Field pool = SoundManager.class.getDeclaredField("soundPool");
		// soundPool is private to SoundManager, so the field is opened by reflection; that lets
		// the Robolectric shadow of the pool report which sound resources were played.
		pool.setAccessible(true);
		ShadowSoundPool effectsPlayed = shadowOf((SoundPool) pool.get(SoundManager.getInstance()));
		// Drops any earlier plays, so only the next click's sound is checked.
		effectsPlayed.clearPlayed();
		music.performClick();
		assertTrue(effectsPlayed.wasResourcePlayed(R.raw.button_press));
		// The clear comes after turning effects off, so that click's own sound is not counted;
		// ambience's click must then play nothing.
		effects.performClick();
		effectsPlayed.clearPlayed();
		ambience.performClick();
		assertFalse(effectsPlayed.wasResourcePlayed(R.raw.button_press));
		// Idles the app first, so any work the clicks posted has run before the preferences and
		// player are read.
		AppRunner.idle();
		// Each default is true, so a check fails if the key was never written: the value must be a
		// stored false.
		assertFalse(sound.getBoolean("MENU_MUSIC_ON", true));
		assertFalse(sound.getBoolean("INGAME_AMB_ON", true));
		assertFalse(sound.getBoolean("SOUND_EFFECT_ON", true));
		// Unchecking menu music stopped the primary track, and its track spinner is hidden rather
		// than removed.
		assertFalse(SoundManager.getInstance().isPrimaryPlaying());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.options_menu_music_spinner).getVisibility());

		((Spinner) menu.findViewById(R.id.options_dealer_spinner)).setSelection(1);
		// Index 1 of the dealer spinner is stored as dealer_type 1; the -1 default tells a missing
		// key apart.
		AppRunner.idle();
		assertEquals(1, menu.getSharedPreferences("DEALER_DATA", 0).getInt("dealer_type", -1));
		// Picking a track turns the menu music back on and plays it.
		((Spinner) menu.findViewById(R.id.options_menu_music_spinner)).setSelection(2);
		// Choosing index 2 stores MENU_MUSIC 2 and sets MENU_MUSIC_ON back to true, even though
		// the spinner was invisible when selected.
		AppRunner.idle();
		assertEquals(2, sound.getInt("MENU_MUSIC", 0));
		assertTrue(sound.getBoolean("MENU_MUSIC_ON", false));
		assertTrue(SoundManager.getInstance().isPrimaryPlaying());

		// Reopened, the options show what the preferences keep.
		MenuTabsTest.click(menu, R.id.userbar_settings);
		// Clicked twice, so the checks below read the views of a newly opened options tab, filled
		// from the preferences rather than left over from the earlier clicks.
		MenuTabsTest.click(menu, R.id.userbar_settings);
		assertTrue(((CheckBox) menu.findViewById(R.id.options_menu_music_checkbox)).isChecked());
		assertFalse(((CheckBox) menu.findViewById(R.id.options_ambient_music_checkbox)).isChecked());
		assertFalse(((CheckBox) menu.findViewById(R.id.options_sfx_checkbox)).isChecked());
		assertEquals(1, ((Spinner) menu.findViewById(R.id.options_dealer_spinner)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) menu.findViewById(R.id.options_menu_music_spinner)).getSelectedItemPosition());
		// Reopening must not write over the saved choices.
		assertEquals(2, sound.getInt("MENU_MUSIC", 0));
		assertEquals(1, menu.getSharedPreferences("DEALER_DATA", 0).getInt("dealer_type", -1));
		AppRunner.screenshot(menu, "tab-options");
	}

	@Test
	public void aFailedFacebookProfileAfterTheMergeWarningClosesTheProgressAndSaysSo() throws Exception {
		Activity menu = MenuTabsTest.menu("linkfail" + System.nanoTime() + "@example.com");
		MenuTabsTest.click(menu, R.id.userbar_settings);
		// The fragment is found in the tab content container so the test can set its session and
		// call its callback directly.
		GeneralOptionsFragment options = (GeneralOptionsFragment) ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.tab_menu_content);
		// The stats for the merge arrive, but Facebook no longer takes the session, so the profile can't be read.
		options.facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
		options.facebookSession.setAccessToken("FBexpired");
		// A loading dialog is shown first so the check below proves the failure path dismisses it.
		MyDialog.showMessageOnUiThread(menu, menu.getString(R.string.retrieving_stats));
		AppRunner.idle();
		// Calls the success callback directly, as if the stats request had answered, with the
		// session set above in place.
		options.onSuccess(new StatsRequest(options));
		AppRunner.idle();
		assertNull(AppRunner.dialog(menu, "LOADING_DIALOG"));
		assertNotNull(AppRunner.dialog(menu, "ERROR_DIALOG"));
	}

	@Test
	public void rulesAndCheatSheetOpenTheirPageForEachLanguageAndAboutShows() throws Exception {
		Activity menu = MenuTabsTest.menu("rules7" + System.nanoTime() + "@example.com");
		MenuTabsTest.click(menu, R.id.userbar_settings);
		// Java keeps Indonesian under the legacy code in, while the asset names spell it id.
		String[] languages = {"en", "fr", "de", "es", "in", "it", "ja", "pt", "zh"};
		for (String language : languages) {
			Locale.setDefault(new Locale(language));
			// English uses the unsuffixed asset; the others add -code. For example in gives
			// html/rules-id.htm and fr gives html/rules-fr.htm. Only in contains the substring in,
			// so replace changes no other code.
			String suffix = language.equals("en") ? "" : "-" + language.replace("in", "id");
			// The content strings are fixed snippets that each page must hold, whatever its
			// language.
			assertPage(menu, R.id.tab_2, "html/rules" + suffix + ".htm", "3:2");
			assertPage(menu, R.id.tab_3, "html/cheatsheet" + suffix + ".htm", "A,A   P  P  P  P  P  P  P  P  P  P");
		}
		// About is checked once, after the loop, under the last locale set.
		MenuTabsTest.click(menu, R.id.tab_4);
		assertTrue(((TextView) menu.findViewById(R.id.about_textview)).getText().toString().startsWith("Blackjack King"));
		AppRunner.screenshot(menu, "tab-options-about");
	}

	private static void assertPage(Activity menu, int tab, String asset, String content) throws Exception {
		// Clicking the tab and idling the main looper lets the fragment set up its web view and
		// load the page before the URL is read.
		menu.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rules and cheat sheet share the options_rules_webview id, so one lookup serves both
		// tabs.
		WebView page = (WebView) menu.findViewById(R.id.options_rules_webview);
		assertEquals("file:///android_asset/" + asset, shadowOf(page).getLastLoadedUrl());
		// Reading the asset proves the file exists and is the intended page, since the shadow only
		// records the address that was loaded.
		String html = new String(menu.getAssets().open(asset).readAllBytes(), "UTF-8");
		assertTrue(asset, html.contains(content));
	}
}
