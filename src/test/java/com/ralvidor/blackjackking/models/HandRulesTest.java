/*
 * Checks the hand rules on HandModel, Shoe and HintModel directly. Hands are built from short card
 * names by card and hand, and each test then checks totals, payouts and XP, doubling and
 * splitting, the shoe's contents and cut, or strategy hints.
 */
package com.ralvidor.blackjackking.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a round rests on, through the model's own classes (no table needed). */
@RunWith(RobolectricTestRunner.class)
public class HandRulesTest {
	@Before
	public void chips() {
		PlayerProfile.init();
		// 1000 chips let a 100 bet be doubled but not a 2000 one, which doubleAndSplitRules relies
		// on.
		PlayerProfile.getInstance().setChips(1000);
	}

	/** A card from its short name: rank (A, 2..10, J, Q, K) then suit (C, D, H, S). */
	public static Card card(String name) {
		// The rank is everything but the last character, so "10H" gives "10" and the suit letter
		// H.
		String rank = name.substring(0, name.length() - 1);
		int value = "A".equals(rank) ? 1 : "J".equals(rank) ? 11 : "Q".equals(rank) ? 12 : "K".equals(rank) ? 13 : Integer.parseInt(rank);
		// The suit is the letter's place in "CDHS", so H gives 2; the value comes from the mapping
		// above, so K gives 13.
		return new Card(Card.Suit.fromValue("CDHS".indexOf(name.charAt(name.length() - 1))), Card.Value.fromValue(value));
	}

	static HandModel hand(long bet, String... cards) {
		HandModel h = new HandModel();
		h.setBet(bet);
		for (String c : cards)
			h.addCard(card(c));
		return h;
	}

	@Test
	public void totalsCountAcesAsElevenUntilOverTwentyOne() {
		HandModel soft = hand(10, "AH", "6S");
		// The ace counts 11: 11 + 6 = 17, and it can still drop to 1.
		assertEquals(17, soft.getValue());
		assertTrue(soft.hasSoftAce());
		HandModel hard = hand(10, "AH", "6S", "9D");
		// Counting it as 11 would reach 26, so the ace drops to 1: 1 + 6 + 9 = 16.
		assertEquals(16, hard.getValue());
		assertFalse(hard.hasSoftAce());
		// Only one ace can count 11: 11 + 1 + 9 = 21.
		assertEquals(21, hand(10, "AH", "AS", "9D").getValue());
		assertEquals(22, hand(10, "KH", "QS", "2D").getValue());
		assertTrue(hand(10, "KH", "QS", "2D").isBusted());
		assertTrue(hand(10, "AH", "KS").isBlackjack());
		assertFalse("three cards to 21 is no blackjack", hand(10, "7H", "7S", "7D").isBlackjack());
	}

	@Test
	public void payoutsAndXpFollowTheResult() {
		// For a bet of 100, result 1 pays 150 (3:2). Result 7 leaves the winnings at 0 but raises
		// the bet by half, to 150.
		long[][] cases = { // result, winnings, bet after payout for a bet of 100
				{ 1, 150, 100 }, { 2, 100, 100 }, { 3, -100, 100 }, { 4, 0, 100 }, { 5, -100, 100 }, { 6, 100, 100 }, { 7, 0, 150 }, { 9, -100, 100 } };
		for (long[] c : cases) {
			HandModel h = hand(100, "KH", "9S");
			h.setResult((int) c[0]);
			h.calculatePayout();
			assertEquals("winnings for result " + c[0], c[1], h.getWinnings());
			assertEquals("bet for result " + c[0], c[2], h.getBet());
		}
		// Result 1 at 50000 holds ten whole 5000s, so 10 × 2 = 20. A bet of 100 holds none and
		// still earns the base of 1.
		int[][] xp = { // result, bet, xp: a base of 1 (2 when won) per whole 5000, capped at 500/400/300
				{ 3, 100, 1 }, { 2, 100, 2 }, { 1, 50000, 20 }, { 2, 5000000, 400 }, { 3, 5000000, 300 }, { 1, 5000000, 500 } };
		for (int[] c : xp) {
			HandModel h = hand(c[1], "KH", "9S");
			h.setResult(c[0]);
			h.calculatePayout();
			assertEquals("xp for result " + c[0] + " at " + c[1], c[2], h.getXPAward());
		}
	}

	@Test
	public void doubleAndSplitRules() {
		HandModel two = hand(100, "6H", "5S");
		assertTrue(two.canDoubleDown());
		assertFalse(hand(100, "2H", "3S", "5D").canDoubleDown());
		assertFalse("needs chips for a second bet", hand(2000, "6H", "5S").canDoubleDown());
		two.doubleDown();
		assertEquals(200, two.getBet());
		assertTrue("a doubled hand takes no more decisions", two.isDone());

		assertTrue("any two ten-value cards are a pair", hand(100, "KH", "10S").canSplit());
		assertFalse(hand(100, "KH", "9S").canSplit());
		HandModel first = hand(100, "8H", "8S");
		// split leaves one card in each hand and returns the second hand.
		HandModel second = first.split();
		assertEquals(1, first.getCards().size());
		assertEquals(1, second.getCards().size());
		assertTrue(first.isSplit() && second.isSplit());
		// Each new 8 makes the first hand a pair again, so it splits twice more.
		first.addCard(card("8D"));
		first.split();
		first.addCard(card("8C"));
		first.split();
		first.addCard(card("8H"));
		// The count is read from the second hand, though only the first one split again.
		assertEquals("splits share one count", 3, second.getSplitCount());
		assertFalse("three splits at most", first.canSplit());

		HandModel aces = hand(100, "AH", "AS");
		HandModel otherAce = aces.split();
		aces.addCard(card("5D"));
		otherAce.addCard(card("KD"));
		assertTrue("split aces take one card each", aces.isDone() && otherAce.isDone());
		assertEquals(21, otherAce.getValue());
		assertFalse("21 on a split hand is no blackjack", otherAce.isBlackjack());
	}

	@Test
	public void theShoeHoldsEightDecksAndRefillsWithoutDuplicates() {
		Shoe shoe = new Shoe();
		// A new shoe has nothing to draw until refill, and it already reports that it needs a
		// reshuffle.
		assertNull("nothing to draw before the first cut", shoe.draw());
		assertTrue(shoe.needsReshuffle());
		// The second pass shows that a shoe drawn dry refills to a full 416 cards again.
		for (int round = 0; round < 2; round++) {
			shoe.refill();
			assertFalse(shoe.needsReshuffle());
			Map<String, Integer> counts = new HashMap<String, Integer>();
			Set<Card> seen = new HashSet<Card>();
			int drawn = 0;
			for (Card c = shoe.draw(); c != null; c = shoe.draw()) {
				assertTrue("each card once per shoe", seen.add(c));
				// Cards are keyed by rank and value together. Eight decks give 13 keys of 32 cards
				// each (8 decks × 4 suits).
				String key = c.getRank() + "/" + c.getValue();
				counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
				drawn++;
				// At 207 cards drawn the cut card has not been reached; at 311 it has.
				if (drawn == 207 || drawn == 311)
					assertEquals("the cut card lies 208 to 311 cards in", drawn == 311, shoe.needsReshuffle());
			}
			assertEquals(416, drawn);
			assertEquals(13, counts.size());
			for (int n : counts.values())
				assertEquals(32, n);
			assertTrue(shoe.needsReshuffle());
		}
	}

	@Test
	public void hintsFollowTheStrategyTables() {
		// Each case holds the player's cards, the dealer's up card and the expected hint.
		Object[][] cases = {
				{ new String[] { "10H", "6S" }, "10D", HintModel.Action.HIT },
				{ new String[] { "10H", "2S" }, "4D", HintModel.Action.STAND },
				{ new String[] { "6H", "5S" }, "6D", HintModel.Action.DOUBLE },
				{ new String[] { "2H", "4S", "5D" }, "6D", HintModel.Action.HIT }, // no double on three cards
				{ new String[] { "8H", "8S" }, "AD", HintModel.Action.SPLIT },
				{ new String[] { "KH", "QS" }, "6D", HintModel.Action.STAND },
				{ new String[] { "AH", "7S" }, "3D", HintModel.Action.DOUBLE },
				{ new String[] { "AH", "7S" }, "9D", HintModel.Action.HIT },
				{ new String[] { "9H", "9S" }, "7D", HintModel.Action.STAND } };
		for (Object[] c : cases) {
			HandModel h = hand(100, (String[]) c[0]);
			h.getValue();
			assertEquals(String.join(",", (String[]) c[0]) + " against " + c[1], c[2], HintModel.getHint(h, card((String) c[1])));
		}
	}
}
