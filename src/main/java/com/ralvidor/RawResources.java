/*
 * Holds one int constant per named raw resource. The 40 values run from 2131034112 to 2131034151,
 * with none repeated or skipped.
 */
package com.ralvidor;

/**
 * The fields are compile-time constants, so they can serve as switch case labels, which compiles
 * only while no two labels in one switch share a value.
 */
public final class RawResources
{
    /**
     * Listed first yet takes 2131034148, the slot between player_push (2131034147) and tab_press
     * (2131034149).
     */
    public static final int splash = 2131034148;

    public static final int bet_circle = 2131034112;
    public static final int bust = 2131034113;
    public static final int button_press = 2131034114;
    public static final int button_slide = 2131034115;
    public static final int card_shuffle = 2131034116;
    public static final int dd_card = 2131034117;
    public static final int dd_chips = 2131034118;
    public static final int dealer_blackjack = 2131034119;
    public static final int dialog_box = 2131034120;
    /**
     * The f_dealer_ and m_dealer_ fields form two parallel runs of eight names with the same
     * suffixes, at 2131034121 to 2131034128 and at 2131034135 to 2131034142. Each f_ value is
     * therefore the matching m_ value minus 14, for example 2131034121 against 2131034135.
     */
    public static final int f_dealer_double_anim = 2131034121;
    public static final int f_dealer_hit_anim = 2131034122;
    public static final int f_dealer_main_anim = 2131034123;
    public static final int f_dealer_push_anim = 2131034124;
    public static final int f_dealer_split_anim = 2131034125;
    public static final int f_dealer_stand_anim = 2131034126;
    public static final int f_dealer_thumbsup_anim = 2131034127;
    public static final int f_dealer_toobad_anim = 2131034128;
    public static final int hitting_card = 2131034129;
    public static final int ingame_amb = 2131034130;
    public static final int initial_bet = 2131034131;
    public static final int initial_deal = 2131034132;
    public static final int lose = 2131034133;
    public static final int lose_chips = 2131034134;
    public static final int m_dealer_double_anim = 2131034135;
    public static final int m_dealer_hit_anim = 2131034136;
    public static final int m_dealer_main_anim = 2131034137;
    public static final int m_dealer_push_anim = 2131034138;
    public static final int m_dealer_split_anim = 2131034139;
    public static final int m_dealer_stand_anim = 2131034140;
    public static final int m_dealer_thumbsup_anim = 2131034141;
    public static final int m_dealer_toobad_anim = 2131034142;
    public static final int main_menu_a = 2131034143;
    public static final int main_menu_b = 2131034144;
    public static final int main_menu_c = 2131034145;
    public static final int player_blackjack = 2131034146;
    public static final int player_push = 2131034147;
    public static final int tab_press = 2131034149;
    public static final int win = 2131034150;
    public static final int win_chips = 2131034151;
}
