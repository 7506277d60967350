/*
 * Drives the chip shop tab of the running app under Robolectric and checks each outcome against
 * two records outside the app: the bankroll and achievement counters that the test server keeps
 * per account, and the billing stub's static flags and order map. Each test signs up a fresh
 * account and opens the tab. It then chooses whether the stub's purchases are paid, clicks a pack
 * and idles the app until the server's bankroll moves or ten rounds pass. The stub, the
 * achievement manager and the billing observer registry are all static, so setUp clears all three
 * before the new test opens any screen.
 */
package com.ralvidor.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;
import com.ralvidor.AppRunner;
import com.ralvidor.achievements.Achievement;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.views.LoginActivity;
import com.ralvidor.blackjackking.views.MenuActivity;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.AchievementProgressUpdateRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The buy-chips tab against the stand-in server and the billing store's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyChipsTest {
	@Before
	public void setUp() throws Exception {
		AppRunner.prepareHost();
		// Goes back to unpaid purchases with no unconfirmed orders, so an order left by an earlier
		// test is never reported or confirmed in this one.
		MarketBillingService.reset();
		AchievementManager.getInstance().reset(); // a static, kept from earlier tests
		// The registry is static: drop the observers of earlier tests' screens, which never paused.
		Field observers = BillingObserverRegistry.class.getDeclaredField("observers");
		observers.setAccessible(true);
		((Collection<?>) observers.get(null)).clear();
	}

	private static Activity chipsTab(String name) throws Exception {
		// The nanoTime suffix gives every call a new e-mail address. The server keeps accounts for
		// its whole run, so each test gets a fresh account with the starting bankroll instead of
		// one another test has changed.
		Activity menu = AppRunner.signUpToMenu(name + "-" + System.nanoTime() + "@example.com");
		menu.findViewById(R.id.menu_buy_chips_tab).performClick();
		// Runs pending work so the tab's pack rows exist when the caller reads them.
		AppRunner.idle();
		return menu;
	}

	private static LinearLayout packs(Activity menu) {
		return (LinearLayout) menu.findViewById(R.id.menu_chips_layout);
	}

	/** The player's account as the stand-in server keeps it: bankroll, achievements. */
	private static JSONObject account() throws Exception {
		// Reads the server's account control for this user, so the value is what the server
		// recorded, not what the app shows.
		return AppRunner.standIn("account/" + PlayerProfile.getInstance().getUserId());
	}

	private static long bankroll() throws Exception {
		return account().getLong("bankroll");
	}

	/** Buys the first pack (50,000 chips) and waits until the server's bankroll moves or times out. */
	private static void buyFirstPack(Activity menu, long before) throws Exception {
		// Gives up to ten idle rounds and leaves early once the server's bankroll differs from
		// before. A purchase that never credits, whether cancelled or failed, uses all ten, and
		// that is how the cancel and retry tests wait for the app to settle.
		packs(menu).getChildAt(0).performClick();
		for (int i = 0; i < 10 && bankroll() == before; i++) {
			AppRunner.idle();
		}
	}

	private static String errorTitle(Activity activity) {
		// Gives null when no fragment carries the ERROR_DIALOG tag, so a test with no error
		// compares against null.
		Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG");
		return dialog == null ? null : dialog.getArguments().getString("NET_ERROR_TITLE");
	}

	@Test
	public void tabFromTheMenuShowsThePacksWithTheSalePacksMarked() throws Exception {
		Activity menu = chipsTab("chips-tab");
		// Expects four rows, one per pack in the server's chip list.
		assertEquals(4, packs(menu).getChildCount());
		// Row 1 is the 150,000 pack, whose current price 1.99 is below its default 2.99, so it is
		// on sale. Row 2, the 500,000 pack, lists 4.99 for both and is not.
		View plain = packs(menu).getChildAt(2), sale = packs(menu).getChildAt(1);
		assertEquals("chips_150000", ((TextView) sale.findViewById(R.id.chip_package_id)).getText().toString());
		assertEquals("$2.99", ((TextView) sale.findViewById(R.id.chip_package_default_price)).getText().toString());
		assertEquals("$1.99", ((TextView) sale.findViewById(R.id.chip_package_sale_price)).getText().toString());
		assertEquals(View.VISIBLE, sale.findViewById(R.id.chip_package_sale_banner).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.chip_package_sale_banner).getVisibility());
		assertEquals(View.VISIBLE, plain.findViewById(R.id.chip_package_promotion_image).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.buy_chips_loading).getVisibility());
		AppRunner.screenshot(menu.getWindow().getDecorView(), "buy-chips-tab");
	}

	@Test
	public void outOfChipsDialogOpensTheTab() throws Exception {
		Activity menu = AppRunner.signUpToMenu("chips-out-" + System.nanoTime() + "@example.com");
		// With no chips, pressing Play is expected to bring up the out-of-chips dialog, whose
		// button leads to the menu on the chip tab.
		PlayerProfile.getInstance().setChips(0);
		menu.findViewById(R.id.menu_play_button).performClick();
		AppRunner.idle();
		AppRunner.dialog(menu, "OUT_OF_CHIPS_DIALOG").findViewById(R.id.getChipsButton).performClick();
		Activity next = AppRunner.awaitNext();
		assertTrue(next instanceof MenuActivity);
		assertTrue(next.findViewById(R.id.menu_buy_chips_tab).isSelected());
		assertEquals(4, packs(next).getChildCount());
	}

	@Test
	public void unpaidPurchaseEndsCancelled() throws Exception {
		Activity menu = chipsTab("chips-unpaid");
		long before = bankroll();
		buyFirstPack(menu, before);
		// When unpaid, the billing stub broadcasts response code 1 for the request, the app shows
		// the cancelled title, and the server's bankroll stays where it was.
		assertEquals(menu.getString(R.string.transaction_cancelled_title), errorTitle(menu));
		assertEquals(before, bankroll());
	}

	@Test
	public void paidPurchaseCreditsTheChipsAndCountsTheAchievements() throws Exception {
		Activity menu = chipsTab("chips-paid");
		long before = bankroll();
		// Paid purchases make the stub store an order and broadcast its notification id. The
		// assertions below expect the first pack's 50,000 chips on both the server and the local
		// profile.
		MarketBillingService.setPurchasesPaid(true);
		buyFirstPack(menu, before);
		assertEquals(before + 50000, bankroll());
		assertEquals(before + 50000, PlayerProfile.getInstance().getChips());
		JSONObject achievements = account().getJSONObject("achievements");
		// The server stores absolute counters, so achievements 50 and 51 both at 1 mean exactly
		// one purchase was counted.
		assertEquals(1, achievements.getInt("50"));
		assertEquals(1, achievements.getInt("51"));
	}

	@Test
	public void failedCreditIsSentAgainOnTheMenusNextResume() throws Exception {
		Activity menu = chipsTab("chips-retry");
		long before = bankroll();
		// The server's fail_next control makes the next request to exactly this path answer
		// success false. Only the first credit attempt fails; a later one goes through.
		AppRunner.standIn("fail_next?path=/v3/users/" + PlayerProfile.getInstance().getUserId() + "/bankroll/relative_update");
		MarketBillingService.setPurchasesPaid(true);
		buyFirstPack(menu, before);
		assertEquals(before, bankroll());
		// The app is expected to keep the unsent credit as a flag in its PURCHASE_PREF
		// preferences.
		assertTrue(menu.getSharedPreferences("PURCHASE_PREF", 0).getBoolean("PURCHASE_PENDING", false));
		// Starting the menu again runs its resume, which is expected to send the pending credit.
		// The loop below idles until the server's bankroll moves.
		AppRunner.start(new Intent(menu, MenuActivity.class));
		for (int i = 0; i < 10 && bankroll() == before; i++) {
			AppRunner.idle();
		}
		assertEquals(before + 50000, bankroll());
	}

	@Test
	public void aPurchaseVerifiedWhileAwayFromTheTabIsCreditedOnceAndConfirmed() throws Exception {
		Activity menu = chipsTab("chips-away");
		long before = bankroll();
		MarketBillingService.setPurchasesPaid(true);
		// Holding the registry keeps the verification's answer back until the player has left the tab.
		synchronized (BillingObserverRegistry.class) {
			packs(menu).getChildAt(0).performClick();
			// Idling only the main looper while the lock is held lets the click and the tab switch
			// run, but the verification's answer keeps waiting.
			shadowOf(Looper.getMainLooper()).idle();
			menu.findViewById(R.id.menu_news_tab).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// Once the lock is released, the held answer arrives while the player is on the news tab.
		AppRunner.idle();
		menu.findViewById(R.id.menu_buy_chips_tab).performClick();
		AppRunner.idle();
		// The tab, built again after the player left it, still shows all four packs.
		assertEquals(4, packs(menu).getChildCount());
		assertEquals(before + 50000, bankroll());
		// The user bar shows the bankroll with grouping commas. Removing them lets it match the
		// plain number, for example $60,000 against $60000 when the account started at 10000.
		assertEquals("$" + (before + 50000), ((TextView) menu.findViewById(R.id.userbar_bankroll_textview)).getText().toString().replace(",", ""));
		Field unconfirmed = MarketBillingService.class.getDeclaredField("unconfirmed");
		unconfirmed.setAccessible(true);
		// The stub removes an order from unconfirmed only on CONFIRM_NOTIFICATIONS, so an empty
		// map means the app confirmed it. Reflection reads the stub's private static map.
		assertTrue("the store has the order confirmed", ((Map<?, ?>) unconfirmed.get(null)).isEmpty());
	}

	@Test
	public void thePurchaseThatCompletesTheSetAwardsTheAllAchievementsOne() throws Exception {
		Activity menu = AppRunner.signUpToMenu("chips-all-" + System.nanoTime() + "@example.com");
		// The server keeps every achievement unlocked but 50 (one purchase), 51 (18 of 20 purchases) and 52.
		Vector<Achievement> progress = new Vector<>();
		for (Object each : AchievementManager.getInstance().getAchievements().values()) {
			Achievement a = (Achievement) each;
			// Achievement 51 gets 18, and 50 and 52 get 0 (the regex matches exactly "50" and
			// "52"). Every other achievement gets its full frequency total, which leaves it
			// complete.
			a.restoreProgress(a.getId().equals("51") ? 18 : a.getId().matches("5[02]") ? 0 : a.getFrequencyTotal(), 0);
			progress.add(a);
		}
		// The server overwrites each counter with the uploaded value, so this sets the account's
		// achievement state outright.
		ApiClient.getInstance().send(new AchievementProgressUpdateRequest(null, progress));
		AppRunner.idle();
		// Clearing the local manager and logging in again makes the app take the achievement state
		// from the server instead of from memory.
		AchievementManager.getInstance().reset();
		AppRunner.start(new Intent(menu, LoginActivity.class));
		menu = AppRunner.awaitNext();
		menu.findViewById(R.id.menu_buy_chips_tab).performClick();
		AppRunner.idle();
		MarketBillingService.setPurchasesPaid(true);
		long before = bankroll();

		// After the first paid pack, 50 reaches 1 and 51 reaches 19. So 52 stays absent on the
		// server and optInt reads 0.
		buyFirstPack(menu, before);
		assertEquals(1, account().getJSONObject("achievements").getInt("50"));
		assertEquals("51 is still locked", 0, account().getJSONObject("achievements").optInt("52"));
		// The second purchase is awaited against the bankroll after the first one, before plus
		// 50,000.
		buyFirstPack(menu, before + 50000);
		assertEquals(20, account().getJSONObject("achievements").getInt("51"));
		// The twentieth purchase completes 51, which is expected to complete the set and unlock
		// 52.
		assertEquals(1, account().getJSONObject("achievements").getInt("52"));
	}
}
