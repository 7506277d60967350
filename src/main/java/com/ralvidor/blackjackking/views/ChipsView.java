/*
 * Renders a chip amount as four stacks, one per bet tier from lowest to highest. setChipValue
 * splits the value into chip counts with countChips and gives each stack its count. onLayout
 * staggers the stacks, and onMeasure sizes the view to fit them whatever the parent's constraints.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.BetTiers;

import java.util.Hashtable;

/**
 * Displays a pile of chips
 */
public class ChipsView extends RelativeLayout{

	protected ChipStackView[] stacks;
	protected int stackSpacing;
	
	public ChipsView(Context context) {
		super(context);
		stacks = new ChipStackView[4];
		stackSpacing = 0;
		
		initStacks(context);
	}

	public ChipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		stacks = new ChipStackView[4];
		stackSpacing = 0;
		
		initStacks(context);
	}

	public ChipsView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
		stacks = new ChipStackView[4];
		stackSpacing = 0;
		
		initStacks(context);
	}
	
	private void initStacks(Context context) {
		stacks[0] = new ChipStackView(getContext(), R.drawable.stack_chip_red);
		stacks[1] = new ChipStackView(getContext(), R.drawable.stack_chip_green);
		stacks[2] = new ChipStackView(getContext(), R.drawable.stack_chip_black);
		stacks[3] = new ChipStackView(getContext(), R.drawable.stack_chip_purple);
		
		// Stacks sit three quarters of a chip width apart: a 40 px chip gives a spacing of 30.
		stackSpacing = stacks[0].getChipWidth() * 15 / 20;
		
		for (int i = 0; i < stacks.length;i++) {
			addView(stacks[i]);
		}

	}
		
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Hashtable countChips(long value) {
		Hashtable chips;
		long[] chipSet;
		
		chipSet = BetTiers.getInstance().getBetOptions();
		chips = new Hashtable(chipSet.length);
		
		for (int i = chipSet.length - 1; i >= 0; i--) {
			if (value >= chipSet[i]) {
				chips.put(i, ((int) (value / chipSet[i])));
								
				value = value % chipSet[i];
			}
			
			if (value == 0) {
				break;
			}
		}

		return chips;
	}
	
	
	/**
	 * Maps a chip view id to its stack; any other id returns null.
	 */
	public ChipStackView getStackById(int id){
		ChipStackView stack = null;
		switch (id){
		case R.id.chip_lowest:
			stack= stacks[0];
			break;
		case R.id.chip_midlow:
			stack= stacks[1];
			break;
		case R.id.chip_midhigh:
			stack= stacks[2];
			break;
		case R.id.chip_highest:
			stack= stacks[3];
			break;
		}
		return stack;
	}
	
	public void clear(){
		setChipValue(0);
	}
	
	public void setChipValue(long value){
		Hashtable counts = countChips(value);
			
		for (int i =0 ; i < stacks.length;i++){			
			// A missing key means zero chips, which empties that stack.
			if (counts.get(i) != null){
				stacks[i].setChipCount(((Integer)counts.get(i)).intValue());
			}else{
				stacks[i].setChipCount(0);
			}
			
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			
			// layout all stacks, two in front, two in back
			for (int i = 0; i < stacks.length; i++) {
				// Each stack moves one spacing further right; even stacks sit on the bottom edge
				// and odd ones one spacing higher.
				stacks[i].layout(stackSpacing * i,
								getMeasuredHeight() - stackSpacing * (i % 2) - stacks[0].getStackHeight(),
								stackSpacing * i + stacks[0].getChipWidth(),
								getMeasuredHeight() - stackSpacing * (i % 2));
			}
			
			// z-order left and right
			stacks[0].bringToFront();
			// Bringing 0 and then 2 to the front draws the lower stacks over the raised ones, with
			// stack 2 topmost.
			stacks[2].bringToFront();
		}
	}

	/**
	 * Ignores the measure specs: width is one chip plus three spacings and height one stack plus
	 * one spacing, 130 by 86 for a 40 px chip with stack height 56.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	
		// set the layout's size
		setMeasuredDimension(stacks[0].getChipWidth() + (stackSpacing * (stacks.length - 1)), stacks[0].getStackHeight() + stackSpacing);
	}

}
