/*
 * ChipsView variant whose constructors each run the superclass setup and then set stackSpacing to
 * about three eighths of the first stack's chip height; for example, 40 px chips give 15.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.util.AttributeSet;

public class HandChipsView extends ChipsView
{

    public HandChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.stackSpacing = (int) ((this.stacks[0].getChipHeight() * 3 / 4) * 0.5);
    }

    public HandChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.stackSpacing = (int) ((this.stacks[0].getChipHeight() * 3 / 4) * 0.5f);
    }

    public HandChipsView(Context context) {
        super(context);

        this.stackSpacing = (int) ((this.stacks[0].getChipHeight() * 3 / 4) * 0.5f);
    }
}
