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
	 * This is used to disable a button that otherwise is enabled. Used after
	 * method calls on the game.
	 * 
	 * @param button won't be clickable any more
	 * @param enabled if it is enabled or not
	 */
	public void setButtonEnabled(int button, boolean enabled);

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
	 * This is used to bind the animation panel with a model.
	 * 
	 * @param model Model that the panel uses
	 * @param callback For delegating the animation callbacks
	 */
	public void bind(HandController model, AnimationCallback callback);
	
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
	 * This simply sets the chips to the view
	 * 
	 * @param chips
	 */
	public void setChips(int chips);
	
	/**
	 * @param loading
	 */
	public void setLoading(boolean loading);
	
	/**
	 * @param bet
	 */
	public void setBet(int bet);
	
	/**
	 * Shows the result, winnings and XP of the current hand.
	 */
	public void showHandResult();
}
