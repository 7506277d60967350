/*
 * Drives the table screen as a player would, starting from the menu's Play button. The tests cover
 * betting, side seats, the cut, hits, doubles, splits, insurance, hints and leaving. Static fields
 * carry the menu, the table's controller and its activity between helpers. So openTable or play
 * must run before model, hand, text or click, and closeTable ends the table after each test.
 * stackShoe fixes the cards each deal draws, touch builds timed gestures from motion events, and
 * the server's bankroll is read through AppRunner.standIn.
 */
package com.ralvidor.blackjackking.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralvidor.AndroidCore;
import com.ralvidor.AppRunner;
import com.ralvidor.achievements.AchievementRegistry;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.models.BlackjackModel;
import com.ralvidor.blackjackking.models.GameStore;
import com.ralvidor.blackjackking.models.HandRulesTest;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.Shoe;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The table's jobs, each from the menu's Play button as a player does them. A fresh account holds
 * $10000, so the table's chips are 25, 100, 500 and 2.5K (minimum bet 250).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = IngameActivityTest.HostSurfaceView.class)
public class IngameActivityTest {
	/**
	 * Set by openTable or signUpToMenu; play clicks its Play button.
	 */
	static Activity menu;
	/**
	 * The table's Robolectric controller, kept so closeTable and the lifecycle test can drive it;
	 * null once closed.
	 */
	static ActivityController<IngameActivity> table;
	/**
	 * The table activity built by the latest play.
	 */
	public static IngameActivity game;

	/**
	 * The host's part for the dealer's SurfaceView: Robolectric's has no surface, so its drawing
	 * thread gets one here, paced like a display (one frame per 16 ms), and the window shows the
	 * last frame where the view is, as the display's compositor would.
	 */
	@Implements(SurfaceView.class)
	public static class HostSurfaceView extends ShadowSurfaceView {
		@RealObject
		SurfaceView view;
		/**
		 * One canvas over pixels, made at the view's first laid-out size and reused for every
		 * later frame.
		 */
		Canvas frame;
		Bitmap pixels;
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			// isValid is always true here.
			private final Surface surface = new Surface() {
				@Override
				public boolean isValid() {
					return true;
				}
			};

			@Override
			public Surface getSurface() {
				return surface;
			}

			@Override
			public Canvas lockCanvas() {
				// The sleep paces each lock to one 16 ms frame, so the drawing thread cannot spin.
				SystemClock.sleep(16);
				// Before layout the width is 0, and Bitmap.createBitmap rejects a zero size, so no
				// canvas is handed out yet.
				if (view.getWidth() == 0)
					return null;
				if (frame == null)
					frame = new Canvas(pixels = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
				return frame;
			}
		};

		@Implementation
		protected void dispatchDraw(Canvas canvas) {
			// Nothing is drawn until the drawing thread has locked a canvas at least once.
			if (pixels != null)
				canvas.drawBitmap(pixels, 0, 0, null);
		}

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** Signs a new player up, opens the table with the menu's Play button and picks the dealer. */
	public static IngameActivity openTable(String email) throws Exception {
		AppRunner.prepareHost();
		// A fresh install: no saved table and no achievement progress (both outlive one test's app
		// under Robolectric).
		GameStore.getInstance().clearGame();
		field(AchievementRegistry.class, "instance").set(null, null);
		menu = AppRunner.signUpToMenu(email);
		play();
		// A new account's first visit shows the dealer choice. Confirming without choosing closes
		// it.
		Dialog dealer = AppRunner.dialog(game, "DEALER_DIALOG");
		dealer.findViewById(R.id.dialogConfirmButton).performClick();
		AppRunner.idle();
		return game;
	}

	/** The menu's Play button; the table is followed like AppRunner.awaitNext does, keeping its controller. */
	public static void play() throws Exception {
		menu.findViewById(R.id.menu_play_button).performClick();
		AppRunner.idle();
		// Under Robolectric the Play click only records the start intent, so the table is built
		// from that intent here.
		Intent intent = shadowOf(AppRunner.app()).getNextStartedActivity();
		// setup takes the activity through create, start and resume. Window focus is then given as
		// a shown window would have it.
		table = Robolectric.buildActivity(IngameActivity.class, intent).setup();
		table.visible().windowFocusChanged(true);
		game = table.get();
		AppRunner.idle();
	}

	@After
	public void tearDown() {
		closeTable();
		GameStore.getInstance().clearGame();
	}

	/**
	 * Ends the table activity as the system does once it is left (its drawing thread stops); the
	 * menu under it comes back to the front, and its onResume makes the app active again.
	 */
	public static void closeTable() {
		// Only a table still open is driven through pause, stop and destroy; a second call only
		// reactivates the app.
		if (table != null)
			table.pause().stop().destroy();
		table = null;
		((AndroidCore) AndroidCore.getAppContext()).activate();
	}

	public static BlackjackModel model() {
		// The model is the presenter of the IngameView fragment in R.id.game_fragment, so game
		// must be set.
		return (BlackjackModel) ((IngameView) game.getSupportFragmentManager().findFragmentById(R.id.game_fragment)).presenter;
	}

	/**
	 * Puts the given cards on top of the shoe, in deal order, through the model's own shoe (its
	 * draw pile and cut card): player hands in seat order, then the dealer, twice; then the draws.
	 */
	public static void stackShoe(BlackjackModel model, String... cards) throws Exception {
		// Reaches the model's private shoe and its m_DrawPile by reflection.
		Shoe shoe = (Shoe) field(BlackjackModel.class, "shoe").get(model);
		Vector pile = (Vector) field(Shoe.class, "m_DrawPile").get(shoe);
		// Clearing first makes the given cards exactly the next ones drawn.
		pile.clear();
		for (String c : cards)
			pile.add(HandRulesTest.card(c));
		// Twenty 2C cards follow, so draws past the given cards still find a card. In the
		// insurance test the dealer's 16 draws one and stands on 18.
		for (int i = 0; i < 20; i++)
			pile.add(HandRulesTest.card("2C"));
		// After stacking, deals go straight to play; the cut test, which stacks nothing, is asked
		// for a cut instead.
		field(Shoe.class, "m_YellowCard").setInt(shoe, 100);
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		// Makes the private field readable and writable through the returned Field.
		f.setAccessible(true);
		return f;
	}

	/** A finger's touch: down, then after ms, the given moves and the lift at the last point. */
	static void touch(View v, long ms, float... xy) throws Exception {
		// For example, touch(v, 150, x0, y0, x1, y1, x2, y2) sends the down at t, moves at t+150
		// and t+300, and the lift at t+450 at (x2, y2).
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 2, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * xy.length / 2, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
		AppRunner.idle();
	}

	static void tap(int id) throws Exception {
		// One point, so the down is at (5, 5) and the lift comes 20 ms later with no move.
		touch(game.findViewById(id), 20, 5, 5);
	}

	static void click(int id) throws Exception {
		game.findViewById(id).performClick();
		// Idles twice so that work posted by the first idle also runs.
		AppRunner.idle();
		AppRunner.idle();
	}

	static String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static int[] onScreen(View v) {
		int[] p = new int[2];
		v.getLocationOnScreen(p);
		return p;
	}

	public static long serverBankroll() throws Exception {
		// The current player's bankroll as the server holds it.
		return AppRunner.standIn("account/" + PlayerProfile.getInstance().getUserId()).getLong("bankroll");
	}

	static void screenshot(String name) throws Exception {
		AppRunner.screenshot(game, name);
	}

	static HandController hand(int i) {
		return (HandController) model().getHands().get(i);
	}

	@Test
	public void choosesTheDealerThenBetsByTapAndByDragAndTakesTheLastChipBack() throws Exception {
		AppRunner.prepareHost();
		GameStore.getInstance().clearGame();
		menu = AppRunner.signUpToMenu("table-bet@example.com");
		play();
		Dialog dealer = AppRunner.dialog(game, "DEALER_DIALOG");
		assertNotNull("the first visit asks for a dealer", dealer);
		dealer.findViewById(R.id.dealer_female_button).performClick();
		dealer.findViewById(R.id.dialogConfirmButton).performClick();
		AppRunner.idle();
		// The female button stores dealer_type 1 in DEALER_DATA.
		assertEquals(1, game.getSharedPreferences("DEALER_DATA", 0).getInt("dealer_type", -1));
		assertNull(AppRunner.dialog(game, "DEALER_DIALOG"));

		// At a $10000 bankroll the midhigh chip is 500.
		tap(R.id.chip_midhigh);
		assertEquals(500, model().getActiveBet());
		View chip = game.findViewById(R.id.chip_highest);
		int[] at = onScreen(chip);
		int[] table = onScreen(game.findViewById(R.id.ingame_player_cards_gallery));
		// Drags the 2500 chip through a middle point onto the cards area, 150 ms per leg.
		touch(chip, 150, at[0] + 5, at[1] + 5, at[0] + 40, at[1] - 60, table[0] + 150, table[1] + 20);
		assertEquals("a chip dragged onto the table is bet", 3000, model().getActiveBet());
		chip = game.findViewById(R.id.chip_lowest);
		at = onScreen(chip);
		// The lowest chip moves 60 right and comes back down to the bar's height, so it lands off
		// the table.
		touch(chip, 150, at[0] + 5, at[1] + 5, at[0] + 60, at[1] - 20, at[0] + 60, at[1] + 5);
		assertEquals("a chip dropped back on the bar is not bet", 3000, model().getActiveBet());
		assertEquals("Current Bet: $3K", text(R.id.bet_total));
		screenshot("table-1-bet");

		View felt = game.findViewById(R.id.ingame_table);
		// A tap near the felt's left edge, halfway down.
		touch(felt, 20, 30, felt.getHeight() / 2);
		// 3000 - 2500: the last chip added, the dragged 2500, comes back.
		assertEquals("a tap on the table takes the last chip back", 500, model().getActiveBet());
		ChipsView center = (ChipsView) game.findViewById(R.id.chips_position_center);
		assertEquals(1, center.getStackById(R.id.chip_midhigh).getChildCount());
		assertEquals(0, center.getStackById(R.id.chip_highest).getChildCount());
		assertEquals("Deal", text(R.id.ingame_deal_button));
	}

	@Test
	public void opensAndClosesTheSideSeatsAndDealsToEachSeat() throws Exception {
		openTable("table-seats@example.com");
		tap(R.id.chip_midhigh);
		ToggleButton left = (ToggleButton) game.findViewById(R.id.position_left_button);
		ToggleButton right = (ToggleButton) game.findViewById(R.id.position_right_button);
		// Opening both side seats copies the center's 500 bet onto each, which makes three hands.
		left.performClick();
		right.performClick();
		AppRunner.idle();
		assertTrue(model().getActivePositions()[0] && model().getActivePositions()[1]);
		assertEquals(3, model().getHandCount());
		ChipsView leftChips = (ChipsView) game.findViewById(R.id.chips_position_left);
		assertEquals(View.VISIBLE, leftChips.getVisibility());
		assertEquals(1, leftChips.getStackById(R.id.chip_midhigh).getChildCount());

		left.performClick();
		AppRunner.idle();
		assertFalse("the toggle closes the left seat", model().getActivePositions()[0]);
		View rightChips = game.findViewById(R.id.chips_position_right);
		int[] at = onScreen(rightChips);
		// Drags the right seat's chips 145 px down, off the table.
		touch(rightChips, 150, at[0] + 5, at[1] + 5, at[0] + 5, at[1] + 150);
		assertFalse("dragging the seat's chips off the table closes it", model().getActivePositions()[1]);
		assertFalse(right.isChecked());
		left.performClick();
		AppRunner.idle();

		// Two hands and the dealer: hand 0 gets 10H+KC (20), hand 1 gets 9H+8D (17) and the dealer
		// gets 6S+7C.
		stackShoe(model(), "10H", "9H", "6S", "KC", "8D", "7C");
		click(R.id.ingame_deal_button);
		assertEquals(1, model().getState());
		assertEquals(2, model().getHands().size());
		assertEquals(20, hand(0).getTotal());
		assertEquals(17, hand(1).getTotal());
		// 10000 - 2 × 500.
		assertEquals("each seat is charged", 9000, PlayerProfile.getInstance().getChips());
		screenshot("table-2-two-seats");
	}

	@Test
	public void cutsTheShoeWhenTheCodeAsksAndDeals() throws Exception {
		openTable("table-cut@example.com");
		tap(R.id.chip_midhigh);
		click(R.id.ingame_deal_button);
		// Nothing is stacked here, so the new shoe still needs its cut.
		assertEquals("a new shoe must be cut first", 3, model().getState());
		assertEquals(View.VISIBLE, game.findViewById(R.id.cut_card_dialog).getVisibility());
		screenshot("table-3-cut");
		View shoe = game.findViewById(R.id.cut_shoe);
		int[] at = onScreen(shoe);
		// A 110 px drag across the shoe, 50 ms per leg, places the cut.
		touch(shoe, 50, at[0] + 10, at[1] + 10, at[0] + 120, at[1] + 10);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.cut_card_dialog).getVisibility());
		assertEquals(2, model().getDealerHand().getModel().getCards().size());
		assertEquals(2, hand(0).getModel().getCards().size());
	}

	@Test
	public void hitsStandsWatchesTheDealerAndRepeatsTheLastBet() throws Exception {
		openTable("table-hit@example.com");
		tap(R.id.chip_midhigh);
		// Player 10H+2D (12) against 6S up and KC down. The hit draws 5H (17), and the dealer's 16
		// draws 9C (25).
		stackShoe(model(), "10H", "6S", "2D", "KC", "5H", "9C");
		click(R.id.ingame_deal_button);
		HandView dealer = model().getDealerHand().getView();
		assertEquals("only the up card counts", "6", ((TextView) dealer.findViewById(R.id.hand_total_textview)).getText());
		click(R.id.ingame_hit_button);
		assertEquals(17, hand(0).getTotal());
		assertEquals("17", ((TextView) hand(0).getView().findViewById(R.id.hand_total_textview)).getText());
		click(R.id.ingame_stand_button);
		assertEquals("the dealer draws to 16 and busts", 25, model().getDealerHand().getTotal());
		assertEquals(2, model().getState());
		assertEquals(View.VISIBLE, game.findViewById(R.id.ingame_result_dialog).getVisibility());
		assertEquals("$500", text(R.id.ingame_money_text));
		// A won bet under 5000 earns the base of 2 XP.
		assertEquals("+2 XP", text(R.id.ingame_xp_text));
		assertEquals(10500, serverBankroll());
		assertEquals(10500, PlayerProfile.getInstance().getChips());
		// Separators in the shown amount are dropped before comparing.
		assertEquals("$10500", ((TextView) game.findViewById(R.id.userbar_bankroll_textview)).getText().toString().replace(",", ""));
		screenshot("table-4-win");

		click(R.id.ingame_next_hand_button);
		assertEquals(0, model().getState());
		assertEquals(View.VISIBLE, game.findViewById(R.id.ingame_bet_bar).getVisibility());
		assertEquals("Rebet", text(R.id.ingame_deal_button));
		// Rebet places the 500 again: 10500 - 500 = 10000 left.
		stackShoe(model(), "9H", "8S", "9D", "KC");
		click(R.id.ingame_deal_button);
		assertEquals("the last bet is placed again", 500, hand(0).getModel().getBet());
		assertEquals(1, model().getState());
		assertEquals(10000, PlayerProfile.getInstance().getChips());
	}

	@Test
	public void doublesAndSplitsWithThePayoutShownPerHand() throws Exception {
		openTable("table-double@example.com");
		tap(R.id.chip_midhigh);
		// Player 6H+5D (11) against 9S+7C. The double draws KH (21), and the dealer's 16 draws 10C
		// (26).
		stackShoe(model(), "6H", "9S", "5D", "7C", "KH", "10C");
		click(R.id.ingame_deal_button);
		assertTrue(game.findViewById(R.id.ingame_double_button).isEnabled());
		click(R.id.ingame_double_button);
		assertEquals("one card on the doubled bet", 3, hand(0).getModel().getCards().size());
		assertEquals(1000, hand(0).getModel().getBet());
		assertEquals("$1000", text(R.id.ingame_money_text));
		// 10000 - 1000 + 2000.
		assertEquals(11000, serverBankroll());
		click(R.id.ingame_next_hand_button);

		// Player 8H+8D against 10S+7C (17). After the split the first hand draws 3H (11) and the
		// second draws KD (18).
		stackShoe(model(), "8H", "10S", "8D", "7C", "3H", "KD");
		click(R.id.ingame_deal_button);
		assertTrue(game.findViewById(R.id.ingame_split_button).isEnabled());
		click(R.id.ingame_split_button);
		assertEquals(2, model().getHands().size());
		assertEquals("the first hand gets its second card", 11, hand(0).getTotal());
		click(R.id.ingame_stand_button);
		assertEquals("then the second", 18, hand(1).getTotal());
		click(R.id.ingame_stand_button);
		assertEquals(2, model().getState());
		assertEquals("the page of the first hand: 11 against 17", "$-500", text(R.id.ingame_money_text));
		screenshot("table-5-split-first-hand");
		View gallery = game.findViewById(R.id.ingame_player_cards_gallery);
		// A drag from x 40 to x 280 along the gallery's row, 100 ms per leg, turns to the second
		// hand.
		touch(gallery, 100, 40, 60, 60, 60, 200, 60, 280, 60);
		assertEquals("a swipe shows the other hand: 18 against 17", "$500", text(R.id.ingame_money_text));
		screenshot("table-6-split-second-hand");
		// One 500 hand lost and one won, so the bankroll is unchanged at 11000.
		assertEquals(11000, serverBankroll());
	}

	@Test
	public void takesOrRefusesInsuranceAndTakesEvenMoney() throws Exception {
		openTable("table-insurance@example.com");
		tap(R.id.chip_midhigh);
		// Player 10H+9D (19); the dealer shows AS with KC beneath, a blackjack.
		stackShoe(model(), "10H", "AS", "9D", "KC");
		click(R.id.ingame_deal_button);
		screenshot("table-7-insurance");
		AppRunner.dialog(game, "INSURANCE_DIALOG").findViewById(R.id.insurance_yes).performClick();
		AppRunner.idle();
		AppRunner.idle();
		assertEquals("insured against the dealer's blackjack", 7, hand(0).getModel().getResult());
		assertEquals("$0", text(R.id.ingame_money_text));
		// With insurance taken the round comes out even, so the bankroll is back at 10000.
		assertEquals(10000, serverBankroll());
		click(R.id.ingame_next_hand_button);

		// The dealer's AS+5C (16) draws KC and then a padding 2C, standing on 18; the player's 19
		// wins.
		stackShoe(model(), "10H", "AS", "9D", "5C", "KC");
		click(R.id.ingame_deal_button);
		AppRunner.dialog(game, "INSURANCE_DIALOG").findViewById(R.id.insurance_no).performClick();
		AppRunner.idle();
		assertEquals("no blackjack: play goes on", 1, model().getState());
		click(R.id.ingame_stand_button);
		assertEquals(18, model().getDealerHand().getTotal());
		assertEquals("$500", text(R.id.ingame_money_text));
		click(R.id.ingame_next_hand_button);

		// AH+KD is a blackjack against the dealer's ace, so even money is offered instead of
		// insurance.
		stackShoe(model(), "AH", "AS", "KD", "7C");
		click(R.id.ingame_deal_button);
		assertNull(AppRunner.dialog(game, "INSURANCE_DIALOG"));
		AppRunner.dialog(game, "EVEN_MONEY_DIALOG").findViewById(R.id.insurance_yes).performClick();
		AppRunner.idle();
		AppRunner.idle();
		assertEquals("even money pays the blackjack 1:1", 6, hand(0).getModel().getResult());
		assertEquals("$500", text(R.id.ingame_money_text));
		// 10000 plus 500 from each of the last two rounds.
		assertEquals(11000, serverBankroll());
		screenshot("table-8-even-money");
	}

	@Test
	public void theDealerGivesAHintWhenTapped() throws Exception {
		openTable("table-hint@example.com");
		tap(R.id.chip_midhigh);
		// Player 10H+6S (16) against the dealer's 10D up.
		stackShoe(model(), "10H", "10D", "6S", "7C");
		click(R.id.ingame_deal_button);
		TextView bubble = (TextView) game.findViewById(R.id.ingame_hint_bubble);
		assertEquals("the first deal tells the player about the dealer's hints", game.getString(R.string.string_advice), bubble.getText().toString());
		assertEquals(View.VISIBLE, bubble.getVisibility());
		View advisor = game.findViewById(R.id.ingame_advice);
		// The touch lands a third of the way across the dealer's advice view.
		touch(advisor, 20, advisor.getWidth() / 3, advisor.getHeight() / 2);
		assertEquals("hard 16 against a ten", "Hit", bubble.getText().toString());
		assertEquals(View.VISIBLE, bubble.getVisibility());
		screenshot("table-9-hint");
	}

	@Test
	public void leavesTheTableAndContinuesTheSavedTableFromTheMenu() throws Exception {
		openTable("table-leave@example.com");
		tap(R.id.chip_midhigh);
		// Player 10H+7D (17) against 9S up and 8C down.
		stackShoe(model(), "10H", "9S", "7D", "8C");
		click(R.id.ingame_deal_button);
		click(R.id.ingame_home_button);
		// The home button finishes the activity, and closeTable then completes its lifecycle.
		assertTrue(game.isFinishing());
		closeTable();

		play();
		// The saved round is back in play with the hole card still hidden, so only the 9 shows.
		assertEquals("the saved round goes on", 1, model().getState());
		assertEquals(17, hand(0).getTotal());
		assertEquals(500, hand(0).getModel().getBet());
		assertEquals("9", ((TextView) model().getDealerHand().getView().findViewById(R.id.hand_total_textview)).getText());
		assertEquals(View.VISIBLE, game.findViewById(R.id.ingame_actions).getVisibility());
		screenshot("table-10-continued");
		click(R.id.ingame_stand_button);
		assertEquals("17 against 17 is a push", "$0", text(R.id.ingame_money_text));
		assertEquals(10000, serverBankroll());
	}

	@Test
	public void theHandsTurnNotOnATapAndTwoQuickTurnsLandOnTheirPageAndALayoutHandShowsEmpty() throws Exception {
		AppRunner.prepareHost();
		AppRunner.signUpToMenu(LoginActivityTest.newEmail("table-pages"));
		// A bare screen: the table's dealer thread would run the clock on.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Three empty hands give the gallery three pages.
		Vector hands = new Vector();
		for (int i = 0; i < 3; i++)
			hands.add(new HandController(host));
		HandsScrollView gallery = new HandsScrollView(host);
		gallery.setItems(hands);
		host.setContentView(gallery);
		gallery.setCurrentPage(1);
		AppRunner.idle();
		// A 20 ms touch at (200, 60) with no move.
		touch(gallery, 20, 200, 60);
		assertEquals("a tap turns no page", 1, gallery.getCurrentPage());
		// The two calls come back to back with no idle between them.
		gallery.setCurrentPage(2);
		gallery.setCurrentPage(1);
		assertEquals("two turns at once land on the second's page", gallery.getPageOffset(1), gallery.getScrollX());
		// A layout builds a hand view with no hand of its own: it shows an empty one.
		assertEquals(0, new HandView(host).getCardCount());
	}

	@Test
	public void theBetBarKeepsOneValueLabelPerChipAfterLeavingAndReturning() throws Exception {
		openTable(LoginActivityTest.newEmail("table-return"));
		// Leaving and returning runs the table's restart path. Afterwards the lowest chip must
		// still hold exactly one label, reading 25.
		table.pause().stop().restart().start().resume();
		AppRunner.idle();
		FrameLayout chip = (FrameLayout) game.findViewById(R.id.chip_lowest);
		assertEquals(1, chip.getChildCount());
		assertEquals("25", ((TextView) chip.getChildAt(0)).getText().toString());
	}

	@Test
	public void aResultWhileTheOptionsShowReachesThemOnce() throws Exception {
		openTable(LoginActivityTest.newEmail("table-result"));
		// Hands the table's controller to MenuActivityTest.optionsResults and expects exactly one.
		assertEquals(1, MenuActivityTest.optionsResults(table));
	}
}
