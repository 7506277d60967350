package com.ralvidor.blackjackking.views.callbacks;

import android.content.Context;
import android.os.Handler;

import com.ralvidor.markers.Marker;
import com.ralvidor.blackjackking.b.HandController;

/**
 * This is the interface for game views that will adapt here and be true views
 * for the MVC model.
 * 
 */
public interface GameView extends Marker
{
	/**
	 * Empties the chip stacks on the betting positions.
	 */
	public void clearChipStacks();
	
	/**
	 * Shows the current, minimum and maximum bet.
	 */
	public void showBetStats();	
	
	/**
	 * Enables the double and split buttons when the current hand may double or split.
	 */
	public void updateDoubleSplitButtons();
	
	/**
	 * Runs the next action queued by queueAction, if there is one.
	 */
	public void runNextAction();

	/**
	 * Runs the next queued action once the hands have finished scrolling.
	 */
	public void runNextActionAfterScroll();
	
	/**
	 * Scrolls to the current hand and highlights it while the player is deciding.
	 */
	public void showCurrentHand();
	
	/**
	 * Rebuilds the shown hands from the model's hands.
	 */
	public void refreshHands();
	
	/**
	 * Turns to the first hand of a new round and queues the screen for the round's state.
	 */
	public void showRoundStart();
	
	/**
	 * Sets the screen up for the model's current state: betting, playing, payout or cut.
	 */
	public void showState();
	
	/**
	 * This is used to set the view to the state where the play belongs to the
	 * dealer. What needs to be shown is shown and disabled is disabled.
	 */
	public void showDealerPlay();
	
	/**
	 * The context that we use to work with to show the required dialogs.
	 */
	public Context getContext();
	
	/**
	 * Moves the bet's chips from the bet bar onto a side position, or back from it.
	 * 
	 * @param seat 0 for the left position, 1 for the right one
	 * @param active true when the position was switched on
	 */
	public void moveSeatChips(int seat, boolean active);

	/**
	 * Takes one chip of the given bet option index back from the table to the bet bar.
	 * 
	 * @param index the bet option index of the chip
	 */
	public void removeChip(int index);
	
	/**
	 * Runs the next queued action after the given delay.
	 * 
	 * @param delay
	 */
	public void runNextActionDelayed(long delay);
	
	/**
	 * Adds the hand split off the current one and moves the cards aside for it.
	 * 
	 * @param model the new hand
	 * @param callback For delegating the animation callbacks
	 */
	public void addSplitHand(HandController model, AnimationCallback callback);
	
	/**
	 * Adds a runnable to the end of the action queue; it runs when a runNextAction call reaches it.
	 * 
	 * @param run the runnable to queue
	 */
	public void queueAction(Runnable run);

	/**
	 * Enables or disables the player's action buttons and the table's input. This does not
	 * stop the animations from running.
	 * 
	 * @param enabled
	 */
	public void setActionsEnabled(boolean enabled);
	
	/**
	 * This is used to access the handler that is associated with the table.
	 */
	public Handler getHandler();
	
	/**
	 * Shows the bet bar chips that can still be bet and hides the others.
	 * 
	 * @param excludedChipId the chip that changes without a fade
	 */
	public void updateBarChips(int excludedChipId);
	
	/**
	 * @param visible whether the dealer advisor slides in or out
	 */
	public void showAdvisor(boolean visible);
	
	/**
	 * @param bet
	 */
	public void setBet(int bet);
	
	/**
	 * Shows the result, winnings and XP of the current hand.
	 */
	public void showHandResult();
}
