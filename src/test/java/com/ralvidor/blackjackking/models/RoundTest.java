/*
 * Plays whole rounds through BlackjackModel on an open table. Each test stacks the shoe, bets with
 * addChip and placeBet, and steps through the player's moves. It then checks results, winnings,
 * the server's bankroll and stats, and what a reopened table restores. The failure cases make one
 * server request fail through AppRunner.standIn. They then check that the saved game keeps the
 * unsent results until the table opens again.
 */
package com.ralvidor.blackjackking.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralvidor.AppRunner;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.views.IngameActivityTest;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The round through BlackjackModel and its callbacks, on the real table (IngameView is the model's
 * GameView), with its effects on the stand-in server. A fresh account holds $10000: bet options
 * 25, 100, 500, 2500 (tiers 0 to 3), table maximum 10000.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = IngameActivityTest.HostSurfaceView.class)
public class RoundTest {
	BlackjackModel model;

	/**
	 * Opens a new account's table and keeps its model for the helpers below.
	 */
	void open(String email) throws Exception {
		IngameActivityTest.openTable(email);
		model = IngameActivityTest.model();
	}

	@After
	public void tearDown() {
		IngameActivityTest.closeTable();
		GameStore.getInstance().clearGame();
	}

	/**
	 * The shoe is stacked before placeBet, so the deal draws exactly the given cards.
	 */
	void deal(String... cards) throws Exception {
		IngameActivityTest.stackShoe(model, cards);
		model.placeBet();
		AppRunner.idle();
	}

	/**
	 * Idles twice so that work posted during the first idle also runs before anything is checked.
	 */
	void step(Runnable action) throws Exception {
		action.run();
		AppRunner.idle();
		AppRunner.idle();
	}

	HandController hand(int i) {
		return (HandController) model.getHands().get(i);
	}

	/**
	 * Fetches the current player's stats over HTTP and returns the JSON's stats object.
	 */
	static JSONObject stats() throws Exception {
		try (InputStream in = new URL("https://api.example/v3/stats/" + PlayerProfile.getInstance().getUserId()).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("stats");
		}
	}

	@Test
	public void theDealerDrawsBelowSeventeenStandsOnSoftSeventeenAndABustLosesFirst() throws Exception {
		open("round-dealer@example.com");
		// Tier 2 is the 500 chip. In deal order the player gets 10H and 8D (18), and the dealer
		// gets 6S and AC, a soft 17.
		model.addChip(2);
		deal("10H", "6S", "8D", "AC");
		step(model::stand);
		assertEquals("the dealer stands on a soft 17", 2, model.getDealerHand().getModel().getCards().size());
		assertEquals(2, hand(0).getModel().getResult());

		step(model::resetState);
		model.addChip(2);
		// With a second seat open, hand 0 gets 10H+2D (12), hand 1 gets 9H+9D (18) and the dealer
		// gets 10S+6C (16). The double draws KH (22), and the dealer then draws 8H (24).
		model.setPositionActive(true, 1, false);
		deal("10H", "9H", "10S", "2D", "9D", "6C", "KH", "8H");
		step(model::doubleDown);
		assertTrue(hand(0).getModel().isBusted());
		step(model::stand);
		assertEquals("the dealer draws on 16", 24, model.getDealerHand().getTotal());
		assertEquals("a busted hand loses though the dealer busts too", 5, hand(0).getModel().getResult());
		assertEquals(-1000, hand(0).getModel().getWinnings());
		assertEquals(2, hand(1).getModel().getResult());
		AppRunner.idle();
		JSONObject stats = stats();
		assertEquals(2, stats.getLong("hands_won"));
		assertEquals(1, stats.getLong("hands_lost"));
		assertEquals("the doubled bust counts as a lost double", 1, stats.getLong("dds_lost"));
		// Round one charges 500 and returns 1000. Round two charges 1000 for two seats and 500
		// more for the double, then returns 1000 for the winning seat.
		assertEquals(10000 - 500 + 1000 - 1000 - 500 + 1000, IngameActivityTest.serverBankroll());
	}

	@Test
	public void blackjacksPayThreeToTwoAndTheRoundReachesServerXpAndAchievements() throws Exception {
		open("round-effects@example.com");
		// Four tier-3 chips make a 10000 bet. AH with KD is a blackjack against 9S+7C and is paid
		// 15000 at 3:2, so the bankroll is 10000 - 10000 + 25000.
		for (int i = 0; i < 4; i++)
			model.addChip(3);
		deal("AH", "9S", "KD", "7C");
		assertEquals(1, hand(0).getModel().getResult());
		assertEquals(15000, hand(0).getWinnings());
		assertEquals(25000, IngameActivityTest.serverBankroll());
		AppRunner.idle();
		JSONObject stats = stats();
		// Two whole 5000s at 2 XP each on a win.
		assertEquals(4, stats.getLong("xp"));
		assertEquals(1, stats.getLong("player_bj"));
		JSONObject achievements = AppRunner.standIn("account/" + PlayerProfile.getInstance().getUserId()).getJSONObject("achievements");
		assertEquals("taste of blackjack", 1, achievements.getLong("6"));

		step(model::resetState);
		// getLastBet puts back the previous 10000 bet, as the bankroll sum below shows: 25000 -
		// 10000 + 25000 + 150.
		model.getLastBet();
		deal("AS", "9S", "QD", "7C");
		assertEquals("8 XP reach level 2", 2, PlayerProfile.getInstance().getLevel());
		assertNotNull(AppRunner.dialog(IngameActivityTest.game, "LEVEL_UP_DIALOG"));
		assertEquals("two blackjacks and the level-up reward", 40150, IngameActivityTest.serverBankroll());
	}

	@Test
	public void aRoundSettledByTheDealersBlackjackIsRestoredFaceUp() throws Exception {
		open("round-restore@example.com");
		model.addChip(2);
		// Player 10H+9S (19) against the dealer's KD+AC.
		deal("10H", "KD", "9S", "AC");
		assertEquals("a ten up and a natural settle at once", 9, hand(0).getModel().getResult());
		// Closing and reopening the table loads the settled round from the saved game.
		IngameActivityTest.closeTable();
		IngameActivityTest.play();
		model = IngameActivityTest.model();
		assertEquals(2, model.getState());
		View dealer = model.getDealerHand().getView();
		assertEquals("the hole card stays turned up", "21", ((TextView) dealer.findViewById(R.id.hand_total_textview)).getText());
		assertEquals("$-500", ((TextView) IngameActivityTest.game.findViewById(R.id.ingame_money_text)).getText());
	}

	@Test
	public void aFailedRoundEndIsSavedAndSentAgainWhenTheTableOpensNext() throws Exception {
		open("round-failed@example.com");
		model.addChip(2);
		// Player 10H+9D (19) against the dealer's 9S+8C (17).
		deal("10H", "9S", "9D", "8C");
		// Makes the next bankroll update fail, so the win's credit is not applied.
		AppRunner.standIn("fail_next?path=/v3/users/" + PlayerProfile.getInstance().getUserId() + "/bankroll/relative_update");
		step(model::stand);
		assertEquals("the credit failed", 9500, IngameActivityTest.serverBankroll());
		ArrayList saved = (ArrayList) GameStore.getInstance().loadGame();
		assertEquals("a fresh table is stored", 0, saved.get(4));
		assertEquals("with the round's unsent results", Boolean.TRUE, saved.get(9));
		// This matches the credit the reopened table sends: 9500 + 1000 = 10500.
		assertEquals(1000L, saved.get(12));

		IngameActivityTest.closeTable();
		IngameActivityTest.play();
		assertEquals("the credit is sent again", 10500, IngameActivityTest.serverBankroll());
		// The stats follow the credit, so the test idles up to 20 times until they arrive.
		for (int i = 0; i < 20 && stats().getLong("hands_won") == 0; i++)
			AppRunner.idle();
		assertEquals("then the round's stats", 1, stats().getLong("hands_won"));
		assertEquals(0, IngameActivityTest.model().getState());
	}

	@Test
	public void aClearedGameLoadsAsNone() throws Exception {
		GameStore.getInstance().clearGame();
		assertNull(GameStore.getInstance().loadGame());
	}

	@Test
	public void aMissingChipListShowsTheErrorAndGivesNoProducts() throws Exception {
		open("round-no-chips@example.com");
		assertNull(Product.parseList(null));
		AppRunner.idle();
		assertNotNull(AppRunner.dialog(IngameActivityTest.game, "ERROR_DIALOG"));
	}

	@Test
	public void aRoundDealtAfterAFailedReportComesBackWhenLeftMidRound() throws Exception {
		open("round-failed-left@example.com");
		model.addChip(2);
		deal("10H", "9S", "9D", "8C");
		// This time the round's stats report fails instead of the credit.
		AppRunner.standIn("fail_next?path=/v3/stats/" + PlayerProfile.getInstance().getUserId() + "/round_complete");
		step(model::stand);
		assertEquals(0, stats().getLong("hands_won"));
		step(model::resetState);
		model.addChip(2);
		// Player 10C+5D (15) against 7S+KC. The bankroll is 9500 + 1000 - 500.
		deal("10C", "7S", "5D", "KC");
		assertEquals("the new bet is charged", 10000, IngameActivityTest.serverBankroll());
		// Leaving by the home button mid-round saves the round in play.
		IngameActivityTest.game.findViewById(R.id.ingame_home_button).performClick();
		AppRunner.idle();
		IngameActivityTest.closeTable();

		IngameActivityTest.play();
		model = IngameActivityTest.model();
		assertEquals("the round in play comes back", 1, model.getState());
		assertEquals(15, hand(0).getTotal());
		assertEquals(500, hand(0).getModel().getBet());
		for (int i = 0; i < 20 && stats().getLong("hands_won") == 0; i++)
			AppRunner.idle();
		assertEquals("the failed report is sent again", 1, stats().getLong("hands_won"));
	}
}
