/*
 * Runs one blackjack table round for up to three player hands and a dealer hand. Chips are stacked
 * into a bet, placeBet charges it once per hand, and the cards are dealt through animation
 * callbacks. Those callbacks call back into playHand to step through the hands. Once no hand is
 * left, the dealer is revealed; DealerTurnCallback and DealerDrawCallback draw cards until
 * settleRound decides each hand. settleRound then sends the payout or the stats to the server and
 * finishes the round. The package-level fields are shared with those callbacks. The table's state
 * is saved and restored as a fixed 14-slot list.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.blackjackking.views.MyDialog;
import com.ralvidor.blackjackking.views.RateMeDialog;
import com.ralvidor.blackjackking.views.callbacks.GameView;
import com.ralvidor.blackjackking.views.callbacks.PanelView;
import com.ralvidor.lifecycle.BaseController;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.BankrollAdjustmentRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.network.request.RoundCompleteRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * Round model for one seat with up to three hands and a dealer hand. state is 0 after reset and
 * resetState, 1 while hands are played, 2 after settleRound, 3 when placeBet finds the shoe needs
 * reshuffling, and 4 after markInsurancePending.
 */
public class BlackjackModel extends BaseController implements RequestListener {
	/**
	 * Every deal, hit, double and split draws from this shoe. reset replaces it, cutDeck refills
	 * it, and it is saved in slot 0.
	 */
	protected Shoe shoe = null;
	/**
	 * Player hands in play order: index 0 acts first, and a split inserts the new hand right after
	 * its source. getCurrentHandIndex, selectHand and getHandBet count from the end of this list
	 * instead.
	 */
	protected Vector hands = null;
	/**
	 * The hand that player actions apply to; the callbacks in this package read and advance it.
	 */
	HandController currentHand = null;
	HandController dealerHand = null;
	/**
	 * The per-hand amount being built while state is 0. placeBet charges it once for every hand.
	 */
	private long currentBet = 0;
	/**
	 * The last placed bet, kept for repeating it. addChip and clearBet zero it; placeBet sets it.
	 */
	private long nextBet = 0;
	int state = 0;
	/**
	 * Option indexes pushed by addChip, so handleTableClick can undo chips in reverse order.
	 */
	private Stack betStack;
	/**
	 * Two optional extra seats. getHandCount is 1 plus the true entries, so 1 to 3.
	 */
	private boolean[] activePositions = new boolean[2];
	/**
	 * Per-round counters: settleRound resets them first, and RoundStateObserver moves their XP to
	 * the profile.
	 */
	StatsObject stats = new StatsObject();
	/**
	 * Set when the round-complete request failed; restoreState resends the round end while it is
	 * true.
	 */
	boolean saved = false;
	private boolean playerWon = false;
	/**
	 * Set by toInitialState and cleared by placeBet; the view reads it through isStateSaving.
	 */
	private boolean stateSaving = false;
	/**
	 * Set by any call to canTakeInsurance, including the one inside settleRound, and cleared by
	 * dealRound.
	 */
	private boolean dealerChecked = false;
	/**
	 * Sum of winnings plus stake over all hands in settleRound, then sent as a bankroll credit.
	 */
	long payoutTotal = 0;

	/**
	 * No dealer hand or player hand exists yet, so initHands, newGame or restoreState must run
	 * before any deal.
	 */
	public BlackjackModel(GameView view) {
		shoe = new Shoe();
		setOwner(view);
		hands = new Vector();
		betStack = new Stack();
	}

	/**
	 * Returns false and leaves currentHand unchanged on the last hand. For example, with 3 hands
	 * and the current one at index 1 it moves to index 2; at index 2 it returns false.
	 */
	private boolean moveToNextHand() {
		if (hands.indexOf(currentHand) < hands.size() - 1) {
			currentHand = (HandController) hands.elementAt(hands.indexOf(currentHand) + 1);
			((GameView) owner).showCurrentHand();
			return true;
		}
		return false;
	}

	/**
	 * Marks the dealer result before the hole card animation. DealerTurnCallback then decides
	 * whether to draw or to settle.
	 */
	private void revealDealer() {
		((GameView) owner).setActionsEnabled(false);
		dealerHand.setResult(8);
		dealerHand.revealHoleCard(new DealerTurnCallback(this));
	}

	/**
	 * Draws one card; DealerDrawCallback calls this again until the dealer stands or busts.
	 */
	final void dealerHit() {
		dealerHand.dealCard(shoe.draw(), (GameView) owner, new DealerDrawCallback(this));
	}

	/**
	 * The checks run in a set order. A player blackjack is tested first, so an insured blackjack
	 * gets result 6 even against a dealer blackjack. The dealer blackjack comes next, then the
	 * player bust, then the dealer bust, then a comparison of totals.
	 */
	final void settleRound() {
		state = 2;
		stats.reset();
		payoutTotal = 0;
		playerWon = false;
		Iterator iter = hands.iterator();
		while (iter.hasNext()) {
			HandController h = (HandController) iter.next();
			if (h.getModel().isBlackjack()) {
				stats.addPlayerBj(1);
				if (h.getModel().isInsured()) {
					h.getModel().setResult(6);
					AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.winValue);
				} else if (dealerHand.getModel().isBlackjack()) {
					h.getModel().setResult(4);
					stats.addHandsPush(1);
					stats.setDealerBj(1);
					AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.pushValue);
				} else {
					h.getModel().setResult(1);
					playerWon = true;
					stats.addHandsWon(1);
					AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.winValue);
				}
			} else if (dealerHand.getModel().isBlackjack()) {
				stats.setDealerBj(1);
				if (h.getModel().isInsured()) {
					h.getModel().setResult(7);
					stats.addHandsPush(1);
					AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.pushValue);
				} else {
					h.getModel().setResult(9);
					stats.addHandsLost(1);
					AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.loseValue);
				}
			} else if (h.getModel().isBusted()) {
				h.getModel().setResult(5);
				stats.addHandsLost(1);
				AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.loseValue);
			} else if (dealerHand.getModel().isBusted()) {
				h.getModel().setResult(2);
				playerWon = true;
				stats.addHandsWon(1);
				AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.winValue);
			} else if (h.getTotal() > dealerHand.getTotal()) {
				h.setResult(2);
				playerWon = true;
				stats.addHandsWon(1);
				AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.winValue);
			} else if (h.getTotal() == dealerHand.getTotal()) {
				h.setResult(4);
				stats.addHandsPush(1);
				AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.pushValue);
			} else {
				h.setResult(3);
				stats.addHandsLost(1);
				AnalyticsTracker.logEvent(AnalyticsEvents.winLossDistributionEvent, AnalyticsEvents.loseValue);
			}
			if (h.getModel().isSplit())
				stats.addSplitsMade(1);
			// Only results 2, 3 and 5 count toward doubled-hand stats; a push on a doubled hand is
			// not counted.
			if (h.getModel().isDoubleDown()) {
				if (h.getResult() == 2)
					stats.addDdWon(1);
				else if (h.getResult() == 3 || h.getResult() == 5)
					stats.addDdLost(1);
			}
			// The inner if/else pairs with the inner if. The last branch calls canTakeInsurance,
			// which checks currentHand rather than h, and sets dealerChecked as it does so.
			if (dealerHand.getModel().isBlackjack())
				if (h.getModel().isInsured())
					stats.addInsuranceSuccess(1);
				else
					stats.addInsuranceDeclinedFail(1);
			else
			if (h.getModel().isInsured())
				stats.addInsuranceFail(1);
			else if (canTakeInsurance())
				stats.addInsuranceDeclinedSuccess(1);
			// settleBet runs before the winnings are read. Example: a bet of 10 with winnings of
			// 10 adds 20 to payoutTotal.
			h.settleBet();
			stats.addXp(h.getModel().getXPAward());
			payoutTotal += h.getModel().getWinnings() + h.getModel().getBet();

		}
		// Every path to here has turned the hole card up; result 8 keeps it face up when redrawn.
		dealerHand.setResult(8);
		AchievementManager.getInstance().evaluateRound(hands, dealerHand);
		// The server request is only sent here; its observer handles the reply later, after
		// finishRound has already run.
		scheduleRoundEnd();
		finishRound();
	}

	/**
	 * Clears saved before each send; RoundStateObserver sets it again if the stats request fails.
	 */
	private void scheduleRoundEnd() {
		saved = false;
		// If payoutTotal is zero, then we knew the bankroll remains the same.
		if (payoutTotal == 0) {
			ApiClient.getInstance().send(new RoundCompleteRequest(new RoundStateObserver(this), getStats()));
		} else
			ApiClient.getInstance().send(new BankrollAdjustmentRequest(new PayoutCreditObserver(this), payoutTotal));
	}

	/**
	 * Deals recursively: one card to each player hand in order, then one to the dealer. While the
	 * dealer model holds fewer than two cards, it starts a second pass. With 2 hands the order is
	 * P0, P1, D, P0, P1, D.
	 */
	private void dealHands(int count) {
		if (count < hands.size()) {
			((HandController) hands.get(count)).dealCard(shoe.draw(), (GameView) owner, new PlayerDealCallback(this, count));
			dealHands(count + 1);
		} else {
			dealerHand.dealCard(shoe.draw(), (GameView) owner, new DealerDealCallback(this));
			if (dealerHand.getModel().getCards().size() < 2) {
				dealHands(0);
			}
		}
	}

	/**
	 * In state 1, a hand that has just ended moves play to the next one. With no next hand, the
	 * dealer is revealed. A next hand holding one card, as after a split, gets its second card. A
	 * hand already done is skipped by recursing. In state 4, it steps the insurance offer through
	 * the remaining hands before play starts.
	 */
	public void playHand() {
		if (state == 1) {
			if (!moveToNextHand()) {
				((GameView) owner).setActionsEnabled(false);
				revealDealer();
			} else if (currentHand.getModel().getCards().size() == 1) {
				((GameView) owner).setActionsEnabled(false);
				currentHand.dealCard(shoe.draw(), (GameView) owner, new SecondCardCallback(this));
				((GameView) owner).runNextActionAfterScroll();
			} else if (currentHand.getModel().isDone()) {
				playHand();
			} else {
				((GameView) owner).setActionsEnabled(true);
				((GameView) owner).updateDoubleSplitButtons();
			}

		} else if (state == 4) {
			if (moveToNextHand()) {
				((PanelView) owner).showInsuranceDialog();
			} else {
				// After the last insurance offer, a dealer blackjack is shown with no player
				// actions. Otherwise play switches to state 1 at the first hand.
				if (dealerHand.getModel().isBlackjack()) {
					((GameView) owner).setActionsEnabled(false);
					dealerHand.getView().revealSecondCard(new ContinueListener(this));
				} else {
					state = 1;
					currentHand = (HandController) hands.firstElement();
					((GameView) owner).showCurrentHand();
					((GameView) owner).setActionsEnabled(true);
					((GameView) owner).updateDoubleSplitButtons();

					// A blackjack first hand is already done, so playHand moves past it at once.
					if (currentHand.getModel().isBlackjack()) {
						playHand();
					}
					((GameView) owner).queueAction(new SettleHandsTask(this));
					((GameView) owner).runNextActionAfterScroll();
				}
			}
		}
	}

	public boolean isDealerChecked() {
		return dealerChecked;
	}

	public void markInsurancePending() {
		state = 4;
	}

	/**
	 * The chips must cover half of currentHand's bet, using integer division (a bet of 25 needs
	 * 12). The dealer's first card must also be an ace. dealerChecked is set even when this
	 * returns false.
	 */
	public boolean canTakeInsurance() {
		dealerChecked = true;
		if (PlayerProfile.getInstance().getChips() < currentHand.getModel().getBet() / 2)
			return false;
		return ((Card) dealerHand.getModel().getCards().get(0)).isAce();
	}

	/**
	 * Resets currentHand to the first hand so that showState and the next round start from index
	 * 0.
	 */
	public void finishRound() {
		if (playerWon) {
			RateMeDialog.incrementHandWins();
		}
		currentHand = (HandController) hands.firstElement();
		((GameView) owner).showState();
	}

	/**
	 * Resumes a restored round in state 1 whose current hand is already finished.
	 */
	public void startGame() {
		if (state == 1)
			if (currentHand.getModel().isDone())
				playHand();
	}

	/**
	 * This slot order is the format restoreState reads: 0 shoe, 1 bet, 2 current hand index, 3
	 * dealer model, 4 state, 5 hand models, 6 nextBet, 7-8 position flags, 9 saved, 10 stats, 11
	 * betStack, 12 payoutTotal, 13 bet tier. Any added or moved slot must change in both.
	 */
	public Serializable toSaveState() {
		Vector handModels = new Vector();
		Iterator i = hands.iterator();
		while (i.hasNext())
			handModels.add(((HandController) i.next()).getModel());

		ArrayList s = new ArrayList();
		s.add(0, shoe);
		s.add(1, new Long(currentBet));
		// Stored as a position; restoreState uses it in hands.get, so it must fall within the
		// saved hand list.
		s.add(2, new Integer(hands.indexOf(currentHand)));
		s.add(3, dealerHand.getModel());
		s.add(4, new Integer(state));
		s.add(5, handModels);
		s.add(6, new Long(nextBet));
		s.add(7, new Boolean(activePositions[0]));
		s.add(8, new Boolean(activePositions[1]));
		s.add(9, new Boolean(saved));
		s.add(10, stats);
		s.add(11, betStack);
		s.add(12, new Long(payoutTotal));
		// The tier is stored so restoreState can drop bet amounts built under a different tier.
		s.add(13, new Integer(BetTiers.getInstance().getTier()));

		return s;
	}

	/**
	 * Snapshot of a fresh round in slots 0 to 13: one empty hand, no bet, state 0. Shoe, nextBet,
	 * saved, stats, betStack and payoutTotal carry over, so unsent round results survive. This
	 * also sets stateSaving, until the next bet is placed.
	 */
	public Serializable toInitialState() {
		stateSaving = true;
		Vector handModels = new Vector();
		handModels.add(new HandModel());

		ArrayList s = new ArrayList();
		s.add(0, shoe);
		s.add(1, new Long(0));
		s.add(2, new Integer(0));
		s.add(3, new HandModel(new SplitCount(), true));
		s.add(4, new Integer(0));
		s.add(5, handModels);
		s.add(6, new Long(nextBet));
		s.add(7, new Boolean(false));
		s.add(8, new Boolean(false));
		s.add(9, new Boolean(saved));
		s.add(10, stats);
		s.add(11, betStack);
		s.add(12, new Long(payoutTotal));
		s.add(13, new Integer(BetTiers.getInstance().getTier()));

		return s;
	}

	/**
	 * Adds to the existing list rather than replacing it. newGame calls reset first, so it starts
	 * from an empty list.
	 */
	public void initHands() {
		hands.add(new HandController(((GameView) owner).getContext()));
		currentHand = (HandController) hands.firstElement();
		dealerHand = new HandController(((GameView) owner).getContext(), true);
	}

	/**
	 * A fresh game when nothing is restored: new shoe, state 0, one player hand and a dealer hand.
	 */
	public void newGame() {
		reset();
		initHands();
	}

	public boolean isStateSaving() {
		return stateSaving;
	}

	/**
	 * Leaves hands empty, and stats and stateSaving untouched; initHands must follow before the
	 * model is used.
	 */
	public void reset() {
		shoe = new Shoe();
		hands = new Vector();
		betStack = new Stack();
		state = 0;
		currentBet = 0;
		nextBet = 0;
		dealerHand = new HandController(((GameView) owner).getContext(), true);
		activePositions[0] = false;
		activePositions[1] = false;
		saved = false;
		payoutTotal = 0;
	}

	@Override
	public void onDetach() {

	}

	/**
	 * Reads the slots in the order toSaveState writes them. A finished dealer hand has its cards
	 * revealed. A changed bet tier clears currentBet, nextBet and betStack. With saved set, the
	 * round end is sent again.
	 */
	public void restoreState(Serializable s) {
		Vector handModels = new Vector();
		ArrayList v = (ArrayList) s;

		shoe = (Shoe) v.get(0);
		currentBet = ((Long) v.get(1)).longValue();
		int index = ((Integer) v.get(2)).intValue();
		dealerHand = new HandController(((GameView) owner).getContext(), (HandModel) v.get(3));
		if (dealerHand.getModel().isDone()) {
			dealerHand.getView().revealCards();
		}
		state = ((Integer) v.get(4)).intValue();
		handModels = (Vector) v.get(5);
		nextBet = ((Long) v.get(6)).longValue();
		activePositions[0] = ((Boolean) v.get(7)).booleanValue();
		activePositions[1] = ((Boolean) v.get(8)).booleanValue();
		saved = ((Boolean) v.get(9)).booleanValue();
		stats = (StatsObject) v.get(10);
		betStack = (Stack) v.get(11);
		payoutTotal = ((Long) v.get(12)).longValue();
		if (((Integer) v.get(13)).intValue() != BetTiers.getInstance().getTier()) {
			currentBet = 0;
			nextBet = 0;
			betStack.clear();
		}
		hands.removeAllElements();
		Iterator iter = handModels.iterator();
		while (iter.hasNext()) {
			hands.add(new HandController(((GameView) owner).getContext(), (HandModel) iter.next()));
		}
		currentHand = (HandController) hands.get(index);
		if (saved)
			scheduleRoundEnd();
	}

	/**
	 * Accepting without a blackjack charges half the bet (bet >> 1, so 25 charges 12). Accepting
	 * with a blackjack charges nothing and takes the decline path. Declining goes straight to
	 * playHand.
	 */
	public void handleInsurance(boolean accept) {
		if (accept) {
			if (!currentHand.getModel().isBlackjack()) {
				ApiClient.getInstance().send(new BankrollAdjustmentRequest(this, -(currentHand.getModel().getBet() >> 1)));
				currentHand.resolveInsurance(new InsuranceAcceptCallback(this));
			} else
				currentHand.resolveInsurance(new InsuranceDeclineCallback(this));
		} else
			playHand();
	}

	/**
	 * i must be 0 or 1, the range of activePositions.
	 */
	public void setPositionActive(boolean value, int i, boolean animate) {
		activePositions[i] = value;
		if (animate) {
			((GameView) owner).moveSeatChips(i, value);
		}

		((GameView) owner).updateBarChips(-1);
		((GameView) owner).showState();
	}

	/**
	 * i counts from the last hand: with 3 hands, i = 0 selects index 2.
	 */
	public void selectHand(int i) {
		currentHand = (HandController) hands.get(hands.size() - i - 1);
		((GameView) owner).showHandResult();
	}

	@Override
	public void onSuccess(ApiRequest request) {
	}

	/**
	 * Bet, double, split and insurance charges all use this listener. A failure in any of them
	 * stores a fresh-round snapshot.
	 */
	@Override
	public void onFailure(ApiRequest request) {
		GameStore.getInstance().save(toInitialState());
	}

	/**
	 * Stores the snapshot of a fresh round (unsent results included) and, through toInitialState,
	 * sets stateSaving so the view does not save this game again when it is destroyed.
	 */
	public void endRound() {
		GameStore.getInstance().save(toInitialState());
	}

	public int getState() {
		return state;
	}

	public long getHandBet(int i) {
		return ((HandController) hands.get(hands.size() - i - 1)).getModel().getBet();
	}

	/**
	 * A remembered bet above the tier maximum or the chips is dropped. Chips below the tier
	 * minimum bring up the out-of-chips dialog.
	 */
	public void resetState() {
		state = 0;
		if (nextBet > BetTiers.getInstance().getMaxBet() || nextBet > PlayerProfile.getInstance().getChips())
			nextBet = 0;
		if (PlayerProfile.getInstance().getChips() < BetTiers.getInstance().getMinBet())
			MyDialog.showOutOfChipsDialog();
		betStack.clear();
		currentBet = 0;
		((GameView) owner).showState();
		((GameView) owner).updateBarChips(0);
	}

	/**
	 * betStack records the option index so handleTableClick subtracts the same amount. The bet must fit
	 * every hand: current 20 plus option 10 with 2 hands needs 60 chips. nextBet is cleared
	 * because a new bet is being built.
	 */
	public boolean addChip(int optionIndex) {
		long newBet = currentBet + BetTiers.getInstance().getBetOptions()[optionIndex];
		if (newBet * getHandCount() <= PlayerProfile.getInstance().getChips() && newBet <= BetTiers.getInstance().getMaxBet()) {
			nextBet = 0;
			currentBet = newBet;
			betStack.push(new Integer(optionIndex));
			((GameView) owner).showState();
			return true;
		}
		return false;
	}

	public int getHandCount() {
		int count = 1;
		for (int i = 0; i < activePositions.length; i++) {
			count += activePositions[i] ? 1 : 0;
		}

		return count;
	}

	public boolean[] getActivePositions() {
		return activePositions;
	}

	/**
	 * Example: a bet of 20 on 2 hands needs 60 chips to open a third seat; a table already at 3
	 * hands returns false.
	 */
	public boolean hasMoneyForPosition() {
		return getHandCount() < 3 && currentBet * (getHandCount() + 1) <= PlayerProfile.getInstance().getChips();
	}

	/**
	 * Reverse index matching selectHand and getHandBet: with 3 hands and the current one at index
	 * 0, this returns 2.
	 */
	public int getCurrentHandIndex() {
		return hands.size() - hands.indexOf(currentHand) - 1;
	}

	/**
	 * Undoes the last chip. With no chips on the stack, it clears the bet and the remembered
	 * nextBet too.
	 */
	public void handleTableClick() {
		if (betStack.isEmpty())
			clearBet();
		else {
			int optionIndex = ((Integer) betStack.pop()).intValue();
			currentBet -= BetTiers.getInstance().getBetOptions()[optionIndex];
			((GameView) owner).removeChip(optionIndex);
			((GameView) owner).showState();
			SoundManager.getInstance().playSound(9);
		}
	}

	public void clearBet() {
		nextBet = 0;
		currentBet = 0;
		betStack.clear();
		((GameView) owner).clearChipStacks();
		((GameView) owner).showState();
	}

	public long getActiveBet() {
		// Before the deal, this is the bet being built; afterwards it is the current hand's stake.
		return state == 0 ? currentBet : currentHand.getModel().getBet();
	}

	/**
	 * Copies nextBet into currentBet as a side effect, so the last bet becomes the one built.
	 */
	public long getLastBet() {
		currentBet = nextBet;
		return nextBet;
	}

	/**
	 * A remembered nextBet, when nonzero, is checked instead of currentBet. Either must be at
	 * least the minimum and, times the hand count, within the chips. Example: minimum 10 and
	 * currentBet 5 with no nextBet gives false.
	 */
	public boolean canPlaceBet() {
		boolean result = true;
		if (nextBet != 0) {
			if (nextBet < BetTiers.getInstance().getMinBet() || nextBet * getHandCount() > PlayerProfile.getInstance().getChips())
				result = false;
		} else {
			if (currentBet < BetTiers.getInstance().getMinBet() || currentBet * getHandCount() > PlayerProfile.getInstance().getChips())
				result = false;
		}
		return result;
	}

	public boolean hasPendingBet() {
		return nextBet != 0;
	}

	/**
	 * Remembers this bet for getLastBet and resizes hands to getHandCount, with setSize dropping
	 * extras. It charges bet times hands (25 on 3 hands charges 75) and deals, unless the shoe
	 * needs reshuffling: then state 3 waits for cutDeck.
	 */
	public void placeBet() {
		// A new round: the view saves the table again when it is destroyed.
		stateSaving = false;
		nextBet = currentBet;
		if (hands.size() != getHandCount()) {
			while (hands.size() < getHandCount()) {
				hands.add(new HandController(((GameView) owner).getContext()));
			}
			if (hands.size() > getHandCount())
				hands.setSize(getHandCount());
		}

		((GameView) owner).refreshHands();
		// Sent as one negative adjustment: currentBet times the hand count.
		long total = 0;
		Iterator iter = hands.iterator();
		while (iter.hasNext()) {
			((HandController) iter.next()).setBet(currentBet);
			total += currentBet;
		}
		ApiClient.getInstance().send(new BankrollAdjustmentRequest(this, -total));

		((GameView) owner).clearChipStacks();

		// Set to 1 first so that the shoe check alone decides between dealing and waiting in state
		// 3.
		state = 1;
		if (shoe.needsReshuffle()) {
			state = 3;
			((GameView) owner).showState();
		} else {
			((GameView) owner).getHandler().post(new StartRoundRunnable(this));
		}
	}

	/**
	 * Reached from state 3: refills the shoe, then deals the round that placeBet held back.
	 */
	public void cutDeck() {
		shoe.refill();
		state = 1;
		dealRound();
	}

	/**
	 * Clears every hand and the dealer, resets dealerChecked, then queues the deal animations. A
	 * single hand runs the next action directly; more hands wait for the scroll.
	 */
	public void dealRound() {
		currentHand = (HandController) hands.firstElement();
		((GameView) owner).showRoundStart();
		((GameView) owner).showState();
		((GameView) owner).setActionsEnabled(false);
		dealerHand.clear();
		dealerHand.getView().resetCards();
		Iterator iter = hands.iterator();
		while (iter.hasNext()) {
			HandController h = (HandController) iter.next();
			h.clear();
		}
		dealerChecked = false;
		SoundManager.getInstance().playSound(2);
		dealHands(0);
		if (hands.size() == 1)
			((GameView) owner).runNextAction();
		else
			((GameView) owner).runNextActionAfterScroll();
	}

	public HandController getPlayerHand() {
		return currentHand;
	}

	public HandController getDealerHand() {
		return dealerHand;
	}

	public Vector getHands() {
		return hands;
	}

	public StatsObject getStats() {
		return stats;
	}

	public void hit() {
		SoundManager.getInstance().playSound(17);
		// No card is drawn at 21 or more, and actions stay enabled.
		if (currentHand.getModel().getValue() < 21) {
			currentHand.dealCard(shoe.draw(), (GameView) owner, new PlayerHitCallback(this));
			currentHand.getModel().endFirstAction();
			((GameView) owner).setActionsEnabled(false);
			((GameView) owner).runNextAction();
		}
	}

	/**
	 * Besides the hand's own checks, the chips must cover a second stake equal to the current bet.
	 */
	public boolean canDouble() {
		return !currentHand.getModel().isDone() && currentHand.getModel().canDoubleDown() && currentHand.getModel().getBet() <= PlayerProfile.getInstance().getChips();
	}

	/**
	 * Charges the bet again. The drawn card is added to the model right away, while
	 * DoubleDownCallback animates the same card.
	 */
	public void doubleDown() {
		ApiClient.getInstance().send(new BankrollAdjustmentRequest(this, -currentHand.getModel().getBet()));
		SoundManager.getInstance().playSound(14);
		currentHand.getModel().endFirstAction();
		((GameView) owner).setActionsEnabled(false);
		Card c = shoe.draw();
		currentHand.animateDoubleDown(new DoubleDownCallback(this, c));
		currentHand.getModel().addCard(c);
	}

	public boolean canSplitHand() {
		return !currentHand.getModel().isDone() && currentHand.getModel().canSplit();
	}

	/**
	 * The card is drawn before the split, and the new hand is inserted right after the old one, so
	 * moveToNextHand visits it next. The split is charged one more bet equal to the original, and
	 * DealCardRunnable deals the card later.
	 */
	public void split() {
		((GameView) owner).setActionsEnabled(false);
		Card newcard = shoe.draw();
		((GameView) owner).showCurrentHand();
		ApiClient.getInstance().send(new BankrollAdjustmentRequest(this, -currentHand.getModel().getBet()));
		HandController oldhand = currentHand;
		HandController newhand = oldhand.split();
		newhand.getModel().setBet(oldhand.getModel().getBet());
		SoundManager.getInstance().playSound(17);
		hands.add(hands.indexOf(oldhand) + 1, newhand);
		((GameView) owner).queueAction(new DealCardRunnable(this, newhand, oldhand, newcard));
		((GameView) owner).showBetStats();
		((GameView) owner).runNextActionAfterScroll();
	}

	/**
	 * Marks the hand finished; playHand then moves to the next hand or to the dealer.
	 */
	public void stand() {
		currentHand.getModel().stand();
		playHand();
	}

}
