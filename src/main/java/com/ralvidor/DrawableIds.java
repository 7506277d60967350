/*
 * Table of drawable identifiers held as int constants, with values starting at 0x7f020000 and
 * rising by exactly one per line through 0x7f020133, 308 entries in all. Entries are grouped by
 * shared name prefixes such as card suits, button states, dealer sets and chip colours, so
 * matching entries in parallel groups sit at fixed distances from each other. Each field is a
 * compile-time constant, so the compiler copies its value into calling classes, and a changed
 * value takes effect there only after those classes are recompiled.
 */
package com.ralvidor;

/**
 * Values must stay distinct when entries are added: nothing here checks for duplicates, and two
 * names sharing one value could not be told apart by any comparison.
 */
public final class DrawableIds {
    public static final int a = 0x7f020000;
    public static final int aceinthehole = 0x7f020001;
    public static final int achievement_box = 0x7f020002;
    public static final int actuarialfellow = 0x7f020003;
    public static final int addictedtoblackjack = 0x7f020004;
    public static final int advice_guy = 0x7f020005;
    public static final int avatar_bg = 0x7f020006;
    public static final int avatar_placeholder = 0x7f020007;
    public static final int awwshucks = 0x7f020008;
    public static final int bananasplit = 0x7f020009;
    public static final int bar = 0x7f02000a;
    public static final int beattheodds = 0x7f02000b;
    public static final int bet_bar_bg = 0x7f02000c;
    /**
     * Each of the four bet buttons, double, hit, split and stand, has a base entry followed by
     * _down, _off and _up, so a state is base plus 1, 2 or 3: bet_button_hit 0x7f020011 gives
     * _down 0x7f020012, _off 0x7f020013 and _up 0x7f020014, and the next button's base follows
     * four after the previous one.
     */
    public static final int bet_button_double = 0x7f02000d;
    public static final int bet_button_double_down = 0x7f02000e;
    public static final int bet_button_double_off = 0x7f02000f;
    public static final int bet_button_double_up = 0x7f020010;
    public static final int bet_button_hit = 0x7f020011;
    public static final int bet_button_hit_down = 0x7f020012;
    public static final int bet_button_hit_off = 0x7f020013;
    public static final int bet_button_hit_up = 0x7f020014;
    public static final int bet_button_split = 0x7f020015;
    public static final int bet_button_split_down = 0x7f020016;
    public static final int bet_button_split_off = 0x7f020017;
    public static final int bet_button_split_up = 0x7f020018;
    public static final int bet_button_stand = 0x7f020019;
    public static final int bet_button_stand_down = 0x7f02001a;
    public static final int bet_button_stand_off = 0x7f02001b;
    public static final int bet_button_stand_up = 0x7f02001c;
    /**
     * Chip colours run black, green, purple, red here and in the stack_chip_ block, whose entries
     * are each 0xf1 (241) higher: bet_chip_red 0x7f020020 plus 0xf1 is stack_chip_red 0x7f020111.
     */
    public static final int bet_chip_black = 0x7f02001d;
    public static final int bet_chip_green = 0x7f02001e;
    public static final int bet_chip_purple = 0x7f02001f;
    public static final int bet_chip_red = 0x7f020020;
    public static final int bet_stats_bar = 0x7f020021;
    public static final int bigspender = 0x7f020022;
    public static final int bj_background = 0x7f020023;
    /**
     * bj_, lose_, push_ and win_ each have a _result_image entry; lose_, push_ and win_ also have
     * a _background entry, while bj_background sits directly before this one.
     */
    public static final int bj_result_image = 0x7f020024;
    public static final int blackjackfrenzy = 0x7f020025;
    public static final int blackjackgalore = 0x7f020026;
    public static final int blackjackguru = 0x7f020027;
    public static final int blackjacknewb = 0x7f020028;
    public static final int blackjackpro = 0x7f020029;
    public static final int blackjacksquire = 0x7f02002a;
    public static final int blacktoblack = 0x7f02002b;
    public static final int blacktoblacktoblack = 0x7f02002c;
    public static final int brown = 0x7f02002d;
    public static final int bustorama = 0x7f02002e;
    /**
     * Base, _down and _up only: unlike the bet buttons there is no _off state, so _up is base plus
     * 2.
     */
    public static final int button_info = 0x7f02002f;
    public static final int button_info_down = 0x7f020030;
    public static final int button_info_up = 0x7f020031;
    /**
     * Tab backgrounds come as a _selected then _unselected pair, the same order as tab_selected
     * and tab_unselected further down.
     */
    public static final int buychips_tab_selected = 0x7f020032;
    public static final int buychips_tab_unselected = 0x7f020033;
    public static final int buychips_window = 0x7f020034;
    public static final int card_back = 0x7f020035;
    /**
     * The center position has only this one entry, while the left_ and right_ blocks each have
     * four states.
     */
    public static final int center_selected = 0x7f020036;
    public static final int charlie = 0x7f020037;
    public static final int charlieplusone = 0x7f020038;
    /**
     * Unlike bet_chip_ and stack_chip_, this block mixes sizes (2stack, 3stack, pile) with colours
     * and has no purple entry, so it does not line up with them by a fixed offset.
     */
    public static final int chipstack_2stack = 0x7f020039;
    public static final int chipstack_3stack = 0x7f02003a;
    public static final int chipstack_black = 0x7f02003b;
    public static final int chipstack_green = 0x7f02003c;
    public static final int chipstack_pile = 0x7f02003d;
    public static final int chipstack_red = 0x7f02003e;
    public static final int close = 0x7f02003f;
    /**
     * Each suit block holds 13 consecutive values ordered by name text: 10, then 2 to 9, then ace,
     * jack, king, queen. A rank cannot simply be added to the block start: clubs_2 is 0x7f020041,
     * one after clubs_10, and clubs_ace is 0x7f020049, nine after it.
     */
    public static final int clubs_10 = 0x7f020040;
    public static final int clubs_2 = 0x7f020041;
    public static final int clubs_3 = 0x7f020042;
    public static final int clubs_4 = 0x7f020043;
    public static final int clubs_5 = 0x7f020044;
    public static final int clubs_6 = 0x7f020045;
    public static final int clubs_7 = 0x7f020046;
    public static final int clubs_8 = 0x7f020047;
    public static final int clubs_9 = 0x7f020048;
    public static final int clubs_ace = 0x7f020049;
    public static final int clubs_jack = 0x7f02004a;
    public static final int clubs_king = 0x7f02004b;
    public static final int clubs_queen = 0x7f02004c;
    /**
     * 31 consecutive entries from 0x7f02004d to 0x7f02006b share the com_facebook_ prefix.
     */
    public static final int com_facebook_button_check = 0x7f02004d;
    public static final int com_facebook_button_check_off = 0x7f02004e;
    public static final int com_facebook_button_check_on = 0x7f02004f;
    public static final int com_facebook_button_grey_focused = 0x7f020050;
    public static final int com_facebook_button_grey_normal = 0x7f020051;
    public static final int com_facebook_button_grey_pressed = 0x7f020052;
    public static final int com_facebook_close = 0x7f020053;
    public static final int com_facebook_icon = 0x7f020054;
    public static final int com_facebook_list_divider = 0x7f020055;
    public static final int com_facebook_list_section_header_background = 0x7f020056;
    public static final int com_facebook_loginbutton_blue = 0x7f020057;
    public static final int com_facebook_loginbutton_blue_focused = 0x7f020058;
    public static final int com_facebook_loginbutton_blue_normal = 0x7f020059;
    public static final int com_facebook_loginbutton_blue_pressed = 0x7f02005a;
    public static final int com_facebook_loginbutton_silver = 0x7f02005b;
    public static final int com_facebook_loginfragment_background_gradient = 0x7f02005c;
    public static final int com_facebook_logo = 0x7f02005d;
    public static final int com_facebook_picker_item_background = 0x7f02005e;
    public static final int com_facebook_picker_list_focused = 0x7f02005f;
    public static final int com_facebook_picker_list_longpressed = 0x7f020060;
    public static final int com_facebook_picker_list_pressed = 0x7f020061;
    public static final int com_facebook_picker_list_selector = 0x7f020062;
    public static final int com_facebook_picker_list_selector_background_transition = 0x7f020063;
    public static final int com_facebook_picker_list_selector_disabled = 0x7f020064;
    public static final int com_facebook_picker_top_button = 0x7f020065;
    public static final int com_facebook_place_default_icon = 0x7f020066;
    public static final int com_facebook_profile_default_icon = 0x7f020067;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f020068;
    public static final int com_facebook_profile_picture_blank_square = 0x7f020069;
    public static final int com_facebook_top_background = 0x7f02006a;
    public static final int com_facebook_top_button = 0x7f02006b;
    public static final int content_window = 0x7f02006c;
    public static final int current_hand = 0x7f02006d;
    public static final int current_hand_text = 0x7f02006e;
    public static final int cut_card_selector = 0x7f02006f;
    public static final int cut_card_window = 0x7f020070;
    public static final int cut_shoe = 0x7f020071;
    /**
     * Deal button states use _disabled, _pressed and _up rather than the _off, _down and _up
     * suffixes of the bet buttons, so the two sets cannot share one suffix list.
     */
    public static final int deal_button = 0x7f020072;
    public static final int deal_button_disabled = 0x7f020073;
    public static final int deal_button_pressed = 0x7f020074;
    public static final int deal_button_up = 0x7f020075;
    public static final int dealer_popout = 0x7f020076;
    public static final int dialog_window = 0x7f020077;
    /**
     * Same 13-entry layout as clubs: diamonds_10 0x7f020078 through diamonds_queen 0x7f020084.
     */
    public static final int diamonds_10 = 0x7f020078;
    public static final int diamonds_2 = 0x7f020079;
    public static final int diamonds_3 = 0x7f02007a;
    public static final int diamonds_4 = 0x7f02007b;
    public static final int diamonds_5 = 0x7f02007c;
    public static final int diamonds_6 = 0x7f02007d;
    public static final int diamonds_7 = 0x7f02007e;
    public static final int diamonds_8 = 0x7f02007f;
    public static final int diamonds_9 = 0x7f020080;
    public static final int diamonds_ace = 0x7f020081;
    public static final int diamonds_jack = 0x7f020082;
    public static final int diamonds_king = 0x7f020083;
    public static final int diamonds_queen = 0x7f020084;
    public static final int doubledouble = 0x7f020085;
    public static final int doubleup = 0x7f020086;
    public static final int email_login_button = 0x7f020087;
    public static final int endoftherainbow = 0x7f020088;
    public static final int error_icon = 0x7f020089;
    /**
     * Twelve f_dealer_ entries, button through toobad; the m_dealer_ block repeats the same
     * suffixes in the same order exactly 0x40 (64) higher, so f_dealer_hit 0x7f02008c pairs with
     * m_dealer_hit 0x7f0200cc.
     */
    public static final int f_dealer_button = 0x7f02008a;
    public static final int f_dealer_double = 0x7f02008b;
    public static final int f_dealer_hit = 0x7f02008c;
    /**
     * Icon states run _off, _on, _pressed as consecutive values.
     */
    public static final int f_dealer_icon_off = 0x7f02008d;
    public static final int f_dealer_icon_on = 0x7f02008e;
    public static final int f_dealer_icon_pressed = 0x7f02008f;
    public static final int f_dealer_main = 0x7f020090;
    public static final int f_dealer_push = 0x7f020091;
    public static final int f_dealer_split = 0x7f020092;
    public static final int f_dealer_stand = 0x7f020093;
    public static final int f_dealer_thumbsup = 0x7f020094;
    public static final int f_dealer_toobad = 0x7f020095;
    /**
     * These facebook_ entries are separate from the com_facebook_ block and not contiguous with
     * it.
     */
    public static final int facebook_button = 0x7f020096;
    public static final int facebook_icon = 0x7f020097;
    /**
     * facebook_invite and facebook_like each come as base, _button, _on; the later twitter_invite_
     * set uses _button, _off, _on instead and has no base entry.
     */
    public static final int facebook_invite = 0x7f020098;
    public static final int facebook_invite_button = 0x7f020099;
    public static final int facebook_invite_on = 0x7f02009a;
    public static final int facebook_like = 0x7f02009b;
    public static final int facebook_like_button = 0x7f02009c;
    public static final int facebook_like_on = 0x7f02009d;
    public static final int facebook_qr = 0x7f02009e;
    public static final int fourleafclover = 0x7f02009f;
    public static final int gettingbetteratblackjack = 0x7f0200a0;
    /**
     * hearts_10 0x7f0200a1 through hearts_queen 0x7f0200ad, in the same rank order as the other
     * suits.
     */
    public static final int hearts_10 = 0x7f0200a1;
    public static final int hearts_2 = 0x7f0200a2;
    public static final int hearts_3 = 0x7f0200a3;
    public static final int hearts_4 = 0x7f0200a4;
    public static final int hearts_5 = 0x7f0200a5;
    public static final int hearts_6 = 0x7f0200a6;
    public static final int hearts_7 = 0x7f0200a7;
    public static final int hearts_8 = 0x7f0200a8;
    public static final int hearts_9 = 0x7f0200a9;
    public static final int hearts_ace = 0x7f0200aa;
    public static final int hearts_jack = 0x7f0200ab;
    public static final int hearts_king = 0x7f0200ac;
    public static final int hearts_queen = 0x7f0200ad;
    public static final int hebdomadalking = 0x7f0200ae;
    /**
     * Base, _pressed and _up, the same suffixes as userbar_label.
     */
    public static final int home_button = 0x7f0200af;
    public static final int home_button_pressed = 0x7f0200b0;
    public static final int home_button_up = 0x7f0200b1;
    public static final int hypochondriac = 0x7f0200b2;
    public static final int ic_launcher = 0x7f0200b3;
    public static final int icon = 0x7f0200b4;
    public static final int info_popup = 0x7f0200b5;
    public static final int insuranceworks = 0x7f0200b6;
    public static final int itsatie = 0x7f0200b7;
    /**
     * Four position states, _available, _nomoney, _position_button and _selected; right_ repeats
     * them 0x38 (56) higher, so left_selected 0x7f0200bb pairs with right_selected 0x7f0200f3.
     */
    public static final int left_available = 0x7f0200b8;
    public static final int left_nomoney = 0x7f0200b9;
    public static final int left_position_button = 0x7f0200ba;
    public static final int left_selected = 0x7f0200bb;
    public static final int linkupwithtwitter = 0x7f0200bc;
    public static final int littleleague = 0x7f0200bd;
    public static final int login_bg = 0x7f0200be;
    /**
     * login_button has only _pressed and _up with no base entry, while login_email_button uses
     * _down and _up.
     */
    public static final int login_button_pressed = 0x7f0200bf;
    public static final int login_button_up = 0x7f0200c0;
    public static final int login_email_button_down = 0x7f0200c1;
    public static final int login_email_button_up = 0x7f0200c2;
    public static final int lose_anim_sheet = 0x7f0200c3;
    public static final int lose_background = 0x7f0200c4;
    public static final int lose_image_small = 0x7f0200c5;
    public static final int lose_result_image = 0x7f0200c6;
    public static final int lottery_shine = 0x7f0200c7;
    public static final int lottery_underline = 0x7f0200c8;
    public static final int luckysevens = 0x7f0200c9;
    /**
     * Mirror of the f_dealer_ block at +0x40; adding a suffix to one block and not the other would
     * break that fixed offset.
     */
    public static final int m_dealer_button = 0x7f0200ca;
    public static final int m_dealer_double = 0x7f0200cb;
    public static final int m_dealer_hit = 0x7f0200cc;
    public static final int m_dealer_icon_off = 0x7f0200cd;
    public static final int m_dealer_icon_on = 0x7f0200ce;
    public static final int m_dealer_icon_pressed = 0x7f0200cf;
    public static final int m_dealer_main = 0x7f0200d0;
    public static final int m_dealer_push = 0x7f0200d1;
    public static final int m_dealer_split = 0x7f0200d2;
    public static final int m_dealer_stand = 0x7f0200d3;
    public static final int m_dealer_thumbsup = 0x7f0200d4;
    public static final int m_dealer_toobad = 0x7f0200d5;
    /**
     * These two sit out of name order between m_dealer_toobad and majorleague, yet values still
     * follow line position, so sorting by name does not sort by value: ralvidor_logo 0x7f0200d6 is
     * below majorleague 0x7f0200d8.
     */
    public static final int ralvidor_logo = 0x7f0200d6;
    public static final int ralvidor_social_icon = 0x7f0200d7;
    public static final int majorleague = 0x7f0200d8;
    public static final int manoverboard = 0x7f0200d9;
    public static final int menu_bg = 0x7f0200da;
    public static final int minorleague = 0x7f0200db;
    /**
     * The base is spelled more_fun_button while its states are morefun_button_down and
     * morefun_button_up, so the three names do not share one prefix.
     */
    public static final int more_fun_button = 0x7f0200dc;
    public static final int morefun_button_down = 0x7f0200dd;
    public static final int morefun_button_up = 0x7f0200de;
    public static final int new_divider = 0x7f0200df;
    public static final int not_enough_money_icon = 0x7f0200e0;
    /**
     * onsale_box and sale_box each have base, _down and _up as three consecutive values.
     */
    public static final int onsale_box = 0x7f0200e1;
    public static final int onsale_box_down = 0x7f0200e2;
    public static final int onsale_box_up = 0x7f0200e3;
    public static final int perfectsquare = 0x7f0200e4;
    public static final int play_button = 0x7f0200e5;
    public static final int play_button_down = 0x7f0200e6;
    public static final int play_button_up = 0x7f0200e7;
    public static final int playitsafe = 0x7f0200e8;
    public static final int posttoyourwall = 0x7f0200e9;
    public static final int promotedtoemperor = 0x7f0200ea;
    public static final int promotion_box = 0x7f0200eb;
    public static final int push_background = 0x7f0200ec;
    public static final int push_result_image = 0x7f0200ed;
    public static final int rate_star = 0x7f0200ee;
    public static final int reward_graphic = 0x7f0200ef;
    public static final int right_available = 0x7f0200f0;
    public static final int right_nomoney = 0x7f0200f1;
    public static final int right_position_button = 0x7f0200f2;
    public static final int right_selected = 0x7f0200f3;
    public static final int sale_banner = 0x7f0200f4;
    public static final int sale_box = 0x7f0200f5;
    public static final int sale_box_down = 0x7f0200f6;
    public static final int sale_box_up = 0x7f0200f7;
    public static final int score = 0x7f0200f8;
    public static final int scribble = 0x7f0200f9;
    public static final int seperator = 0x7f0200fa;
    public static final int settings_icon = 0x7f0200fb;
    public static final int share_facebook = 0x7f0200fc;
    public static final int share_twitter = 0x7f0200fd;
    public static final int smartmove = 0x7f0200fe;
    /**
     * Last suit block, spades_10 0x7f0200ff to spades_queen 0x7f02010b, in the same rank order as
     * the other suits.
     */
    public static final int spades_10 = 0x7f0200ff;
    public static final int spades_2 = 0x7f020100;
    public static final int spades_3 = 0x7f020101;
    public static final int spades_4 = 0x7f020102;
    public static final int spades_5 = 0x7f020103;
    public static final int spades_6 = 0x7f020104;
    public static final int spades_7 = 0x7f020105;
    public static final int spades_8 = 0x7f020106;
    public static final int spades_9 = 0x7f020107;
    public static final int spades_ace = 0x7f020108;
    public static final int spades_jack = 0x7f020109;
    public static final int spades_king = 0x7f02010a;
    public static final int spades_queen = 0x7f02010b;
    public static final int speech_bubble = 0x7f02010c;
    public static final int square = 0x7f02010d;
    /**
     * Same colour order as bet_chip_, each 0xf1 higher: bet_chip_black 0x7f02001d pairs with
     * stack_chip_black 0x7f02010e.
     */
    public static final int stack_chip_black = 0x7f02010e;
    public static final int stack_chip_green = 0x7f02010f;
    public static final int stack_chip_purple = 0x7f020110;
    public static final int stack_chip_red = 0x7f020111;
    public static final int tab_buy_chips = 0x7f020112;
    public static final int tab_default = 0x7f020113;
    public static final int tab_selected = 0x7f020114;
    public static final int tab_unselected = 0x7f020115;
    public static final int table = 0x7f020116;
    public static final int tasteofblackjack = 0x7f020117;
    public static final int text_brag_achievement = 0x7f020118;
    public static final int text_brag_level = 0x7f020119;
    public static final int text_levelup = 0x7f02011a;
    public static final int text_unlock_achievement = 0x7f02011b;
    public static final int thelight = 0x7f02011c;
    public static final int thetruth = 0x7f02011d;
    public static final int theway = 0x7f02011e;
    public static final int tweetaboutblackjack = 0x7f02011f;
    /**
     * Twitter invite states are _button, _off and _on, unlike facebook_invite's base, _button and
     * _on.
     */
    public static final int twitter_invite_button = 0x7f020120;
    public static final int twitter_invite_off = 0x7f020121;
    public static final int twitter_invite_on = 0x7f020122;
    /**
     * userbar_label has base, _pressed and _up, the same suffixes as home_button.
     */
    public static final int userbar_bg = 0x7f020123;
    public static final int userbar_label = 0x7f020124;
    public static final int userbar_label_pressed = 0x7f020125;
    public static final int userbar_label_up = 0x7f020126;
    public static final int welcomeback = 0x7f020127;
    public static final int welcometoblackjack = 0x7f020128;
    public static final int win_background = 0x7f020129;
    public static final int win_result_image = 0x7f02012a;
    /**
     * Four colour variants in name order blue, green, red, yellow, from 0x7f02012b to 0x7f02012e.
     */
    public static final int window_blue = 0x7f02012b;
    public static final int window_green = 0x7f02012c;
    public static final int window_red = 0x7f02012d;
    public static final int window_yellow = 0x7f02012e;
    public static final int winninginstereo = 0x7f02012f;
    public static final int wisechoice = 0x7f020130;
    public static final int xp_progress_bar = 0x7f020131;
    public static final int youreavip = 0x7f020132;
    /**
     * Highest value in the table, 0x7f020133, which is 0x133 (307) above the first entry, giving
     * 308 entries.
     */
    public static final int youvebeenpushed = 0x7f020133;
}
