/*
 * Integer animation identifiers whose values rise by one in name order, from add_chip 0x7f040000
 * to slide_out_bottom 0x7f040008.
 */
package com.ralvidor;

public final class AnimationIds {
    public static final int add_chip = 0x7f040000;
    public static final int card_flip = 0x7f040001;
    public static final int fade_in = 0x7f040002;
    public static final int fade_out = 0x7f040003;
    /**
     * Assigned in the static block, so it is not a compile-time constant: it is read at run time
     * and cannot be a switch case label.
     */
    public static final int fadeout;
    public static final int no_money_anim = 0x7f040005;
    public static final int remove_chip = 0x7f040006;
    public static final int slide_in_bottom = 0x7f040007;
    public static final int slide_out_bottom = 0x7f040008;

    static {
        fadeout = 0x7f040004;
    }
}
