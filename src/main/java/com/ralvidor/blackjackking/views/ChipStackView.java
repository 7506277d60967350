/*
 * Draws a vertical stack of identical chip images, each raised a tenth of a chip's height above
 * the one below so every chip's edge shows. setChipCount adds ImageViews to the top or removes
 * them from there. onLayout positions only chips not yet laid out, and fades in the first chip
 * placed in an empty stack.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvidor.blackjackking.R;

/**
 * Uses RelativeLayout as container and positions chips via layouting offset by respective value, so that all chips in the stack are visible
 */
public class ChipStackView extends RelativeLayout {

	private static int stackSlots = 5;
	private Drawable chipDrawable;
	private int chipOffset;
	private int stackHeight;
	private int chipWidth;
	private int laidOutCount;

	public ChipStackView(Context context, int drawableId) {
		super(context);
		
		chipDrawable = getResources().getDrawable(drawableId);
		chipWidth = chipDrawable.getIntrinsicWidth();
		// With a 40 px chip the offset is 4 and stackHeight is 40 + 4 * 4 = 56, room for
		// stackSlots chips.
		chipOffset = chipDrawable.getIntrinsicHeight() / 10;
		stackHeight = chipDrawable.getIntrinsicHeight() + ((stackSlots - 1) * chipOffset);
		laidOutCount = 0;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(chipWidth, stackHeight);
		setLayoutParams(params);
	}
	
	private void addChips(int count) {
		for (int i = 0; i < count; i++) {
			ImageView newChip = new ImageView(getContext());
			newChip.setImageDrawable(chipDrawable);
			addView(newChip);
		}
		
		// Called directly so new chips are placed at once; only children from laidOutCount onward
		// are moved.
		onLayout(true, 0, 0, 0, 0);
	}
	
	private void removeChips(int count) {
		// Keeps laidOutCount equal to the remaining children so later additions lay out from the
		// new top; removal takes the last, topmost chips.
		laidOutCount -= count;
		removeViews(getChildCount() - count, count);		
	}
	
	/**
	 * returns width of the stack
	 */
	public int getChipWidth() {
		return chipWidth;
	}

	/**
	 * returns height of one chip
	 */
	public int getChipHeight() {
		return chipDrawable.getIntrinsicHeight();
	}

	/**
	 * gets called when chips count gets updated
	 */
	public void setChipCount(int count) {
		
		// Example: 3 chips and a count of 1 give delta -2, removing the top two; an equal count
		// changes nothing.
		int delta = count - getChildCount();
		
		if (delta > 0) {	
			addChips(delta);
		} else if (delta < 0) {
			removeChips(delta * -1);
		}
	}

	/**
	 * returns height of the stack
	 */
	public int getStackHeight() {
		return stackHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			// Chip index i sits i offsets above the bottom, so index 0 rests on the stack's base.
			for (int index = laidOutCount; index < getChildCount(); index++) {
				// The fade plays only when the first chip arrives alone in an empty stack.
				if (index== 0 && getChildCount() == 1) {
					View chipView = getChildAt(index);
					AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
					chipView.startAnimation(animation);										
				}
				getChildAt(index).layout(0, stackHeight - chipDrawable.getIntrinsicHeight() - index * chipOffset, chipWidth,
						stackHeight - index * chipOffset);
			}
			
			laidOutCount = getChildCount();
		}
	}
}
