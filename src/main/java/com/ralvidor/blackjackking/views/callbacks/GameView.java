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
	 * This is used to set the view to the state where the cards are being
	 * dealt. It shows what needs to be shown and disables what needs to
	 * be disabled.
	 */
	public void showDealing();
	
	/**
	 * This is used to set the view to the state where the player can place
	 * a bet. What needs to be shown is shown and disabled is disabled.
	 */
	public void showBetting();	
	
	/**
	 * This is used to set the view to the state where a player can choose if
	 * they want to play an insurance bet or not. What needs to be shown is
	 * shown and disabled is disabled.
	 */
	public void showInsurance();
	
	/**
	 * Runs the next action queued by queueAction, if there is one.
	 */
	public void runNextAction();

	/**
	 * Runs the next queued action once the hands have finished scrolling.
	 */
	public void runNextActionAfterScroll();
	
	/**
	 * This is used to set the view to the state where a player already in a 
	 * round can choose if they want to stand or not. What needs to be shown 
	 * is shown and disabled is disabled.
	 */
	public void showStand();
	
	/**
	 * This is used to set the view to the state where a player already in a 
	 * round can choose if they want to hit or not. What needs to be shown is 
	 * shown and disabled is disabled.
	 */
	public void showHit();
	
	/**
	 * This is used to set the view to the state where a player already in a 
	 * round can see the result of his deck.
	 */
	public void showResult();
	
	/**
	 * This is used to set the view to the state where a player can see the
	 * results at the end of the game. What needs to be shown is shown and
	 * disabled is disabled. It shows payouts. 
	 */
	public void showPayout();
	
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
	 * Unlike the setters above, this takes no argument; what the table is reset to is left to each
	 * implementation.
	 */
	public void clearTable();
}
