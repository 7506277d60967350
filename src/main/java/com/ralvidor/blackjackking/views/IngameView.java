/*
 * Runs the in-game blackjack table as a fragment that owns a BlackjackModel presenter and turns
 * its state into visible buttons, chip stacks, hands, results, sounds and dealer animations. Input
 * arrives through onClick, onTouch and onCheckedChanged, which dispatch by view id and model state
 * to bet, toggle seats, hit, double, split, stand or reset the round. The presenter is built with
 * this fragment, and the GameView, PanelView and Refreshable methods here redraw the table for it.
 * Chips are shown moving by temporary FrameLayouts added to the table and flown by AnimationHelper
 * between the four bet-bar chips and the left, center and right ChipsViews. Deferred steps go
 * through the pendingActions queue and the fragment's handler, and onDestroy empties both.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.models.BetTiers;
import com.ralvidor.blackjackking.models.BlackjackModel;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.models.GameStore;
import com.ralvidor.blackjackking.models.HintModel;
import com.ralvidor.blackjackking.models.HintModel.Action;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.util.Utils;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;
import com.ralvidor.blackjackking.views.callbacks.Checkable;
import com.ralvidor.blackjackking.views.callbacks.GameView;
import com.ralvidor.blackjackking.views.callbacks.PanelView;
import com.ralvidor.blackjackking.views.callbacks.Refreshable;
import com.ralvidor.view.MyFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class IngameView extends MyFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, Refreshable, GameView, PanelView {
	/**
	 * Static, so one poller is shared by every instance of this fragment; each
	 * runNextActionAfterScroll call replaces it.
	 */
	static Runnable galleryReadyPoller;

	/**
	 * Mirrors the model's current hand index; showCurrentHand and onResume both copy it from the
	 * presenter.
	 */
	int handIndex = 0;

	/**
	 * Every id here goes to onClick, which then dispatches on the id and the model state; the two
	 * seat toggles go to onCheckedChanged instead. onActivityCreated calls this only after the
	 * game is restored and shown, so no click reaches an unloaded model.
	 */
	private void bindButtonListeners() {
		getActivity().findViewById(R.id.ingame_hit_button).setOnClickListener(this);
		getActivity().findViewById(R.id.ingame_double_button).setOnClickListener(this);
		getActivity().findViewById(R.id.ingame_split_button).setOnClickListener(this);
		getActivity().findViewById(R.id.ingame_stand_button).setOnClickListener(this);
		getActivity().findViewById(R.id.ingame_bet_bar).setOnClickListener(this);
		getActivity().findViewById(R.id.ingame_deal_button).setOnClickListener(this);
		getActivity().findViewById(R.id.ingame_table).setOnClickListener(this);

		getActivity().findViewById(R.id.ingame_next_hand_button).setOnClickListener(this);
		((ToggleButton) getActivity().findViewById(R.id.position_left_button)).setOnCheckedChangeListener(this);
		((ToggleButton) getActivity().findViewById(R.id.position_right_button)).setOnCheckedChangeListener(this);

		getActivity().findViewById(R.id.ingame_home_button).setOnClickListener(this);
	}

	/**
	 * These views send raw events to onTouch. Bet-bar chips and seat stacks consume every event
	 * there, so their clicks exist only because onChipTouch and onChipPositionTouch call onClick
	 * themselves.
	 */
	private void bindChipTouchListeners() {
		getActivity().findViewById(R.id.chip_lowest).setOnTouchListener(this);
		getActivity().findViewById(R.id.chip_midlow).setOnTouchListener(this);
		getActivity().findViewById(R.id.chip_midhigh).setOnTouchListener(this);
		getActivity().findViewById(R.id.chip_highest).setOnTouchListener(this);

		getActivity().findViewById(R.id.chips_position_center).setOnTouchListener(this);
		getActivity().findViewById(R.id.chips_position_left).setOnTouchListener(this);
		getActivity().findViewById(R.id.chips_position_right).setOnTouchListener(this);

		getActivity().findViewById(R.id.cut_shoe).setOnTouchListener(this);
		getActivity().findViewById(R.id.ingame_advice).setOnTouchListener(this);
	}

	private void updateAdviceAnimation() {
		SpriteAnimationView ad = (SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice);
		// A stored type of 0 selects the m_ animation set; any other value, including the -1
		// default when nothing is stored, selects the f_ set.
		int type = getActivity().getSharedPreferences("DEALER_DATA", Context.MODE_PRIVATE).getInt("dealer_type", -1);
		long delta = ((BlackjackModel) presenter).getPlayerHand().getWinnings();
		// The sign of the hand's winnings picks the reaction: negative gives too-bad, zero gives
		// push, positive gives thumbs-up; every branch passes true to playAnimation.
		if (delta < 0)
			ad.playAnimation(type == 0 ? R.raw.m_dealer_toobad_anim : R.raw.f_dealer_toobad_anim, true);
		else if (delta == 0)
			ad.playAnimation(type == 0 ? R.raw.m_dealer_push_anim : R.raw.f_dealer_push_anim, true);
		else
			ad.playAnimation(type == 0 ? R.raw.m_dealer_thumbsup_anim : R.raw.f_dealer_thumbsup_anim, true);
	}

	/**
	 * Called after layout and bet changes to keep the three seat stacks in line with the model and
	 * the toggles.
	 */
	final void updateChipViews() {
		ChipsView center = (ChipsView) getActivity().findViewById(R.id.chips_position_center);
		ChipsView left = (ChipsView) getActivity().findViewById(R.id.chips_position_left);
		ChipsView right = (ChipsView) getActivity().findViewById(R.id.chips_position_right);

		// Seat stacks are shown only in state 0, the betting state; in every other state all three
		// are hidden but keep their chips.
		if (((BlackjackModel) presenter).getState() == 0) {
			center.setVisibility(View.VISIBLE);
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);

			// Show the active bet on each active position
			center.setChipValue(((BlackjackModel) presenter).getActiveBet());

			// Each checked side seat shows the same active bet as the center, since every active
			// seat carries one equal bet; an unchecked seat is emptied and hidden.
			if (((ToggleButton) getActivity().findViewById(R.id.position_left_button)).isChecked())
				left.setChipValue(((BlackjackModel) presenter).getActiveBet());
			else {
				left.clear();
				left.setVisibility(View.INVISIBLE);
			}

			if (((ToggleButton) getActivity().findViewById(R.id.position_right_button)).isChecked())
				right.setChipValue(((BlackjackModel) presenter).getActiveBet());
			else {
				right.clear();
				right.setVisibility(View.INVISIBLE);
			}
		} else {
			center.setVisibility(View.INVISIBLE);
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.INVISIBLE);
		}
	}

	private void setupHandsGallery() {
		// The dealer hand's view is added to the table before its layout params are read; the cast
		// to RelativeLayout.LayoutParams depends on the params the table gives it when added.
		View dealerHand = ((BlackjackModel) presenter).getDealerHand().getView();
		((ViewGroup) getActivity().findViewById(R.id.ingame_table)).addView(dealerHand);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) dealerHand.getLayoutParams();
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		dealerHand.setLayoutParams(lp2);

		// The gallery holds the model's hand list and reports back to this fragment as its
		// listener.
		HandsScrollView cards = (HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery);
		cards.setItems(((BlackjackModel) presenter).getHands());
		cards.setListener(this);
	}

	/**
	 * Flight used when a seat is switched on; IngameUpdateCallback receives the end of the
	 * animation.
	 */
	void animateChipBet(int chipId, int target) {
		animateChipBetTo(chipId, target, new IngameUpdateCallback(this));
	}

	/**
	 * Builds a throwaway chip on the table, starts it flying from the bet-bar chip to the matching
	 * stack of the target ChipsView, and refreshes which bar chips can still be bet.
	 */
	private void animateChipBetTo(int chipId, int target, AnimationCallback callback) {
		// Get the (x, y) position of the drawn chip
		final int[] position = new int[2];
		// Only the x value of the bar chip is used below; the y is taken from the ALIGN_BOTTOM
		// rule on the bet bar.
		getActivity().findViewById(chipId).getLocationOnScreen(position);

		// Create a new chip to use for the animation visualization
		final FrameLayout chip = new FrameLayout(getActivity());
		((ViewGroup) getActivity().findViewById(R.id.ingame_table)).addView(chip);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Align the chip with the bottom of the bet bar
		rlp3.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ingame_bet_bar);
		rlp3.leftMargin = position[0];
		chip.setLayoutParams(rlp3);

		// Get a copy of the original drawable drawn in the table
		final Drawable drawable = getChipDrawable(chipId);
		chip.setBackgroundDrawable(drawable);
		addChipValueLabel(chip, chipId);

		SoundManager.getInstance().playSound(13);
		// Animate the chip from the bar to the target stack
		final View dragged = getActivity().findViewById(chipId);
		// The target stack is chosen by the bar chip's id, so each denomination lands on its own
		// stack inside the seat.
		final ChipStackView to = ((ChipsView) getActivity().findViewById(target)).getStackById(chipId);
		AnimationHelper.animateChipAdd(dragged, to, chip, callback);

		// Update the count
		updateBarChips(chipId);
	}

	/**
	 * Handles the release of a dragged bar chip. The drop counts as stowed when the finger's raw y
	 * is below the bet bar's top less half the token width: for a bar at y 900 and a token 60
	 * wide, any release below 870 is discarded.
	 */
	void onChipDragEnd(int chipId, MotionEvent event) {
		SoundManager.getInstance().playSound(13);
		// If the release is in stow area or not dropped in the proper area
		if (event.getRawY() > getBetBarY() - getActivity().findViewById(R.id.table_chip_top_token).getWidth() / 2) {
			// Remove the dragged chip
			handler.post(new DraggedChipRemover(this));

		} else {
			// Otherwise animate the chip to the stacks if enabled
			if (canBetChip(chipId)) {
				// Get the drawn chip's position on screen
				final int[] position = new int[2];
				// The fly-out starts from wherever the dragged chip was left on screen.
				getActivity().findViewById(R.id.last_dragged_chip).getLocationOnScreen(position);

				// Get active left/right
				final boolean[] active = ((BlackjackModel) presenter).getActivePositions();
				// One array is reused: each getLocationOnScreen call below overwrites it just
				// before its flight starts.
				int[] stablePosition = new int[2];

				// animate a chip flying from the dropped area to each chipstack
				// (left/center/right)
				if (active[0]) {
					((ChipsView) getActivity().findViewById(R.id.chips_position_left)).getStackById(chipId).getLocationOnScreen(stablePosition);
					// active[0] is the left seat and active[1] the right; the center flight below
					// runs whenever the model accepts the chip.
					animateChipToPosition(position, chipId, stablePosition, 1);
				}
				if (active[1]) {
					((ChipsView) getActivity().findViewById(R.id.chips_position_right)).getStackById(chipId).getLocationOnScreen(stablePosition);
					animateChipToPosition(position, chipId, stablePosition, 1);
				}

				((ChipsView) getActivity().findViewById(R.id.chips_position_center)).getStackById(chipId).getLocationOnScreen(stablePosition);
				animateChipToPosition(position, chipId, stablePosition, 1);
			}

			// Remove the dragged chip
			handler.post(new DraggedChipForceRemover(this));
		}
	}

	/**
	 * Moves the cut selector under the finger, clamped to cutBounds. With bounds 100 and 400, a
	 * selector x of 50 gives margin 0, 500 gives 300, and 250 gives 150.
	 */
	private void moveCutSelector(MotionEvent event) {
		View cutSelector = getActivity().findViewById(R.id.cut_selector);
		int x = (int) (event.getRawX() - cutSelector.getWidth() / 2);

		int dist = 0;

		// The margin is measured from the left end of the shoe, so it runs from 0 to cutBounds[1]
		// - cutBounds[0].
		if (x < cutBounds[0])
			dist = 0;
		else if (x > cutBounds[1])
			dist = cutBounds[1] - cutBounds[0];
		else
			dist = x - cutBounds[0];

		// Move the cutSelector to the correct cursor position
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cutSelector.getLayoutParams();
		p.leftMargin = dist;
		cutSelector.setLayoutParams(p);
	}

	/**
	 * Flashes the not-enough-money icon above the toggle that was refused, then lets the listener
	 * remove it.
	 */
	private void showNotEnoughMoney(View view) {
		// Create the layout to draw the icon on
		ImageView warning = new ImageView(getActivity());
		((ViewGroup) getActivity().findViewById(R.id.ingame_table)).addView(warning);

		// Set the icon
		warning.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.not_enough_money_icon));

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Centers the icon on the button: for a 120 px wide button and a 40 px icon the icon
		// shifts right by 40.
		location[0] += (((Button) view).getWidth() - warning.getDrawable().getIntrinsicWidth()) / 2;

		// Make sure it shows up where we want
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = location[0];
		rlp.addRule(RelativeLayout.ALIGN_TOP, R.id.ingame_position_bar);
		warning.setLayoutParams(rlp);

		// Animate the icon
		final Animation thereWasAnError = AnimationUtils.loadAnimation(getActivity(), R.anim.no_money_anim);
		// The listener receives the icon so it can be taken off the table when the animation ends.
		thereWasAnError.setAnimationListener(new ViewRemovalAnimationListener(this, warning));
		warning.startAnimation(thereWasAnError);
	}

	/**
	 * Visibility changes of bar chips are posted instead of applied at once, so they run after the
	 * current touch or click handler returns.
	 */
	private void animateChipStack(final View chip, final int visibility, final int chipAmount) {
		handler.post(new ViewFadeVisibilityRunnable(this, chip, visibility, chipAmount));
	}

	/**
	 * Static and built on the application context so it can label any chip frame. The frame must
	 * already have a background, because the label takes that drawable's intrinsic width and 95%
	 * of its height.
	 */
	public static void addChipValueLabel(FrameLayout frame, int chipId) {
		// Get the option values
		long[] options = BetTiers.getInstance().getBetOptions();

		// Create the new Layout view
		TextView chipValue = new TextView(AndroidCore.getAppContext());

		Paint textPaint = chipValue.getPaint();
		float px = AndroidCore.getAppContext().getResources().getDimension(R.dimen.default_font_size);
		textPaint.setTextSize(px);

		textPaint.setFilterBitmap(true);
		int width = frame.getBackground().getIntrinsicWidth();
		int height = (int) (frame.getBackground().getIntrinsicHeight() * 0.95);

		// Set other params
		chipValue.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		chipValue.setGravity(Gravity.CENTER);
		chipValue.setTypeface(BlackjackKingGame.typeface);
		// Indexes 0 to 3 of the bet options match lowest, midlow, midhigh and highest; an unknown
		// id leaves the label with no text and no color set.
		switch (chipId) {
		case R.id.chip_highest:
			chipValue.setTextColor(AndroidCore.getAppContext().getResources().getColor(R.color.chip_purple));
			chipValue.setText(Utils.formatCount(options[3]));
			break;
		case R.id.chip_midhigh:
			chipValue.setTextColor(AndroidCore.getAppContext().getResources().getColor(R.color.black));
			chipValue.setText(Utils.formatCount(options[2]));
			break;
		case R.id.chip_midlow:
			chipValue.setTextColor(AndroidCore.getAppContext().getResources().getColor(R.color.chip_green));
			chipValue.setText(Utils.formatCount(options[1]));
			break;
		case R.id.chip_lowest:
			chipValue.setTextColor(AndroidCore.getAppContext().getResources().getColor(R.color.chip_red));
			chipValue.setText(Utils.formatCount(options[0]));
			break;
		}

		// Add to the drawable, in place of a label added before (resetChipOverlays runs on every resume)
		frame.removeAllViews();
		frame.addView(chipValue);
	}

	/**
	 * Plays the dealer gesture for a hint; onClick calls it only with a non-null action.
	 */
	private void showAdviceAnimation(Action action) {
		// Play the dealer animation matching the hint
		SpriteAnimationView ad = (SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice);
		int type = getActivity().getSharedPreferences("DEALER_DATA", Context.MODE_PRIVATE).getInt("dealer_type", -1);

		// Each of hit, double, split and stand picks the m_ or f_ clip by dealer type as above;
		// any other action passes 0 as the resource.
		ad.playAnimation(action == Action.HIT ? (type == 0 ? R.raw.m_dealer_hit_anim : R.raw.f_dealer_hit_anim) : action == Action.DOUBLE ? (type == 0 ? R.raw.m_dealer_double_anim : R.raw.f_dealer_double_anim) : action == Action.SPLIT ? (type == 0 ? R.raw.m_dealer_split_anim : R.raw.f_dealer_split_anim)
				: action == Action.STAND ? (type == 0 ? R.raw.m_dealer_stand_anim : R.raw.f_dealer_stand_anim) : 0, false);
	}

	/**
	 * Flies a throwaway chip between two screen points with IngameRedrawCallback, then refreshes
	 * the bar chips; style is passed straight to AnimationHelper, with 1 used for bets and 2 for
	 * collecting.
	 */
	private void animateChipToPosition(int[] chipPosition, int chipId, final int[] toPosition, int style) {
		// Create a new chip to use for the animation visualization
		FrameLayout chip = new FrameLayout(getActivity());
		((ViewGroup) getActivity().findViewById(R.id.ingame_table)).addView(chip);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Screen coordinates become margins on the table; the top offset applied is the height of
		// the userbar fragment's view.
		rlp3.leftMargin = chipPosition[0];

		// Take into account the userbar window size.
		rlp3.topMargin = chipPosition[1] - getActivity().getSupportFragmentManager().findFragmentById(R.id.userbar_fragment).getView().getHeight();
		chip.setLayoutParams(rlp3);

		final Drawable drawable = getChipDrawable(chipId);
		chip.setBackgroundDrawable(drawable);
		addChipValueLabel(chip, chipId);

		AnimationHelper.animateChip(chipPosition, toPosition, chip, new IngameRedrawCallback(this), style);
		// Update the count
		updateBarChips(chipId);
	}

	/**
	 * Redraws the dealer's cards and every player hand after a resume.
	 */
	private void refreshDealerHand() {

		final HandView dealerHand = ((BlackjackModel) presenter).getDealerHand().getView();
		dealerHand.updateCards();
		// The dealer view is added only when no view with id dealer_cards is found, so a second
		// add of the same view is avoided.
		if (getActivity().findViewById(R.id.dealer_cards) == null)
			((ViewGroup) getActivity().findViewById(R.id.ingame_table)).addView(dealerHand);

		// The raw Vector cast is unchecked; each element is treated as a HandController.
		for (HandController hand : (Vector<HandController>) ((BlackjackModel) presenter).getHands()) {
			hand.getView().updateCards();
		}
	}

	/**
	 * Sync the toggles with the model
	 */
	private void syncPositionToggles() {
		// Toggles take the model's seats, index 0 left and 1 right; backgrounds are then refreshed
		// because they depend on the checked state.
		final boolean[] active = ((BlackjackModel) presenter).getActivePositions();
		((ToggleButton) getActivity().findViewById(R.id.position_left_button)).setChecked(active[0]);
		((ToggleButton) getActivity().findViewById(R.id.position_right_button)).setChecked(active[1]);
		updateBetToggleBackgrounds();
	}

	/**
	 * The ids set here are what every later findViewById for the seat stacks relies on; the views
	 * get no position here, which layoutChipViews supplies.
	 */
	private void createChipViews() {
		ChipsView left = new ChipsView(getContext());
		ChipsView center = new ChipsView(getContext());
		ChipsView right = new ChipsView(getContext());

		left.setId(R.id.chips_position_left);
		center.setId(R.id.chips_position_center);
		right.setId(R.id.chips_position_right);

		((RelativeLayout) getActivity().findViewById(R.id.table_chip_container)).addView(left);
		((RelativeLayout) getActivity().findViewById(R.id.table_chip_container)).addView(center);
		((RelativeLayout) getActivity().findViewById(R.id.table_chip_container)).addView(right);
	}

	/**
	 * Places each seat's ChipsView centered above its position button, using measured sizes, which
	 * are zero before a measure pass.
	 */
	final void layoutChipViews() {
		final int[] positions = new int[] { R.id.chips_position_left, R.id.chips_position_center, R.id.chips_position_right };

		// For every position: left, center, right
		for (int i = 0; i < positions.length; i++) {

			// Get the ChipsView at said position
			ChipsView chips = (ChipsView) getActivity().findViewById(positions[i]);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Anchor the chip to the correct bet button position
			View anchor = null;
			switch (chips.getId()) {
			case R.id.chips_position_center:
				anchor = getActivity().findViewById(R.id.position_center_button);
				break;
			case R.id.chips_position_left:
				anchor = getActivity().findViewById(R.id.position_left_button);
				break;
			case R.id.chips_position_right:
				anchor = getActivity().findViewById(R.id.position_right_button);
				break;
			}

			// Center the chips above their position button
			int x = anchor.getLeft() + (anchor.getMeasuredWidth() - chips.getMeasuredWidth()) / 2;
			// Example: anchor left 200, anchor width 120, chips width 80 gives x 220; anchor top
			// 10 plus its parent's top 600 less chips height 150 gives y 460.
			int y = anchor.getTop() + ((RelativeLayout) anchor.getParent()).getTop() - chips.getMeasuredHeight();

			rlp.setMargins(x, y, 0, 0);
			chips.setLayoutParams(rlp);
		}
	}

	/**
	 * Add value labels to the four chips in the bet bar
	 */
	private void resetChipOverlays() {
		// Runs on every resume; addChipValueLabel clears each frame before adding, so the bar
		// chips never stack two labels.
		addChipValueLabel((FrameLayout) getActivity().findViewById(R.id.chip_lowest), R.id.chip_lowest);
		addChipValueLabel((FrameLayout) getActivity().findViewById(R.id.chip_midlow), R.id.chip_midlow);
		addChipValueLabel((FrameLayout) getActivity().findViewById(R.id.chip_midhigh), R.id.chip_midhigh);
		addChipValueLabel((FrameLayout) getActivity().findViewById(R.id.chip_highest), R.id.chip_highest);
	}

	/**
	 * Left and right limits for the cut selector's x, set on each ACTION_DOWN on the shoe and read
	 * by moveCutSelector.
	 */
	private int[] cutBounds = new int[2];

	/**
	 * Animates the last bet's chips from the bet bar onto every active
	 * position.
	 */
	private void dealChips() {
		// Get the active postions
		final boolean[] active = ((BlackjackModel) presenter).getActivePositions();

		// Chip types that make up the last bet
		Object[] chipCounts = ChipsView.countChips(((BlackjackModel) presenter).getLastBet()).keySet().toArray();

		// Keys from countChips are tier indexes, and Hashtable key order is unspecified, so "last"
		// here is just the last key returned. Only the final center flight carries
		// PlaceBetCallback, so the bet is placed once per deal. If the last bet has no chips,
		// nothing flies and no bet is placed.
		for (int i = 0; i < chipCounts.length; i++) {

			// Animate the appropriate chip flying from each area
			final int chipId = AnimationHelper.chipIdForIndex((Integer) chipCounts[i]);

			// Side-seat flights pass no callback, so only center flights can trigger the next
			// step.
			if (active[0])
				animateChipBetTo(chipId, R.id.chips_position_left, null);
			if (active[1])
				animateChipBetTo(chipId, R.id.chips_position_right, null);

			// Take out the last item and call for next step on completion
			if (i == chipCounts.length - 1)
				animateChipBetTo(chipId, R.id.chips_position_center, new PlaceBetCallback(this));
			else
				animateChipBetTo(chipId, R.id.chips_position_center, null);
		}
	}

	/**
	 * Gets the measured y position of the bet bar
	 * 
	 * @return y position of the bet bar
	 */
	private int getBetBarY() {
		// Screen y of the bet bar's top edge, used as the drop line for dragged chips and stacks.
		int[] coord = new int[2];
		getActivity().findViewById(R.id.ingame_bet_bar).getLocationOnScreen(coord);
		return coord[1];
	}

	/**
	 * Return flight used when a seat is switched off or a chip is taken back; IngameIndexCallback
	 * is given the bar chip id.
	 */
	private void animateChipReturn(int position, int barChip) {
		animateChipReturnTo(position, barChip, new IngameIndexCallback(this, barChip));
	}

	/**
	 * Mirrors animateChipBetTo in reverse: the chip starts at the seat stack for this denomination
	 * and lands on the bet-bar chip, then the seat stacks are refreshed.
	 */
	private void animateChipReturnTo(int position, int barChip, final AnimationCallback callback) {
		// Where we want the chip to start
		final int[] from = new int[2];
		((ChipsView) getActivity().findViewById(position)).getStackById(barChip).getLocationOnScreen(from);

		// Create a new chip to use for the animation visualization
		final FrameLayout chip = new FrameLayout(getActivity());
		((ViewGroup) getActivity().findViewById(R.id.ingame_table)).addView(chip);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		rlp3.leftMargin = from[0];
		// Same conversion as animateChipToPosition: the userbar view's height is taken off the
		// screen y.
		rlp3.topMargin = from[1] - getActivity().getSupportFragmentManager().findFragmentById(R.id.userbar_fragment).getView().getHeight();
		chip.setLayoutParams(rlp3);
		// Get a copy of the original drawable drawn in the table
		final Drawable drawable = getChipDrawable(barChip);
		chip.setBackgroundDrawable(drawable);
		addChipValueLabel(chip, barChip);

		// Where the chip lands in the bet bar
		final int[] to = new int[2];
		getActivity().findViewById(barChip).getLocationOnScreen(to);

		// Return flights use a different sound from bet flights.
		SoundManager.getInstance().playSound(9);
		AnimationHelper.animateChipRemove(from, to, chip, callback);
		updateChipViews();
	}

	/**
	 * Cut-card touch: down records the selectable range, down and move drag the selector, and up
	 * hides the cut dialog and asks the model to cut the deck. Returns true in every path, so the
	 * shoe keeps the gesture.
	 */
	private boolean onCutShoeTouch(View view, MotionEvent event) {
		boolean handled;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			getActivity().findViewById(R.id.cut_card_dialog).setVisibility(View.INVISIBLE);
			((BlackjackModel) presenter).cutDeck();
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				View cutShoe = getActivity().findViewById(R.id.cut_shoe);
				int[] pos = new int[2];
				cutShoe.getLocationOnScreen(pos);
				// The right limit is the shoe's right edge less the selector width, so the
				// selector never overhangs the shoe.
				cutBounds[0] = pos[0];
				cutBounds[1] = pos[0] + cutShoe.getWidth() - getActivity().findViewById(R.id.cut_selector).getWidth();

			}
			moveCutSelector(event);
		}
		handled = true;
		return handled;
	}

	/**
	 * A move more than 100 ms after the down creates the drag chip once, with id
	 * last_dragged_chip, so later events find it through findViewById. A release with no drag chip
	 * is a tap and goes to onClick; after a drag, the release is posted as a TouchDispatchRunnable
	 * with the view and event. Returns true in every path.
	 */
	private boolean onChipTouch(View view, MotionEvent event) {
		boolean handled;

		// Has the user dragged chip from the bottom position
		FrameLayout draggedChip = (FrameLayout) getActivity().findViewById(R.id.last_dragged_chip);

		// User is dragging!
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// Must be dragging
			if (event.getEventTime() - event.getDownTime() > 100) {

				// Did we create this already?
				if (draggedChip == null) {

					// Create a temporary animation layout
					draggedChip = new FrameLayout(getActivity());
					draggedChip.setBackgroundDrawable(getChipDrawable(view.getId()));
					addChipValueLabel(draggedChip, view.getId());
					draggedChip.setId(R.id.last_dragged_chip);
					((ViewGroup) getActivity().findViewById(R.id.table_chip_container)).addView(draggedChip);
				}

				// Move it gently
				moveViewWithTouch(draggedChip, event);
			}
		}

		// User released the chip!
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The drag chip is looked up at the top of every event, so its absence at ACTION_UP
			// means the 100 ms drag threshold was never crossed.
			if (draggedChip == null) {
				// User merely clicked the chip, pass the event along
				onClick(view);
			} else {
				// User drags the chip, call the release callback
				handler.post(new TouchDispatchRunnable(this, view, event));
			}
		}
		handled = true;
		return handled;
	}

	/**
	 * Touches on a seat stack. Releasing below the bet bar's top takes chips back; releasing above
	 * it within 100 ms of the down counts as a tap; moving drags the stack. Returns true in every
	 * path.
	 */
	private boolean onChipPositionTouch(View view, MotionEvent event) {
		boolean handled;

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Dropping any stack below the bar line clears it: the center clears the whole bet, a
			// side stack only turns its seat off.
			if (event.getRawY() > getBetBarY()) {

				if (view.getId() == R.id.chips_position_center) {
					// Clearing the center collects the center stack and every active side stack,
					// then tells the model to clear the bet.
					collectChips(((ChipsView) view));

					boolean[] active = ((BlackjackModel) presenter).getActivePositions();
					if (active[0])
						collectChips(((ChipsView) getActivity().findViewById(R.id.chips_position_left)));

					if (active[1])
						collectChips(((ChipsView) getActivity().findViewById(R.id.chips_position_right)));

					((BlackjackModel) presenter).clearBet();
					SoundManager.getInstance().playSound(9);

				} else if (view.getId() == R.id.chips_position_left) {
					// A side seat is hidden, its toggle unchecked and the model's seat turned off;
					// the final false differs from the true passed by onCheckedChanged.
					view.setVisibility(View.INVISIBLE);
					((ToggleButton) getActivity().findViewById(R.id.position_left_button)).setChecked(false);
					((BlackjackModel) presenter).setPositionActive(false, 0, false);
					collectChips(((ChipsView) view));
				} else if (view.getId() == R.id.chips_position_right) {
					view.setVisibility(View.INVISIBLE);
					((ToggleButton) getActivity().findViewById(R.id.position_right_button)).setChecked(false);
					((BlackjackModel) presenter).setPositionActive(false, 1, false);
					collectChips(((ChipsView) view));
				}

				// Refresh which bar chips can be bet
				updateBarChips(0);
			} else {

				// The user clicked on the chip stack.
				if (event.getEventTime() - event.getDownTime() < 100) {
					// Taps end here without re-laying out the stacks; a longer press released
					// above the bar falls through and snaps all stacks back.
					onClick(view);
					handled = true;
					return handled;

				}

			}
			layoutChipViews();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// User is dragging the previously stowed chip
			moveViewWithTouch(view, event);

			// While the center stack is dragged, checked side stacks follow it. Example: center
			// left 300, width 90, a side chip 40 wide: left stack left = 300 - 90 + 20 = 230,
			// right stack left = 390, and both sit 30 px above the center's top for a height of
			// 90.
			if (view.getId() == R.id.chips_position_center) {
				int previousWidth = view.getMeasuredWidth();
				int previousHeight = view.getMeasuredHeight();
				RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) view.getLayoutParams();

				if (((ToggleButton) getActivity().findViewById(R.id.position_left_button)).isChecked()) {
					ChipsView s2 = (ChipsView) getActivity().findViewById(R.id.chips_position_left);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) s2.getLayoutParams();
					// Child 3 of the left ChipsView is read as a ChipStackView; its chip width
					// sets how far the left stack tucks in.
					p.leftMargin = (p2.leftMargin - previousWidth) + ((ChipStackView) s2.getChildAt(3)).getChipWidth() / 2;
					p.topMargin = p2.topMargin - previousHeight / 3;
					s2.setLayoutParams(p);
				}

				if (((ToggleButton) getActivity().findViewById(R.id.position_right_button)).isChecked()) {

					ChipsView s3 = (ChipsView) getActivity().findViewById(R.id.chips_position_right);
					RelativeLayout.LayoutParams p2b = (RelativeLayout.LayoutParams) s3.getLayoutParams();
					p2b.leftMargin = p2.leftMargin + previousWidth;
					p2b.topMargin = p2.topMargin - previousHeight / 3;
					s3.setLayoutParams(p2b);
				}

			}
		}
		handled = true;
		return handled;
	}

	/**
	 * Centers the view on the raw touch point, with the userbar height taken off y. Only the right
	 * and bottom edges are clamped to the parent; left and top margins can go negative.
	 */
	private void moveViewWithTouch(View view, MotionEvent event) {
		int previousWidth = view.getMeasuredWidth();
		int previousHeight = view.getMeasuredHeight();
		// Move it gently
		float x = event.getRawX() - previousWidth / 2;
		float y = event.getRawY() - previousHeight / 2 - getActivity().getSupportFragmentManager().findFragmentById(R.id.userbar_fragment).getView().getHeight();

		if ((x + previousWidth) > ((View) view.getParent()).getWidth())
			x = (((View) view.getParent()).getWidth()) - previousWidth;

		if ((y + previousHeight) > ((View) view.getParent()).getHeight())
			y = (((View) view.getParent()).getHeight()) - previousHeight;

		RelativeLayout.LayoutParams rlp3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
		rlp3.leftMargin = (int) x;
		rlp3.topMargin = (int) y;
		view.setLayoutParams(rlp3);
	}

	/**
	 * Maps a bar chip id to its colored chip drawable; any other id returns null.
	 */
	public static Drawable getChipDrawable(int position) {
		Drawable drawable = null;
		switch (position) {

		case R.id.chip_highest:
			drawable = AndroidCore.getAppContext().getResources().getDrawable(R.drawable.bet_chip_purple);
			break;
		case R.id.chip_midhigh:
			drawable = AndroidCore.getAppContext().getResources().getDrawable(R.drawable.bet_chip_black);
			break;
		case R.id.chip_midlow:
			drawable = AndroidCore.getAppContext().getResources().getDrawable(R.drawable.bet_chip_green);
			break;
		case R.id.chip_lowest:
			drawable = AndroidCore.getAppContext().getResources().getDrawable(R.drawable.bet_chip_red);
			break;
		}
		return drawable;
	}

	/**
	 * Plays a pair of sounds per hand result code; codes 4, 6 and 7 share a pair, and any code not
	 * listed plays nothing.
	 */
	private void playDealerReaction(int gameState) {

		switch (gameState) {
		case 1:
			SoundManager.getInstance().playSound(3);
			SoundManager.getInstance().playSound(8);
			break;
		case 2:
			SoundManager.getInstance().playSound(5);
			SoundManager.getInstance().playSound(8);
			break;
		case 3:
			SoundManager.getInstance().playSound(6, 2.0f);
			SoundManager.getInstance().playSound(9);
			break;
		case 4:
		case 6:
		case 7:
			SoundManager.getInstance().playSound(7);
			SoundManager.getInstance().playSound(8);
			break;
		case 5:
			SoundManager.getInstance().playSound(18);
			SoundManager.getInstance().playSound(9);
			break;
		case 9:
			SoundManager.getInstance().playSound(4, 2.0f);
			SoundManager.getInstance().playSound(9);
			break;
		}

	}

	/**
	 * Asking whether a chip can be bet is the bet itself: addChip on the model is passed the tier
	 * index 0 to 3 and reports whether it took the chip. Unknown ids return false without touching
	 * the model.
	 */
	private boolean canBetChip(int chipId) {
		// Has the player's bet exceeded the limit?
		boolean b;
		switch (chipId) {
		case R.id.chip_lowest:
			b = ((BlackjackModel) presenter).addChip(0);
			break;
		case R.id.chip_midlow:
			b = ((BlackjackModel) presenter).addChip(1);
			break;
		case R.id.chip_midhigh:
			b = ((BlackjackModel) presenter).addChip(2);
			break;
		case R.id.chip_highest:
			b = ((BlackjackModel) presenter).addChip(3);
			break;
		default:
			b = false;
		}
		return b;
	}

	/**
	 * Enables gallery touch again, styles the result panel, shows the money and XP for the
	 * selected hand, and plays the reactions once per hand.
	 */
	@Override
	public void showHandResult() {
		((HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery)).setTouchEnabled(true);
		// Show results
		TextView moneyText = (TextView) getActivity().findViewById(R.id.ingame_money_text);
		ImageView resultBar = (ImageView) getActivity().findViewById(R.id.ingame_result_image);
		ImageView resultBackground = (ImageView) getActivity().findViewById(R.id.ingame_result_background);
		long delta = ((BlackjackModel) presenter).getPlayerHand().getWinnings();

		// Style the result by outcome, 1 being a blackjack
		if (((BlackjackModel) presenter).getPlayerHand().getResult() == 1) {
			// A result of 1 takes the blackjack style before the winnings sign is looked at; the
			// remaining order is loss, push, then win.
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.green));
			resultBar.setImageDrawable(getResources().getDrawable(R.drawable.bj_result_image));
			resultBackground.setImageDrawable(getResources().getDrawable(R.drawable.bj_background));
		} else if (delta < 0) {
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			resultBar.setImageDrawable(getResources().getDrawable(R.drawable.lose_result_image));
			resultBackground.setImageDrawable(getResources().getDrawable(R.drawable.lose_background));
		} else if (delta == 0) {
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			resultBar.setImageDrawable(getResources().getDrawable(R.drawable.push_result_image));
			resultBackground.setImageDrawable(getResources().getDrawable(R.drawable.push_background));
		} else {
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.green));
			resultBar.setImageDrawable(getResources().getDrawable(R.drawable.win_result_image));
			resultBackground.setImageDrawable(getResources().getDrawable(R.drawable.win_background));
		}

		// The raw winnings are shown, so a loss of 50 reads "$-50".
		moneyText.setText("$" + String.valueOf(delta));
		// Show the xp the player got this hand!
		TextView xpText = (TextView) getActivity().findViewById(R.id.ingame_xp_text);
		// The XP label is the award of the hand's model followed by the xp string.
		xpText.setText(("+" + ((BlackjackModel) presenter).getPlayerHand().getModel().getXPAward()) + getResources().getString(R.string.xp));

		// markResultHandled makes the sounds and the dealer animation play once per hand, even
		// when showHandResult runs again for the same hand.
		if (!((BlackjackModel) presenter).getPlayerHand().isResultHandled()) {
			playDealerReaction(((BlackjackModel) presenter).getPlayerHand().getResult());
			((BlackjackModel) presenter).getPlayerHand().markResultHandled();
			updateAdviceAnimation();
		}
	}

	/**
	 * State 0 shows the bet bar, state 2 the result bar and dialog, states 1 and 4 the action
	 * buttons; any other state hides all three. The home button is gone only in state 3.
	 */
	public void updateButtonsForState() {
		int betVisibility = View.INVISIBLE;
		int actionsVisibility = View.INVISIBLE;
		int resultVisibility = View.GONE;

		switch (((BlackjackModel) presenter).getState()) {
		case 0:
			actionsVisibility = View.INVISIBLE;
			betVisibility = View.VISIBLE;
			resultVisibility = View.GONE;
			break;
		case 2:
			betVisibility = View.INVISIBLE;
			resultVisibility = View.VISIBLE;
			break;
		case 4:
		case 1:
			betVisibility = View.INVISIBLE;
			actionsVisibility = View.VISIBLE;
			break;
		}

		// Show or hide components

		getActivity().findViewById(R.id.ingame_bet_bar).setVisibility(betVisibility);
		getActivity().findViewById(R.id.ingame_actions).setVisibility(actionsVisibility);
		getActivity().findViewById(R.id.ingame_result_bar).setVisibility(resultVisibility);
		getActivity().findViewById(R.id.ingame_result_dialog).setVisibility(resultVisibility);
		getActivity().findViewById(R.id.ingame_home_button).setVisibility(((BlackjackModel) presenter).getState() == 3 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Hides the bet stats in state 2; otherwise shows the current bet, the minimum and the maximum
	 * from BetTiers.
	 */
	@Override
	public void showBetStats() {
		if (((BlackjackModel) presenter).getState() == 2)
			getActivity().findViewById(R.id.bet_stats_bar).setVisibility(View.INVISIBLE);
		else {
			getActivity().findViewById(R.id.bet_stats_bar).setVisibility(View.VISIBLE);

			// Set the total value of all bets including the one you are
			// currently betting
			Resources res = getActivity().getResources();
			String s = res.getString(R.string.current_bet) + ": $";
			String currentHand = s + Utils.formatCount(((BlackjackModel) presenter).getActiveBet());
			// The multiplier shows only while betting with other than one hand: an active bet of
			// 50 on three seats shows the formatted 50 followed by " x3".
			if (((BlackjackModel) presenter).getHandCount() != 1 && ((BlackjackModel) presenter).getState() == 0) {
				currentHand += " x" + String.valueOf(((BlackjackModel) presenter).getHandCount());
			}
			((TextView) getActivity().findViewById(R.id.bet_total)).setText(currentHand);

			((TextView) getActivity().findViewById(R.id.bet_minimum)).setText(res.getString(R.string.minimum_bet) + ": $" + Utils.formatCount(BetTiers.getInstance().getMinBet()));
			((TextView) getActivity().findViewById(R.id.bet_maximum)).setText(res.getString(R.string.maximum_bet) + ": $" + Utils.formatCount(BetTiers.getInstance().getMaxBet()));

		}
	}

	/**
	 * Outside betting, the label shows the bet of the hand on the gallery's current page instead
	 * of the active bet.
	 */
	public void updateCurrentBetLabel() {
		if (((BlackjackModel) presenter).getState() != 0) {

			// Set the player's bet
			Resources res = getActivity().getResources();
			String s = res.getString(R.string.current_bet) + ": $";
			String currentHand = s + Utils.formatCount(((BlackjackModel) presenter).getHandBet(((HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery)).getCurrentPage()));

			((TextView) getActivity().findViewById(R.id.bet_total)).setText(currentHand);

		}
	}

	/**
	 * Empties all three seat stacks.
	 */
	@Override
	public void clearChipStacks() {
		((ChipsView) getActivity().findViewById(R.id.chips_position_center)).clear();
		((ChipsView) getActivity().findViewById(R.id.chips_position_right)).clear();
		((ChipsView) getActivity().findViewById(R.id.chips_position_left)).clear();

		// A chip still animating under id last_animated_chip is disabled and its animation
		// cleared.
		View previousChip = getActivity().findViewById(R.id.last_animated_chip);
		if (previousChip != null) {
			previousChip.setEnabled(false);
			previousChip.clearAnimation();
		}
	}

	/**
	 * The deal button is enabled and white only when the model can place the bet, and reads "last
	 * bet" while a pending bet exists.
	 */
	public void updateDealButton() {
		Button bet = (Button) getActivity().findViewById(R.id.ingame_deal_button);
		if (((BlackjackModel) presenter).canPlaceBet()) {
			bet.setTextColor(getActivity().getResources().getColor(R.color.white));
			bet.setEnabled(true);
		} else {
			bet.setTextColor(getActivity().getResources().getColor(R.color.grey));
			bet.setEnabled(false);
		}

		if (((BlackjackModel) presenter).hasPendingBet())
			bet.setText(R.string.string_last_bet);
		else
			bet.setText(R.string.string_deal);
	}

	/**
	 * Only unchecked toggles are restyled; their background signals whether the player has money
	 * for another seat.
	 */
	public void updateBetToggleBackgrounds() {
		final ToggleButton left = (ToggleButton) getActivity().findViewById(R.id.position_left_button);
		if (!left.isChecked())
			left.setBackgroundDrawable(((BlackjackModel) presenter).hasMoneyForPosition() ? getActivity().getResources().getDrawable(R.drawable.left_position_button) : getActivity().getResources().getDrawable(R.drawable.left_nomoney));
		final ToggleButton right = (ToggleButton) getActivity().findViewById(R.id.position_right_button);
		if (!right.isChecked())
			right.setBackgroundDrawable(((BlackjackModel) presenter).hasMoneyForPosition() ? getActivity().getResources().getDrawable(R.drawable.right_position_button) : getActivity().getResources().getDrawable(R.drawable.right_nomoney));
	}

	/**
	 * Double and split are updated only in state 1, each from the model's own check.
	 */
	@Override
	public void updateDoubleSplitButtons() {
		if (((BlackjackModel) presenter).getState() == 1) {
			getActivity().findViewById(R.id.ingame_double_button).setEnabled(((BlackjackModel) presenter).canDouble());
			getActivity().findViewById(R.id.ingame_split_button).setEnabled(((BlackjackModel) presenter).canSplitHand());
		}
	}

	/**
	 * FIFO queue of Runnables. queueAction appends. runNextAction posts the head immediately, and
	 * runNextActionDelayed posts the head after a delay. Each call removes one action, and an empty
	 * queue is a no-op.
	 */
	ArrayList pendingActions = new ArrayList();

	/**
	 * Posts the head of the queue to the handler; see pendingActions for the order rules.
	 */
	@Override
	public void runNextAction() {
		if (!pendingActions.isEmpty()) {
			getHandler().post((Runnable) pendingActions.remove(0));
		}
	}

	/**
	 * Replaces the shared poller and registers a layout listener on the gallery, so the next
	 * queued action waits for the gallery's layout rather than running at once.
	 */
	@Override
	public void runNextActionAfterScroll() {
		galleryReadyPoller = new GalleryReadyPoller(this);
		getActivity().findViewById(R.id.ingame_player_cards_gallery).getViewTreeObserver().addOnGlobalLayoutListener(new GalleryLayoutListener(this));

	}

	@Override
	public void showCurrentHand() {
		// Clears all highlights, then highlights the model's current hand only in state 1, and
		// scrolls the gallery to it.
		final HandsScrollView cards = (HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery);
		((HandAdapter) cards.getAdapter()).clearHighlights();
		handIndex = ((BlackjackModel) presenter).getCurrentHandIndex();
		if (((BlackjackModel) presenter).getState() == 1)
			((HandView) cards.getAdapter().getChildAt(handIndex)).setHighlighted(true);
		cards.setCurrentPage(handIndex);
	}

	/**
	 * Has no body, so the bet value passed in is ignored here.
	 */
	@Override
	public void setBet(int bet) {
	}

	/**
	 * Has no body; nothing is drawn when the presenter calls it.
	 */
	@Override
	public void showDealerPlay() {
	}

	/**
	 * Pushes the model's current hand list into the gallery's adapter.
	 */
	@Override
	public void refreshHands() {
		((HandAdapter) ((HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery)).getAdapter()).updateHands(((BlackjackModel) presenter).getHands());
	}

	@Override
	public void showRoundStart() {
		final HandsScrollView cards = (HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery);
		// Asks for page 0 when the right position is active, otherwise page 1; setInitialPage
		// fits the page to the number of hands.
		if (((BlackjackModel) presenter).getActivePositions()[1])
			cards.setInitialPage(0);
		else
			cards.setInitialPage(1);
		((HandAdapter) cards.getAdapter()).clearHighlights();

		// Queued rather than run, so it waits for the next runNextAction or runNextActionDelayed.
		queueAction(new GameStateHandler(this));
		runNextActionAfterScroll();
	}

	@Override
	public void showState() {
		// Unlike showRoundStart, this posts GameStateHandler straight to the handler instead of
		// queuing it.
		handler.post(new GameStateHandler(this));
	}

	public void loadSavedDealer() {
		((SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice)).loadSavedDealer();
	}

	@Override
	public void showInsuranceDialog() {
		// Opens the insurance dialog 200 ms later; showInsuranceDialogNow posts it with no delay.
		handler.postDelayed(new InsuranceDialogOpener(this), 200);

	}

	public void showInsuranceDialogNow() {
		handler.post(new InsuranceDialogOpener(this));
	}

	/**
	 * Lets callers outside the presenter end the round through this view.
	 */
	public void finishRound() {
		((BlackjackModel) presenter).endRound();
	}

	@Override
	public Context getContext() {
		// The fragment's activity serves as the context for views created here, such as the seat
		// ChipsViews.
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.ingame_view, container, false);
	}

	@Override
	public void moveSeatChips(int which, boolean checked) {
		int chipsId = -1;
		switch (which) {
		case 0:
			chipsId = R.id.chips_position_left;
			break;
		case 1:
			chipsId = R.id.chips_position_right;
			break;
		}

		Hashtable<Integer, Integer> counts = ChipsView.countChips(((BlackjackModel) presenter).getActiveBet());
		if (checked) {
			for (int i : counts.keySet()) {
				animateChipBet(AnimationHelper.chipIdForIndex(i), chipsId);
			}
		} else {
			for (int i : counts.keySet()) {
				animateChipReturn(chipsId, AnimationHelper.chipIdForIndex(i));
			}
		}
	}

	@Override
	public void runNextActionDelayed(long delay) {
		if (!pendingActions.isEmpty()) {
			getHandler().postDelayed((Runnable) pendingActions.remove(0), delay);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created here, before onActivityCreated restores or starts a game on it.
		setPresenter(new BlackjackModel(this));
	}

	@Override
	public void addSplitHand(final HandController hand, AnimationCallback callback) {
		final HandsScrollView cards = (HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery);
		((HandAdapter) cards.getAdapter()).addHand(((BlackjackModel) presenter).getCurrentHandIndex() - 1, hand);
		// The gallery update is queued and then released by the layout wait, so it runs after the
		// gallery has laid out the new hand.
		queueAction(new HandScrollUpdater(this, cards, callback));
		runNextActionAfterScroll();
	}

	/**
	 * Sends one chip per denomination of the active bet from the given seat's stack back to the
	 * matching bar chip, then re-anchors every seat stack.
	 */
	public void collectChips(ChipsView source) {
		// Start position of each chip in the source stacks
		final int[] to = new int[2];

		// Cycle through every chip stack of source, animating all their chips
		// to the bet bar
		Hashtable<Integer, Integer> counts = ChipsView.countChips(((BlackjackModel) presenter).getActiveBet());
		for (Integer i : counts.keySet()) {
			int[] from = new int[2];
			int chipId = AnimationHelper.chipIdForIndex(i);

			// The target is the view in the bet bar
			getActivity().findViewById(chipId).getLocationOnScreen(from);

			// Where the chip starts
			source.getStackById(chipId).getLocationOnScreen(to);
			// Style 2 is used for flights back to the bar; the index is converted to a chip id
			// again here.
			animateChipToPosition(to, AnimationHelper.chipIdForIndex(i), from, 2);
		}
		layoutChipViews();
	}

	@Override
	public void queueAction(Runnable runable) {
		// Appends only; nothing runs until one of the runNextAction methods is called.
		pendingActions.add(runable);
	}

	@Override
	public void setActionsEnabled(boolean value) {
		// Enables or disables all four action buttons together, along with gallery touch and the
		// advisor.
		getActivity().findViewById(R.id.ingame_hit_button).setEnabled(value);
		getActivity().findViewById(R.id.ingame_double_button).setEnabled(value);
		getActivity().findViewById(R.id.ingame_split_button).setEnabled(value);
		getActivity().findViewById(R.id.ingame_stand_button).setEnabled(value);

		((HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery)).setTouchEnabled(value);
		getActivity().findViewById(R.id.ingame_advice).setEnabled(value);
	}

	/**
	 * Lets the advisor's own touch handling decide; when it accepts the event, the touch is
	 * treated as a click on the advisor.
	 */
	public boolean onAdviceTouch(View view, MotionEvent event) {
		boolean handled;
		if (((SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice)).onTouchEvent(event)) {
			onClick(view);
			handled = true;
		} else
			handled = false;

		return handled;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void refresh() {
		// In state 2 the hand on the gallery's current page becomes the model's selected hand;
		// otherwise only the bet label is refreshed.
		if (((BlackjackModel) presenter).getState() == 2) {
			((BlackjackModel) presenter).selectHand(((HandsScrollView) getActivity().findViewById(R.id.ingame_player_cards_gallery)).getCurrentPage());
		} else
			updateCurrentBetLabel();
	}

	@Override
	public void updateBarChips(int target) {
		// Shows or hides the four bar chips by what can still be bet; target is passed on to each
		// posted fade.
		final int activeCount = ((BlackjackModel) presenter).getHandCount();

		// Get the values
		final long[] values = BetTiers.getInstance().getBetOptions();

		// Get target image views
		final long activeBet = ((BlackjackModel) presenter).getActiveBet();
		// The money already committed is the active bet times the number of hands.
		final long placedBet = activeCount * activeBet;

		// Make sure they're enabled
		long limit = BetTiers.getInstance().getMaxBet();
		long userCash = PlayerProfile.getInstance().getChips();
		// Tiers are checked lowest first, and a later tier is checked only when every earlier one
		// fits, so the visible chips are always a prefix of the bar.
		long remaining = limit - activeBet;

		// Example: options 5, 25, 100, 500, active bet 50, max 1000, three hands, 400 chips: 250
		// is left after the 150 placed, so 5 and 25 (15 and 75 over three hands) show, and 100
		// (300) hides itself and 500.
		if (values[0] <= remaining && values[0] * activeCount <= userCash - placedBet)
			if (values[1] <= remaining && values[1] * activeCount <= userCash - placedBet)
				if (values[2] <= remaining && values[2] * activeCount <= userCash - placedBet)
					if (values[3] <= remaining && values[3] * activeCount <= userCash - placedBet) {
						animateChipStack(getActivity().findViewById(R.id.chip_lowest), View.VISIBLE, target);
						animateChipStack(getActivity().findViewById(R.id.chip_midlow), View.VISIBLE, target);
						animateChipStack(getActivity().findViewById(R.id.chip_midhigh), View.VISIBLE, target);
						animateChipStack(getActivity().findViewById(R.id.chip_highest), View.VISIBLE, target);
					} else {
						animateChipStack(getActivity().findViewById(R.id.chip_lowest), View.VISIBLE, target);
						animateChipStack(getActivity().findViewById(R.id.chip_midlow), View.VISIBLE, target);
						animateChipStack(getActivity().findViewById(R.id.chip_midhigh), View.VISIBLE, target);
						animateChipStack(getActivity().findViewById(R.id.chip_highest), View.INVISIBLE, target);
					}
				else {
					animateChipStack(getActivity().findViewById(R.id.chip_lowest), View.VISIBLE, target);
					animateChipStack(getActivity().findViewById(R.id.chip_midlow), View.VISIBLE, target);
					animateChipStack(getActivity().findViewById(R.id.chip_midhigh), View.INVISIBLE, target);
					animateChipStack(getActivity().findViewById(R.id.chip_highest), View.INVISIBLE, target);
				}

			else {
				animateChipStack(getActivity().findViewById(R.id.chip_lowest), View.VISIBLE, target);
				animateChipStack(getActivity().findViewById(R.id.chip_midlow), View.INVISIBLE, target);
				animateChipStack(getActivity().findViewById(R.id.chip_midhigh), View.INVISIBLE, target);
				animateChipStack(getActivity().findViewById(R.id.chip_highest), View.INVISIBLE, target);
			}

		else {
			animateChipStack(getActivity().findViewById(R.id.chip_lowest), View.INVISIBLE, target);
			animateChipStack(getActivity().findViewById(R.id.chip_midlow), View.INVISIBLE, target);
			animateChipStack(getActivity().findViewById(R.id.chip_midhigh), View.INVISIBLE, target);
			animateChipStack(getActivity().findViewById(R.id.chip_highest), View.INVISIBLE, target);
		}
	}

	/**
	 * Posts a refresh of the chip positions for the given id so it runs after the current click
	 * handler returns.
	 */
	public void postChipLayout(int chipId) {
		handler.post(new ChipsPositionRefresher(this, chipId));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup order matters: seat views must exist before restoring, the hands gallery needs the
		// restored hands, listeners are bound only after the state is drawn, and startGame runs
		// last.
		super.onActivityCreated(savedInstanceState);

		((Button) getActivity().findViewById(R.id.ingame_next_hand_button)).setTypeface(BlackjackKingGame.typeface);
		((TextView) getActivity().findViewById(R.id.bet_total)).setTypeface(BlackjackKingGame.typeface);
		((TextView) getActivity().findViewById(R.id.bet_minimum)).setTypeface(BlackjackKingGame.typeface);
		((TextView) getActivity().findViewById(R.id.bet_maximum)).setTypeface(BlackjackKingGame.typeface);

		((TextView) getActivity().findViewById(R.id.ingame_hint_bubble)).setTypeface(BlackjackKingGame.typeface);
		((TextView) getActivity().findViewById(R.id.ingame_xp_text)).setTypeface(BlackjackKingGame.typeface);
		((TextView) getActivity().findViewById(R.id.ingame_money_text)).setTypeface(BlackjackKingGame.typeface);

		((Button) getActivity().findViewById(R.id.ingame_hit_button)).setTypeface(BlackjackKingGame.typeface);
		((Button) getActivity().findViewById(R.id.ingame_double_button)).setTypeface(BlackjackKingGame.typeface);
		((Button) getActivity().findViewById(R.id.ingame_split_button)).setTypeface(BlackjackKingGame.typeface);
		((Button) getActivity().findViewById(R.id.ingame_stand_button)).setTypeface(BlackjackKingGame.typeface);
		((Button) getActivity().findViewById(R.id.ingame_deal_button)).setTypeface(BlackjackKingGame.typeface);
		((Button) getActivity().findViewById(R.id.ingame_deal_button)).setEnabled(true);
		((TextView) getActivity().findViewById(R.id.cut_card_text)).setTypeface(BlackjackKingGame.typeface);

		createChipViews();
		// A saved Bundle wins over the GameStore copy; any exception while restoring from either
		// source starts a new game instead.
		if (savedInstanceState != null) {

			try {
				((BlackjackModel) presenter).restoreState(savedInstanceState.getSerializable("IN_GAME_STATE"));
			} catch (Exception e) {
				Log.e("IngameView", "Error loading the game state");
				((BlackjackModel) presenter).newGame();
			}

		}

		else if (GameStore.getInstance().hasGame())
			try {
				((BlackjackModel) presenter).restoreState(GameStore.getInstance().loadGame());
			} catch (Exception e) {
				Log.e("IngameView", "Error loading the game state");
				((BlackjackModel) presenter).newGame();
			}
		else
			((BlackjackModel) presenter).newGame();

		// The gallery and the toggles read the model, so they come after the restore.
		setupHandsGallery();
		syncPositionToggles();

		showState();
		showCurrentHand();
		bindButtonListeners();
		bindChipTouchListeners();

		// Once global layout has been calculated, set the left/right button
		// position
		getActivity().findViewById(R.id.position_right_button).getViewTreeObserver().addOnGlobalLayoutListener(new IngameLayoutListener(this));

		((BlackjackModel) presenter).startGame();
	}

	@Override
	public void showAdvisor(boolean value) {
		// Reads the model state once and slides the dealer advisor in or out.
		int state = ((BlackjackModel) presenter).getState();
		// The advisor is shown only when requested, in state 1, 2 or 4, and while the
		// Checkable for R.id.userbar_fragment is not ready.
		boolean showAdvisor = (value && (state == 4 || state == 1 || state == 2) && !((Checkable) getActivity().getSupportFragmentManager().findFragmentById(R.id.userbar_fragment)).isReady());
		((SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice)).slideDealer(showAdvisor);

		// DEALER_DATA is the same preferences file that holds dealer_type for the animations.
		SharedPreferences pref = getActivity().getSharedPreferences("DEALER_DATA", Context.MODE_PRIVATE);
		// DEALER_FIRST_RUN defaults to true, so the advice bubble appears only the first time the
		// advisor is shown.
		boolean firstRun = pref.getBoolean("DEALER_FIRST_RUN", true);

		if (firstRun && showAdvisor) {
			((TextView) getActivity().findViewById(R.id.ingame_hint_bubble)).setText(getResources().getString(R.string.string_advice));
			getActivity().findViewById(R.id.ingame_hint_bubble).bringToFront();
			SharedPreferences.Editor meditor = pref.edit();
			meditor.putBoolean("DEALER_FIRST_RUN", false);
			// commit writes the flag synchronously, so the hint bubble is not shown again even if
			// the app stops right after.
			meditor.commit();
		}
	}

	@Override
	public void removeChip(int id) {
		// id is a tier index; the chip flies back from the center stack and from each active side
		// stack.
		int chipId = AnimationHelper.chipIdForIndex(id);
		// Animate each of the returned chips to their proper position
		final boolean[] active = ((BlackjackModel) presenter).getActivePositions();

		animateChipReturn(R.id.chips_position_center, chipId);

		if (active[0])
			animateChipReturn(R.id.chips_position_left, chipId);
		if (active[1])
			animateChipReturn(R.id.chips_position_right, chipId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The model's save state goes into the Bundle under the key that onActivityCreated reads
		// back.
		outState.putSerializable("IN_GAME_STATE", ((BlackjackModel) presenter).toSaveState());
		super.onSaveInstanceState(outState);
	}

	public void setTableVisible(boolean visible) {
		// Hides or shows the dealer hand and the player gallery together.
		final int vis = visible ? View.VISIBLE : View.INVISIBLE;
		((BlackjackModel) presenter).getDealerHand().getView().setVisibility(vis);
		getActivity().findViewById(R.id.ingame_player_cards_gallery).setVisibility(vis);

	}

	@Override
	public void onDestroy() {

		// The game is written to GameStore unless the model reports it is already saving state.
		if (!((BlackjackModel) presenter).isStateSaving())
			GameStore.getInstance().save(((BlackjackModel) presenter).toSaveState());

		// The queue and every pending handler message are dropped so no posted step runs after the
		// fragment is destroyed.
		pendingActions.clear();
		getHandler().removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void answerInsurance(boolean accepted) {
		((BlackjackModel) presenter).handleInsurance(accepted);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Outside betting, a toggle change is undone at once; seats can only change in state 0.
		if (((BlackjackModel) presenter).getState() != 0)
			buttonView.toggle();
		else {
			// Turning a seat on without enough money flashes the warning and flips the toggle
			// back. That flip calls this listener again with isChecked false, which takes the else
			// branch and sets the seat inactive.
			if (!((BlackjackModel) presenter).hasMoneyForPosition() && isChecked) {
				showNotEnoughMoney(buttonView);
				buttonView.toggle();
			} else {
				// Either index is reported to the model with true as the last argument, unlike a
				// stack dropped below the bar.
				SoundManager.getInstance().playSound(19);
				switch (buttonView.getId()) {
				case R.id.position_left_button:
					((BlackjackModel) presenter).setPositionActive(isChecked, 0, true);
					break;
				case R.id.position_right_button:
					((BlackjackModel) presenter).setPositionActive(isChecked, 1, true);
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A disabled Button is ignored; other views pass through even when disabled.
		if ((v instanceof Button) && !((Button) v).isEnabled())
			return;

		// If there is no presenter, or if getActivity() yields null, nothing below can run.
		if (presenter == null || getActivity() == null) {
			Log.e("IngameView", "Model or Activity has been destroyed/not initialised. Cannot proceed.");
			return;
		} else if (v.getId() == R.id.ingame_home_button) {
			SoundManager.getInstance().playSound(10);
			getActivity().onBackPressed();
		}

		int state = ((BlackjackModel) presenter).getState();
		// Logic for the betting state
		if (state == 0) {
			// Only the chip cases clear cancel, so postChipLayout runs only after the model
			// accepted a chip.
			boolean cancel = true;

			switch (v.getId()) {

			case R.id.chip_lowest:
			case R.id.chip_midlow:
			case R.id.chip_midhigh:
			case R.id.chip_highest:
				SoundManager.getInstance().playSound(13);
				cancel = !canBetChip(v.getId());
				break;
			case R.id.chips_position_left:
			case R.id.chips_position_right:
			case R.id.chips_position_center:
			case R.id.ingame_table:
				((BlackjackModel) presenter).handleTableClick();
				break;

			case R.id.ingame_deal_button:
				SoundManager.getInstance().playSound(10);
				// The deal button has three outcomes: a dialog when the bet is too small, a deal
				// of the last bet's chips when one is pending, or a direct placeBet.
				if (!((BlackjackModel) presenter).canPlaceBet()) {
					// Notify the player with a dialog that the bet is too
					// low
					MyDialog.showOkDialog
					(getResources().getString(R.string.bet_more_title),
						getResources().getString(R.string.bet_more_description)
					);
				} else if (((BlackjackModel) presenter).hasPendingBet()) {

					// Take from stows into the corresponding
					// chipstacks
					v.setEnabled(false);
					// The button stays disabled while the chips fly; the bet itself is placed at
					// the end of the flights.
					dealChips();
				} else {
					((BlackjackModel) presenter).placeBet();
				}
				break;
			}
			if (!cancel) {
				postChipLayout(v.getId());

			}
		}

		// Logic for the decision state
		else if (state == 1) {

			((TextView) getActivity().findViewById(R.id.ingame_hint_bubble)).setVisibility(View.GONE);
			// In state 1 every click hides the hint bubble first, so an old hint never stays up
			// after an action.
			switch (v.getId()) {

			case R.id.ingame_advice:
				// The hint is computed from the player's current hand and the dealer's first card;
				// a null hint shows nothing.
				HintModel.Action action = HintModel.getHint(((BlackjackModel) presenter).getPlayerHand().getModel(),
						(Card) ((BlackjackModel) presenter).getDealerHand().getModel().getCards().get(0));
				if (action != null) {
					((TextView) getActivity().findViewById(R.id.ingame_hint_bubble)).setText(action.toString());
					((TextView) getActivity().findViewById(R.id.ingame_hint_bubble)).setVisibility(View.VISIBLE);
					showAdviceAnimation(action);
				}

				break;

			case R.id.ingame_hit_button:
				SoundManager.getInstance().playSound(10);
				((BlackjackModel) presenter).hit();
				break;

			case R.id.ingame_double_button:
				SoundManager.getInstance().playSound(15);
				((BlackjackModel) presenter).doubleDown();
				break;

			case R.id.ingame_split_button:
				SoundManager.getInstance().playSound(15);
				((BlackjackModel) presenter).split();
				break;

			case R.id.ingame_stand_button:
				SoundManager.getInstance().playSound(10);
				((BlackjackModel) presenter).stand();
				break;

			}
		}

		// Logic for the payout state
		else if (state == 2) {
			// In state 2 only the next-hand button does anything: it resets the model for a new
			// round.
			switch (v.getId()) {
			case R.id.ingame_next_hand_button:
				SoundManager.getInstance().playSound(10);
				((BlackjackModel) presenter).resetState();
				break;
			}

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled;

		// Routes touches by view id; unlisted views return false so the default handling still
		// applies.
		switch (v.getId()) {
		case R.id.cut_shoe:
			handled = onCutShoeTouch(v, event);
			break;
		case R.id.chip_lowest:
		case R.id.chip_midlow:
		case R.id.chip_midhigh:
		case R.id.chip_highest:
			handled = onChipTouch(v, event);
			break;

		case R.id.chips_position_center:
		case R.id.chips_position_right:
		case R.id.chips_position_left:
			handled = onChipPositionTouch(v, event);
			break;
		case R.id.ingame_advice:
			handled = onAdviceTouch(v, event);
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	public void onResume() {

		// The table is rebuilt only in states 1 and 4 and only when no queued step is waiting, so
		// a resume mid-sequence leaves the queue to finish its work.
		if ((((BlackjackModel) presenter).getState() == 1 || ((BlackjackModel) presenter).getState() == 4) && pendingActions.isEmpty()) {

			showState();

			setTableVisible(true);

			refreshDealerHand();

			if (((BlackjackModel) presenter).getState() == 1) {

				// With the dealer checked or insurance not possible, play goes on; otherwise the
				// model is marked insurance-pending and the actions stay locked until the dialog
				// is answered.
				if (((BlackjackModel) presenter).isDealerChecked() || !((BlackjackModel) presenter).canTakeInsurance()) {
					setActionsEnabled(true);
					updateDoubleSplitButtons();
					showAdvisor(true);

				}

				else {
					((BlackjackModel) presenter).markInsurancePending();
					// A player blackjack uses the even-money dialog tag; any other hand uses the
					// insurance tag.
					String tag = ((BlackjackModel) presenter).getPlayerHand().getModel().isBlackjack() ? "EVEN_MONEY_DIALOG" : "INSURANCE_DIALOG";
					// The dialog is opened only when no fragment with that tag exists, so a resume
					// does not stack a second copy.
					if (getActivity().getSupportFragmentManager().findFragmentByTag(tag) == null)
						showInsuranceDialogNow();
					setActionsEnabled(false);
				}
			} else {
				// State 4 always goes to the insurance dialog path, with actions disabled.
				String tag = ((BlackjackModel) presenter).getPlayerHand().getModel().isBlackjack() ? "EVEN_MONEY_DIALOG" : "INSURANCE_DIALOG";
				if (getActivity().getSupportFragmentManager().findFragmentByTag(tag) == null)
					showInsuranceDialogNow();

				setActionsEnabled(false);
			}

			showCurrentHand();
		}
		// Runs on every resume, whatever the state, and a step is queued behind the gallery's next
		// layout.
		handIndex = ((BlackjackModel) presenter).getCurrentHandIndex();
		queueAction(new IngameStepRunnable(this));

		runNextActionAfterScroll();

		getActivity().findViewById(R.id.ingame_deal_button).setSelected(true);
		// Labels and bar chip visibility are rebuilt on every resume because tier values and the
		// player's chips may have changed.
		resetChipOverlays();
		updateBarChips(0);

		super.onResume();

		// The dealer choice dialog opens only when no dealer type is stored and the dialog is not
		// already showing.
		if (getActivity().getSharedPreferences("DEALER_DATA", Context.MODE_PRIVATE).getInt("dealer_type", -1) == -1 && getActivity().getSupportFragmentManager().findFragmentByTag("DEALER_DIALOG") == null)
			MyDialog.showDealerDialog();

		((SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice)).startThread();
	}

	@Override
	public void onPause() {
		// Stops the advisor's animation thread; onResume starts it again.
		super.onPause();

		((SpriteAnimationView) getActivity().findViewById(R.id.ingame_advice)).stopThread();
	}
}
