/*
 * Lists int constants for drawable images, one per @drawable note, for code that loads an image by
 * id, such as SocialDialog loading its close button through Drawables.close. The values rise by
 * one in list order. Being static final int constants, they are copied into calling classes at
 * compile time, so a changed value reaches only callers that are recompiled. Each value must match
 * the id of the image it names, or a lookup loads a different image or fails.
 */
package com.ralvidor.social;

/** Drawable resource ids **/
public final class Drawables 
{
	public static final int a = 0x7f020000;
	  /**
		* @drawable/aceinthehole
		**/
	public static final int aceinthehole = 0x7f020001;
	  /**
		* @drawable/achievement_box
		**/
	public static final int achievement_box = 0x7f020002;
	  /**
		* @drawable/actuarialfellow
		**/
	public static final int actuarialfellow = 0x7f020003;
	  /**
		* @drawable/addictedtoblackjack
		**/
	public static final int addictedtoblackjack = 0x7f020004;
	  /**
		* @drawable/advice_guy
		**/
	public static final int advice_guy = 0x7f020005;
	  /**
		* @drawable/avatar_bg
		**/
	public static final int avatar_bg = 0x7f020006;
	  /**
		* @drawable/avatar_placeholder
		**/
	public static final int avatar_placeholder = 0x7f020007;
	  /**
		* @drawable/awwshucks
		**/
	public static final int awwshucks = 0x7f020008;
	  /**
		* @drawable/bananasplit
		**/
	public static final int bananasplit = 0x7f020009;
	  /**
		* @drawable/bar
		**/
	public static final int bar = 0x7f02000a;
	  /**
		* @drawable/beattheodds
		**/
	public static final int beattheodds = 0x7f02000b;
	  /**
		* @drawable/bet_bar_bg
		**/
	public static final int bet_bar_bg = 0x7f02000c;
	  /**
		* @drawable/bet_button_double
		**/
	public static final int bet_button_double = 0x7f02000d;
	  /**
		* @drawable/bet_button_double_down
		**/
	public static final int bet_button_double_down = 0x7f02000e;
	  /**
		* @drawable/bet_button_double_off
		**/
	public static final int bet_button_double_off = 0x7f02000f;
	  /**
		* @drawable/bet_button_double_up
		**/
	public static final int bet_button_double_up = 0x7f020010;
	  /**
		* @drawable/bet_button_hit
		**/
	public static final int bet_button_hit = 0x7f020011;
	  /**
		* @drawable/bet_button_hit_down
		**/
	public static final int bet_button_hit_down = 0x7f020012;
	  /**
		* @drawable/bet_button_hit_off
		**/
	public static final int bet_button_hit_off = 0x7f020013;
	  /**
		* @drawable/bet_button_hit_up
		**/
	public static final int bet_button_hit_up = 0x7f020014;
	  /**
		* @drawable/bet_button_split
		**/
	public static final int bet_button_split = 0x7f020015;
	  /**
		* @drawable/bet_button_split_down
		**/
	public static final int bet_button_split_down = 0x7f020016;
	  /**
		* @drawable/bet_button_split_off
		**/
	public static final int bet_button_split_off = 0x7f020017;
	  /**
		* @drawable/bet_button_split_up
		**/
	public static final int bet_button_split_up = 0x7f020018;
	  /**
		* @drawable/bet_button_stand
		**/
	public static final int bet_button_stand = 0x7f020019;
	  /**
		* @drawable/bet_button_stand_down
		**/
	public static final int bet_button_stand_down = 0x7f02001a;
	  /**
		* @drawable/bet_button_stand_off
		**/
	public static final int bet_button_stand_off = 0x7f02001b;
	  /**
		* @drawable/bet_button_stand_up
		**/
	public static final int bet_button_stand_up = 0x7f02001c;
	  /**
		* @drawable/bet_chip_black
		**/
	public static final int bet_chip_black = 0x7f02001d;
	  /**
		* @drawable/bet_chip_green
		**/
	public static final int bet_chip_green = 0x7f02001e;
	  /**
		* @drawable/bet_chip_purple
		**/
	public static final int bet_chip_purple = 0x7f02001f;
	  /**
		* @drawable/bet_chip_red
		**/
	public static final int bet_chip_red = 0x7f020020;
	  /**
		* @drawable/bet_stats_bar
		**/
	public static final int bet_stats_bar = 0x7f020021;
	  /**
		* @drawable/bigspender
		**/
	public static final int bigspender = 0x7f020022;
	  /**
		* @drawable/bj_background
		**/
	public static final int bj_background = 0x7f020023;
	  /**
		* @drawable/bj_result_image
		**/
	public static final int bj_result_image = 0x7f020024;
	  /**
		* @drawable/blackjackfrenzy
		**/
	public static final int blackjackfrenzy = 0x7f020025;
	  /**
		* @drawable/blackjackgalore
		**/
	public static final int blackjackgalore = 0x7f020026;
	  /**
		* @drawable/blackjackguru
		**/
	public static final int blackjackguru = 0x7f020027;
	  /**
		* @drawable/blackjacknewb
		**/
	public static final int blackjacknewb = 0x7f020028;
	  /**
		* @drawable/blackjackpro
		**/
	public static final int blackjackpro = 0x7f020029;
	  /**
		* @drawable/blackjacksquire
		**/
	public static final int blackjacksquire = 0x7f02002a;
	  /**
		* @drawable/blacktoblack
		**/
	public static final int blacktoblack = 0x7f02002b;
	  /**
		* @drawable/blacktoblacktoblack
		**/
	public static final int blacktoblacktoblack = 0x7f02002c;
	  /**
		* @drawable/brown
		**/
	public static final int brown = 0x7f02002d;
	  /**
		* @drawable/bustorama
		**/
	public static final int bustorama = 0x7f02002e;
	  /**
		* @drawable/button_info
		**/
	public static final int button_info = 0x7f02002f;
	  /**
		* @drawable/button_info_down
		**/
	public static final int button_info_down = 0x7f020030;
	  /**
		* @drawable/button_info_up
		**/
	public static final int button_info_up = 0x7f020031;
	  /**
		* @drawable/buychips_tab_selected
		**/
	public static final int buychips_tab_selected = 0x7f020032;
	  /**
		* @drawable/buychips_tab_unselected
		**/
	public static final int buychips_tab_unselected = 0x7f020033;
	  /**
		* @drawable/buychips_window
		**/
	public static final int buychips_window = 0x7f020034;
	  /**
		* @drawable/card_back
		**/
	public static final int card_back = 0x7f020035;
	  /**
		* @drawable/center_selected
		**/
	public static final int center_selected = 0x7f020036;
	  /**
		* @drawable/charlie
		**/
	public static final int charlie = 0x7f020037;
	  /**
		* @drawable/charlieplusone
		**/
	public static final int charlieplusone = 0x7f020038;
	  /**
		* @drawable/chipstack_2stack
		**/
	public static final int chipstack_2stack = 0x7f020039;
	  /**
		* @drawable/chipstack_3stack
		**/
	public static final int chipstack_3stack = 0x7f02003a;
	  /**
		* @drawable/chipstack_black
		**/
	public static final int chipstack_black = 0x7f02003b;
	  /**
		* @drawable/chipstack_green
		**/
	public static final int chipstack_green = 0x7f02003c;
	  /**
		* @drawable/chipstack_pile
		**/
	public static final int chipstack_pile = 0x7f02003d;
	  /**
		* @drawable/chipstack_red
		**/
	public static final int chipstack_red = 0x7f02003e;
	  /**
		* @drawable/close
		**/
	public static final int close = 0x7f02003f;
	  /**
		* @drawable/clubs_10
		**/
	public static final int clubs_10 = 0x7f020040;
	  /**
		* @drawable/clubs_2
		**/
	public static final int clubs_2 = 0x7f020041;
	  /**
		* @drawable/clubs_3
		**/
	public static final int clubs_3 = 0x7f020042;
	  /**
		* @drawable/clubs_4
		**/
	public static final int clubs_4 = 0x7f020043;
	  /**
		* @drawable/clubs_5
		**/
	public static final int clubs_5 = 0x7f020044;
	  /**
		* @drawable/clubs_6
		**/
	public static final int clubs_6 = 0x7f020045;
	  /**
		* @drawable/clubs_7
		**/
	public static final int clubs_7 = 0x7f020046;
	  /**
		* @drawable/clubs_8
		**/
	public static final int clubs_8 = 0x7f020047;
	  /**
		* @drawable/clubs_9
		**/
	public static final int clubs_9 = 0x7f020048;
	  /**
		* @drawable/clubs_ace
		**/
	public static final int clubs_ace = 0x7f020049;
	  /**
		* @drawable/clubs_jack
		**/
	public static final int clubs_jack = 0x7f02004a;
	  /**
		* @drawable/clubs_king
		**/
	public static final int clubs_king = 0x7f02004b;
	  /**
		* @drawable/clubs_queen
		**/
	public static final int clubs_queen = 0x7f02004c;
	  /**
		* @drawable/com_facebook_button_check
		**/
	public static final int com_facebook_button_check = 0x7f02004d;
	  /**
		* @drawable/com_facebook_button_check_off
		**/
	public static final int com_facebook_button_check_off = 0x7f02004e;
	  /**
		* @drawable/com_facebook_button_check_on
		**/
	public static final int com_facebook_button_check_on = 0x7f02004f;
	  /**
		* @drawable/com_facebook_button_grey_focused
		**/
	public static final int com_facebook_button_grey_focused = 0x7f020050;
	  /**
		* @drawable/com_facebook_button_grey_normal
		**/
	public static final int com_facebook_button_grey_normal = 0x7f020051;
	  /**
		* @drawable/com_facebook_button_grey_pressed
		**/
	public static final int com_facebook_button_grey_pressed = 0x7f020052;
	  /**
		* @drawable/com_facebook_close
		**/
	public static final int com_facebook_close = 0x7f020053;
	  /**
		* @drawable/com_facebook_icon
		**/
	public static final int com_facebook_icon = 0x7f020054;
	  /**
		* @drawable/com_facebook_list_divider
		**/
	public static final int com_facebook_list_divider = 0x7f020055;
	  /**
		* @drawable/com_facebook_list_section_header_background
		**/
	public static final int com_facebook_list_section_header_background = 0x7f020056;
	  /**
		* @drawable/com_facebook_loginbutton_blue
		**/
	public static final int com_facebook_loginbutton_blue = 0x7f020057;
	  /**
		* @drawable/com_facebook_loginbutton_blue_focused
		**/
	public static final int com_facebook_loginbutton_blue_focused = 0x7f020058;
	  /**
		* @drawable/com_facebook_loginbutton_blue_normal
		**/
	public static final int com_facebook_loginbutton_blue_normal = 0x7f020059;
	  /**
		* @drawable/com_facebook_loginbutton_blue_pressed
		**/
	public static final int com_facebook_loginbutton_blue_pressed = 0x7f02005a;
	  /**
		* @drawable/com_facebook_loginbutton_silver
		**/
	public static final int com_facebook_loginbutton_silver = 0x7f02005b;
	  /**
		* @drawable/com_facebook_loginfragment_background_gradient
		**/
	public static final int com_facebook_loginfragment_background_gradient = 0x7f02005c;
	  /**
		* @drawable/com_facebook_logo
		**/
	public static final int com_facebook_logo = 0x7f02005d;
	  /**
		* @drawable/com_facebook_picker_item_background
		**/
	public static final int com_facebook_picker_item_background = 0x7f02005e;
	  /**
		* @drawable/com_facebook_picker_list_focused
		**/
	public static final int com_facebook_picker_list_focused = 0x7f02005f;
	  /**
		* @drawable/com_facebook_picker_list_longpressed
		**/
	public static final int com_facebook_picker_list_longpressed = 0x7f020060;
	  /**
		* @drawable/com_facebook_picker_list_pressed
		**/
	public static final int com_facebook_picker_list_pressed = 0x7f020061;
	  /**
		* @drawable/com_facebook_picker_list_selector
		**/
	public static final int com_facebook_picker_list_selector = 0x7f020062;
	  /**
		* @drawable/com_facebook_picker_list_selector_background_transition
		**/
	public static final int com_facebook_picker_list_selector_background_transition = 0x7f020063;
	  /**
		* @drawable/com_facebook_picker_list_selector_disabled
		**/
	public static final int com_facebook_picker_list_selector_disabled = 0x7f020064;
	  /**
		* @drawable/com_facebook_picker_top_button
		**/
	public static final int com_facebook_picker_top_button = 0x7f020065;
	  /**
		* @drawable/com_facebook_place_default_icon
		**/
	public static final int com_facebook_place_default_icon = 0x7f020066;
	  /**
		* @drawable/com_facebook_profile_default_icon
		**/
	public static final int com_facebook_profile_default_icon = 0x7f020067;
	  /**
		* @drawable/com_facebook_profile_picture_blank_portrait
		**/
	public static final int com_facebook_profile_picture_blank_portrait = 0x7f020068;
	  /**
		* @drawable/com_facebook_profile_picture_blank_square
		**/
	public static final int com_facebook_profile_picture_blank_square = 0x7f020069;
	  /**
		* @drawable/com_facebook_top_background
		**/
	public static final int com_facebook_top_background = 0x7f02006a;
	  /**
		* @drawable/com_facebook_top_button
		**/
	public static final int com_facebook_top_button = 0x7f02006b;
	  /**
		* @drawable/content_window
		**/
	public static final int content_window = 0x7f02006c;
	  /**
		* @drawable/current_hand
		**/
	public static final int current_hand = 0x7f02006d;
	  /**
		* @drawable/current_hand_text
		**/
	public static final int current_hand_text = 0x7f02006e;
	  /**
		* @drawable/cut_card_selector
		**/
	public static final int cut_card_selector = 0x7f02006f;
	  /**
		* @drawable/cut_card_window
		**/
	public static final int cut_card_window = 0x7f020070;
	  /**
		* @drawable/cut_shoe
		**/
	public static final int cut_shoe = 0x7f020071;
	  /**
		* @drawable/deal_button
		**/
	public static final int deal_button = 0x7f020072;
	  /**
		* @drawable/deal_button_disabled
		**/
	public static final int deal_button_disabled = 0x7f020073;
	  /**
		* @drawable/deal_button_pressed
		**/
	public static final int deal_button_pressed = 0x7f020074;
	  /**
		* @drawable/deal_button_up
		**/
	public static final int deal_button_up = 0x7f020075;
	  /**
		* @drawable/dealer_popout
		**/
	public static final int dealer_popout = 0x7f020076;
	  /**
		* @drawable/dialog_window
		**/
	public static final int dialog_window = 0x7f020077;
	  /**
		* @drawable/diamonds_10
		**/
	public static final int diamonds_10 = 0x7f020078;
	  /**
		* @drawable/diamonds_2
		**/
	public static final int diamonds_2 = 0x7f020079;
	  /**
		* @drawable/diamonds_3
		**/
	public static final int diamonds_3 = 0x7f02007a;
	  /**
		* @drawable/diamonds_4
		**/
	public static final int diamonds_4 = 0x7f02007b;
	  /**
		* @drawable/diamonds_5
		**/
	public static final int diamonds_5 = 0x7f02007c;
	  /**
		* @drawable/diamonds_6
		**/
	public static final int diamonds_6 = 0x7f02007d;
	  /**
		* @drawable/diamonds_7
		**/
	public static final int diamonds_7 = 0x7f02007e;
	  /**
		* @drawable/diamonds_8
		**/
	public static final int diamonds_8 = 0x7f02007f;
	  /**
		* @drawable/diamonds_9
		**/
	public static final int diamonds_9 = 0x7f020080;
	  /**
		* @drawable/diamonds_ace
		**/
	public static final int diamonds_ace = 0x7f020081;
	  /**
		* @drawable/diamonds_jack
		**/
	public static final int diamonds_jack = 0x7f020082;
	  /**
		* @drawable/diamonds_king
		**/
	public static final int diamonds_king = 0x7f020083;
	  /**
		* @drawable/diamonds_queen
		**/
	public static final int diamonds_queen = 0x7f020084;
	  /**
		* @drawable/doubledouble
		**/
	public static final int doubledouble = 0x7f020085;
	  /**
		* @drawable/doubleup
		**/
	public static final int doubleup = 0x7f020086;
	  /**
		* @drawable/email_login_button
		**/
	public static final int email_login_button = 0x7f020087;
	  /**
		* @drawable/endoftherainbow
		**/
	public static final int endoftherainbow = 0x7f020088;
	  /**
		* @drawable/error_icon
		**/
	public static final int error_icon = 0x7f020089;
	  /**
		* @drawable/f_dealer_button
		**/
	public static final int f_dealer_button = 0x7f02008a;
	  /**
		* @drawable/f_dealer_double
		**/
	public static final int f_dealer_double = 0x7f02008b;
	  /**
		* @drawable/f_dealer_hit
		**/
	public static final int f_dealer_hit = 0x7f02008c;
	  /**
		* @drawable/f_dealer_icon_off
		**/
	public static final int f_dealer_icon_off = 0x7f02008d;
	  /**
		* @drawable/f_dealer_icon_on
		**/
	public static final int f_dealer_icon_on = 0x7f02008e;
	  /**
		* @drawable/f_dealer_icon_pressed
		**/
	public static final int f_dealer_icon_pressed = 0x7f02008f;
	  /**
		* @drawable/f_dealer_main
		**/
	public static final int f_dealer_main = 0x7f020090;
	  /**
		* @drawable/f_dealer_push
		**/
	public static final int f_dealer_push = 0x7f020091;
	  /**
		* @drawable/f_dealer_split
		**/
	public static final int f_dealer_split = 0x7f020092;
	  /**
		* @drawable/f_dealer_stand
		**/
	public static final int f_dealer_stand = 0x7f020093;
	  /**
		* @drawable/f_dealer_thumbsup
		**/
	public static final int f_dealer_thumbsup = 0x7f020094;
	  /**
		* @drawable/f_dealer_toobad
		**/
	public static final int f_dealer_toobad = 0x7f020095;
	  /**
		* @drawable/facebook_button
		**/
	public static final int facebook_button = 0x7f020096;
	  /**
		* @drawable/facebook_icon
		**/
	public static final int facebook_icon = 0x7f020097;
	  /**
		* @drawable/facebook_invite
		**/
	public static final int facebook_invite = 0x7f020098;
	  /**
		* @drawable/facebook_invite_button
		**/
	public static final int facebook_invite_button = 0x7f020099;
	  /**
		* @drawable/facebook_invite_on
		**/
	public static final int facebook_invite_on = 0x7f02009a;
	  /**
		* @drawable/facebook_like
		**/
	public static final int facebook_like = 0x7f02009b;
	  /**
		* @drawable/facebook_like_button
		**/
	public static final int facebook_like_button = 0x7f02009c;
	  /**
		* @drawable/facebook_like_on
		**/
	public static final int facebook_like_on = 0x7f02009d;
	  /**
		* @drawable/facebook_qr
		**/
	public static final int facebook_qr = 0x7f02009e;
	  /**
		* @drawable/fourleafclover
		**/
	public static final int fourleafclover = 0x7f02009f;
	  /**
		* @drawable/gettingbetteratblackjack
		**/
	public static final int gettingbetteratblackjack = 0x7f0200a0;
	  /**
		* @drawable/hearts_10
		**/
	public static final int hearts_10 = 0x7f0200a1;
	  /**
		* @drawable/hearts_2
		**/
	public static final int hearts_2 = 0x7f0200a2;
	  /**
		* @drawable/hearts_3
		**/
	public static final int hearts_3 = 0x7f0200a3;
	  /**
		* @drawable/hearts_4
		**/
	public static final int hearts_4 = 0x7f0200a4;
	  /**
		* @drawable/hearts_5
		**/
	public static final int hearts_5 = 0x7f0200a5;
	  /**
		* @drawable/hearts_6
		**/
	public static final int hearts_6 = 0x7f0200a6;
	  /**
		* @drawable/hearts_7
		**/
	public static final int hearts_7 = 0x7f0200a7;
	  /**
		* @drawable/hearts_8
		**/
	public static final int hearts_8 = 0x7f0200a8;
	  /**
		* @drawable/hearts_9
		**/
	public static final int hearts_9 = 0x7f0200a9;
	  /**
		* @drawable/hearts_ace
		**/
	public static final int hearts_ace = 0x7f0200aa;
	  /**
		* @drawable/hearts_jack
		**/
	public static final int hearts_jack = 0x7f0200ab;
	  /**
		* @drawable/hearts_king
		**/
	public static final int hearts_king = 0x7f0200ac;
	  /**
		* @drawable/hearts_queen
		**/
	public static final int hearts_queen = 0x7f0200ad;
	  /**
		* @drawable/hebdomadalking
		**/
	public static final int hebdomadalking = 0x7f0200ae;
	  /**
		* @drawable/home_button
		**/
	public static final int home_button = 0x7f0200af;
	  /**
		* @drawable/home_button_pressed
		**/
	public static final int home_button_pressed = 0x7f0200b0;
	  /**
		* @drawable/home_button_up
		**/
	public static final int home_button_up = 0x7f0200b1;
	  /**
		* @drawable/hypochondriac
		**/
	public static final int hypochondriac = 0x7f0200b2;
	  /**
		* @drawable/ic_launcher
		**/
	public static final int ic_launcher = 0x7f0200b3;
	  /**
		* @drawable/icon
		**/
	public static final int icon = 0x7f0200b4;
	  /**
		* @drawable/info_popup
		**/
	public static final int info_popup = 0x7f0200b5;
	  /**
		* @drawable/insuranceworks
		**/
	public static final int insuranceworks = 0x7f0200b6;
	  /**
		* @drawable/itsatie
		**/
	public static final int itsatie = 0x7f0200b7;
	  /**
		* @drawable/left_available
		**/
	public static final int left_available = 0x7f0200b8;
	  /**
		* @drawable/left_nomoney
		**/
	public static final int left_nomoney = 0x7f0200b9;
	  /**
		* @drawable/left_position_button
		**/
	public static final int left_position_button = 0x7f0200ba;
	  /**
		* @drawable/left_selected
		**/
	public static final int left_selected = 0x7f0200bb;
	  /**
		* @drawable/linkupwithtwitter
		**/
	public static final int linkupwithtwitter = 0x7f0200bc;
	  /**
		* @drawable/littleleague
		**/
	public static final int littleleague = 0x7f0200bd;
	  /**
		* @drawable/login_bg
		**/
	public static final int login_bg = 0x7f0200be;
	  /**
		* @drawable/login_button_pressed
		**/
	public static final int login_button_pressed = 0x7f0200bf;
	  /**
		* @drawable/login_button_up
		**/
	public static final int login_button_up = 0x7f0200c0;
	  /**
		* @drawable/login_email_button_down
		**/
	public static final int login_email_button_down = 0x7f0200c1;
	  /**
		* @drawable/login_email_button_up
		**/
	public static final int login_email_button_up = 0x7f0200c2;
	  /**
		* @drawable/lose_anim_sheet
		**/
	public static final int lose_anim_sheet = 0x7f0200c3;
	  /**
		* @drawable/lose_background
		**/
	public static final int lose_background = 0x7f0200c4;
	  /**
		* @drawable/lose_image_small
		**/
	public static final int lose_image_small = 0x7f0200c5;
	  /**
		* @drawable/lose_result_image
		**/
	public static final int lose_result_image = 0x7f0200c6;
	  /**
		* @drawable/lottery_shine
		**/
	public static final int lottery_shine = 0x7f0200c7;
	  /**
		* @drawable/lottery_underline
		**/
	public static final int lottery_underline = 0x7f0200c8;
	  /**
		* @drawable/luckysevens
		**/
	public static final int luckysevens = 0x7f0200c9;
	  /**
		* @drawable/m_dealer_button
		**/
	public static final int m_dealer_button = 0x7f0200ca;
	  /**
		* @drawable/m_dealer_double
		**/
	public static final int m_dealer_double = 0x7f0200cb;
	  /**
		* @drawable/m_dealer_hit
		**/
	public static final int m_dealer_hit = 0x7f0200cc;
	  /**
		* @drawable/m_dealer_icon_off
		**/
	public static final int m_dealer_icon_off = 0x7f0200cd;
	  /**
		* @drawable/m_dealer_icon_on
		**/
	public static final int m_dealer_icon_on = 0x7f0200ce;
	  /**
		* @drawable/m_dealer_icon_pressed
		**/
	public static final int m_dealer_icon_pressed = 0x7f0200cf;
	  /**
		* @drawable/m_dealer_main
		**/
	public static final int m_dealer_main = 0x7f0200d0;
	  /**
		* @drawable/m_dealer_push
		**/
	public static final int m_dealer_push = 0x7f0200d1;
	  /**
		* @drawable/m_dealer_split
		**/
	public static final int m_dealer_split = 0x7f0200d2;
	  /**
		* @drawable/m_dealer_stand
		**/
	public static final int m_dealer_stand = 0x7f0200d3;
	  /**
		* @drawable/m_dealer_thumbsup
		**/
	public static final int m_dealer_thumbsup = 0x7f0200d4;
	  /**
		* @drawable/m_dealer_toobad
		**/
	public static final int m_dealer_toobad = 0x7f0200d5;
	  /**
		* @drawable/ralvidor_logo
		**/
	public static final int ralvidor_logo = 0x7f0200d6;
	  /**
		* @drawable/ralvidor_social_icon
		**/
	public static final int ralvidor_social_icon = 0x7f0200d7;
	  /**
		* @drawable/majorleague
		**/
	public static final int majorleague = 0x7f0200d8;
	  /**
		* @drawable/manoverboard
		**/
	public static final int manoverboard = 0x7f0200d9;
	  /**
		* @drawable/menu_bg
		**/
	public static final int menu_bg = 0x7f0200da;
	  /**
		* @drawable/minorleague
		**/
	public static final int minorleague = 0x7f0200db;
	  /**
		* @drawable/more_fun_button
		**/
	public static final int more_fun_button = 0x7f0200dc;
	  /**
		* @drawable/morefun_button_down
		**/
	public static final int morefun_button_down = 0x7f0200dd;
	  /**
		* @drawable/morefun_button_up
		**/
	public static final int morefun_button_up = 0x7f0200de;
	  /**
		* @drawable/new_divider
		**/
	public static final int new_divider = 0x7f0200df;
	  /**
		* @drawable/not_enough_money_icon
		**/
	public static final int not_enough_money_icon = 0x7f0200e0;
	  /**
		* @drawable/onsale_box
		**/
	public static final int onsale_box = 0x7f0200e1;
	  /**
		* @drawable/onsale_box_down
		**/
	public static final int onsale_box_down = 0x7f0200e2;
	  /**
		* @drawable/onsale_box_up
		**/
	public static final int onsale_box_up = 0x7f0200e3;
	  /**
		* @drawable/perfectsquare
		**/
	public static final int perfectsquare = 0x7f0200e4;
	  /**
		* @drawable/play_button
		**/
	public static final int play_button = 0x7f0200e5;
	  /**
		* @drawable/play_button_down
		**/
	public static final int play_button_down = 0x7f0200e6;
	  /**
		* @drawable/play_button_up
		**/
	public static final int play_button_up = 0x7f0200e7;
	  /**
		* @drawable/playitsafe
		**/
	public static final int playitsafe = 0x7f0200e8;
	  /**
		* @drawable/posttoyourwall
		**/
	public static final int posttoyourwall = 0x7f0200e9;
	  /**
		* @drawable/promotedtoemperor
		**/
	public static final int promotedtoemperor = 0x7f0200ea;
	  /**
		* @drawable/promotion_box
		**/
	public static final int promotion_box = 0x7f0200eb;
	  /**
		* @drawable/push_background
		**/
	public static final int push_background = 0x7f0200ec;
	  /**
		* @drawable/push_result_image
		**/
	public static final int push_result_image = 0x7f0200ed;
	  /**
		* @drawable/rate_star
		**/
	public static final int rate_star = 0x7f0200ee;
	  /**
		* @drawable/reward_graphic
		**/
	public static final int reward_graphic = 0x7f0200ef;
	  /**
		* @drawable/right_available
		**/
	public static final int right_available = 0x7f0200f0;
	  /**
		* @drawable/right_nomoney
		**/
	public static final int right_nomoney = 0x7f0200f1;
	  /**
		* @drawable/right_position_button
		**/
	public static final int right_position_button = 0x7f0200f2;
	  /**
		* @drawable/right_selected
		**/
	public static final int right_selected = 0x7f0200f3;
	  /**
		* @drawable/sale_banner
		**/
	public static final int sale_banner = 0x7f0200f4;
	  /**
		* @drawable/sale_box
		**/
	public static final int sale_box = 0x7f0200f5;
	  /**
		* @drawable/sale_box_down
		**/
	public static final int sale_box_down = 0x7f0200f6;
	  /**
		* @drawable/sale_box_up
		**/
	public static final int sale_box_up = 0x7f0200f7;
	  /**
		* @drawable/score
		**/
	public static final int score = 0x7f0200f8;
	  /**
		* @drawable/scribble
		**/
	public static final int scribble = 0x7f0200f9;
	  /**
		* @drawable/seperator
		**/
	public static final int seperator = 0x7f0200fa;
	  /**
		* @drawable/settings_icon
		**/
	public static final int settings_icon = 0x7f0200fb;
	  /**
		* @drawable/share_facebook
		**/
	public static final int share_facebook = 0x7f0200fc;
	  /**
		* @drawable/share_twitter
		**/
	public static final int share_twitter = 0x7f0200fd;
	  /**
		* @drawable/smartmove
		**/
	public static final int smartmove = 0x7f0200fe;
	  /**
		* @drawable/spades_10
		**/
	public static final int spades_10 = 0x7f0200ff;
	  /**
		* @drawable/spades_2
		**/
	public static final int spades_2 = 0x7f020100;
	  /**
		* @drawable/spades_3
		**/
	public static final int spades_3 = 0x7f020101;
	  /**
		* @drawable/spades_4
		**/
	public static final int spades_4 = 0x7f020102;
	  /**
		* @drawable/spades_5
		**/
	public static final int spades_5 = 0x7f020103;
	  /**
		* @drawable/spades_6
		**/
	public static final int spades_6 = 0x7f020104;
	  /**
		* @drawable/spades_7
		**/
	public static final int spades_7 = 0x7f020105;
	  /**
		* @drawable/spades_8
		**/
	public static final int spades_8 = 0x7f020106;
	  /**
		* @drawable/spades_9
		**/
	public static final int spades_9 = 0x7f020107;
	  /**
		* @drawable/spades_ace
		**/
	public static final int spades_ace = 0x7f020108;
	  /**
		* @drawable/spades_jack
		**/
	public static final int spades_jack = 0x7f020109;
	  /**
		* @drawable/spades_king
		**/
	public static final int spades_king = 0x7f02010a;
	  /**
		* @drawable/spades_queen
		**/
	public static final int spades_queen = 0x7f02010b;
	  /**
		* @drawable/speech_bubble
		**/
	public static final int speech_bubble = 0x7f02010c;
	  /**
		* @drawable/square
		**/
	public static final int square = 0x7f02010d;
	  /**
		* @drawable/stack_chip_black
		**/
	public static final int stack_chip_black = 0x7f02010e;
	  /**
		* @drawable/stack_chip_green
		**/
	public static final int stack_chip_green = 0x7f02010f;
	  /**
		* @drawable/stack_chip_purple
		**/
	public static final int stack_chip_purple = 0x7f020110;
	  /**
		* @drawable/stack_chip_red
		**/
	public static final int stack_chip_red = 0x7f020111;
	  /**
		* @drawable/tab_buy_chips
		**/
	public static final int tab_buy_chips = 0x7f020112;
	  /**
		* @drawable/tab_default
		**/
	public static final int tab_default = 0x7f020113;
	  /**
		* @drawable/tab_selected
		**/
	public static final int tab_selected = 0x7f020114;
	  /**
		* @drawable/tab_unselected
		**/
	public static final int tab_unselected = 0x7f020115;
	  /**
		* @drawable/table
		**/
	public static final int table = 0x7f020116;
	  /**
		* @drawable/tasteofblackjack
		**/
	public static final int tasteofblackjack = 0x7f020117;
	  /**
		* @drawable/text_brag_achievement
		**/
	public static final int text_brag_achievement = 0x7f020118;
	  /**
		* @drawable/text_brag_level
		**/
	public static final int text_brag_level = 0x7f020119;
	  /**
		* @drawable/text_levelup
		**/
	public static final int text_levelup = 0x7f02011a;
	  /**
		* @drawable/text_unlock_achievement
		**/
	public static final int text_unlock_achievement = 0x7f02011b;
	  /**
		* @drawable/thelight
		**/
	public static final int thelight = 0x7f02011c;
	  /**
		* @drawable/thetruth
		**/
	public static final int thetruth = 0x7f02011d;
	  /**
		* @drawable/theway
		**/
	public static final int theway = 0x7f02011e;
	  /**
		* @drawable/tweetaboutblackjack
		**/
	public static final int tweetaboutblackjack = 0x7f02011f;
	  /**
		* @drawable/twitter_invite_button
		**/
	public static final int twitter_invite_button = 0x7f020120;
	  /**
		* @drawable/twitter_invite_off
		**/
	public static final int twitter_invite_off = 0x7f020121;
	  /**
		* @drawable/twitter_invite_on
		**/
	public static final int twitter_invite_on = 0x7f020122;
	  /**
		* @drawable/userbar_bg
		**/
	public static final int userbar_bg = 0x7f020123;
	  /**
		* @drawable/userbar_label
		**/
	public static final int userbar_label = 0x7f020124;
	  /**
		* @drawable/userbar_label_pressed
		**/
	public static final int userbar_label_pressed = 0x7f020125;
	  /**
		* @drawable/userbar_label_up
		**/
	public static final int userbar_label_up = 0x7f020126;
	  /**
		* @drawable/welcomeback
		**/
	public static final int welcomeback = 0x7f020127;
	  /**
		* @drawable/welcometoblackjack
		**/
	public static final int welcometoblackjack = 0x7f020128;
	  /**
		* @drawable/win_background
		**/
	public static final int win_background = 0x7f020129;
	  /**
		* @drawable/win_result_image
		**/
	public static final int win_result_image = 0x7f02012a;
	  /**
		* @drawable/window_blue
		**/
	public static final int window_blue = 0x7f02012b;
	  /**
		* @drawable/window_green
		**/
	public static final int window_green = 0x7f02012c;
	  /**
		* @drawable/window_red
		**/
	public static final int window_red = 0x7f02012d;
	  /**
		* @drawable/window_yellow
		**/
	public static final int window_yellow = 0x7f02012e;
	  /**
		* @drawable/winninginstereo
		**/
	public static final int winninginstereo = 0x7f02012f;
	  /**
		* @drawable/wisechoice
		**/
	public static final int wisechoice = 0x7f020130;
	  /**
		* @drawable/xp_progress_bar
		**/
	public static final int xp_progress_bar = 0x7f020131;
	  /**
		* @drawable/youreavip
		**/
	public static final int youreavip = 0x7f020132;
	  /**
		* @drawable/youvebeenpushed
		**/
	public static final int youvebeenpushed = 0x7f020133;
  };
