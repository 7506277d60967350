/*
 * Holds one int constant per named view, written in hexadecimal, unlike the decimal values in the
 * layout and raw-resource holders. Every value lies in 0x7f060000 to 0x7f0600fe, which in decimal
 * is 2131099648 to 2131099902. That is above both the layout range, which ends at 2130903093, and
 * the raw range, which ends at 2131034151, so no number here can equal one of theirs. Several
 * names repeat names in LayoutIds, such as ingame_bet_bar or tab_fragment, yet carry different
 * values, so the qualifying class decides which number a reference gets.
 */
package com.ralvidor;

/**
 * Declares only constants. javac inlines compile-time constants into the classes that read them,
 * so a changed value reaches those classes only after they are recompiled.
 */
public final class ViewIds
{
    /**
     * The three ralvidor_ fields lead the list out of value order: logo is 0x7f0600c1, the
     * background 0x7f0600c0 and the video 0x7f0600c2, so the background holds the lowest of the
     * three.
     */
    public static final int ralvidor_logo = 0x7f0600c1;
    public static final int ralvidor_splash_background = 0x7f0600c0;
    public static final int ralvidor_splash_video = 0x7f0600c2;
    /**
     * From here the fields follow name order, not value order. about_textview is 0x7f0600dd, while
     * the next field, accept_dialog_background, is 0x7f060036, so a field's position in the list
     * says nothing about its value.
     */
    public static final int about_textview = 0x7f0600dd;
    public static final int accept_dialog_background = 0x7f060036;
    /**
     * The achievement_list_ views take 0x7f06003b to 0x7f06003f plus 0x7f060042.
     * achievement_progressbar and achievement_progress_text fill 0x7f060040 and 0x7f060041 between
     * them.
     */
    public static final int achievement_list_box = 0x7f06003b;
    public static final int achievement_list_description = 0x7f06003f;
    public static final int achievement_list_image = 0x7f06003c;
    public static final int achievement_list_score = 0x7f06003d;
    public static final int achievement_list_title = 0x7f06003e;
    public static final int achievement_list_value = 0x7f060042;
    public static final int achievement_progress_text = 0x7f060041;
    public static final int achievement_progressbar = 0x7f060040;
    public static final int achievement_value = 0x7f060047;
    public static final int achievements_list_holder = 0x7f06004b;
    public static final int achievements_list_title = 0x7f06004a;
    public static final int achivement_image = 0x7f060044;
    public static final int bet_maximum = 0x7f060086;
    public static final int bet_minimum = 0x7f060085;
    public static final int bet_stats_bar = 0x7f060083;
    public static final int bet_total = 0x7f060084;
    public static final int button_info = 0x7f0600bd;
    public static final int buy_chips_loading = 0x7f0600cd;
    /**
     * The four chip_ fields rise with their rank word: lowest 0x7f06007e, midlow 0x7f06007f,
     * midhigh 0x7f060080 and highest 0x7f060081. ingame_deal_button follows at 0x7f060082.
     */
    public static final int chip_highest = 0x7f060081;
    public static final int chip_lowest = 0x7f06007e;
    public static final int chip_midhigh = 0x7f060080;
    public static final int chip_midlow = 0x7f06007f;
    /**
     * The eleven chip_package_ fields occupy the unbroken run from 0x7f06004c
     * (chip_package_layout) to 0x7f060056 (chip_package_id).
     */
    public static final int chip_package_chip_image = 0x7f06004d;
    public static final int chip_package_default_price = 0x7f060053;
    public static final int chip_package_id = 0x7f060056;
    public static final int chip_package_layout = 0x7f06004c;
    public static final int chip_package_promotion_chips = 0x7f060051;
    public static final int chip_package_promotion_image = 0x7f060050;
    public static final int chip_package_promotion_offer = 0x7f060052;
    public static final int chip_package_sale_banner = 0x7f060055;
    public static final int chip_package_sale_price = 0x7f06004f;
    public static final int chip_package_sale_scribble = 0x7f060054;
    public static final int chip_package_title = 0x7f06004e;
    /**
     * The chips_position_ values go center, right, left (0x7f060007, 0x7f060008, 0x7f060009)
     * rather than in listed order. This matches the center, right, left order of the position_
     * buttons at 0x7f06009a to 0x7f06009c.
     */
    public static final int chips_position_center = 0x7f060007;
    public static final int chips_position_left = 0x7f060009;
    public static final int chips_position_right = 0x7f060008;
    /**
     * Fields prefixed com_facebook_ lie in 0x7f060057 to 0x7f060068. Five of them reuse LayoutIds
     * names with different values: com_facebook_picker_checkbox, com_facebook_picker_image,
     * com_facebook_picker_list_section_header, com_facebook_picker_title_bar and
     * com_facebook_picker_title_bar_stub. For example, this checkbox is 0x7f06005d here against
     * 2130903048 there.
     */
    public static final int com_facebook_loginfragment_login_button = 0x7f06005b;
    public static final int com_facebook_loginfragment_logo_image = 0x7f060059;
    public static final int com_facebook_loginfragment_profile_name = 0x7f06005a;
    public static final int com_facebook_picker_activity_circle = 0x7f060058;
    public static final int com_facebook_picker_checkbox = 0x7f06005d;
    public static final int com_facebook_picker_checkbox_stub = 0x7f060061;
    public static final int com_facebook_picker_divider = 0x7f060065;
    public static final int com_facebook_picker_done_button = 0x7f060064;
    public static final int com_facebook_picker_image = 0x7f06005e;
    public static final int com_facebook_picker_list_section_header = 0x7f060062;
    public static final int com_facebook_picker_list_view = 0x7f060057;
    public static final int com_facebook_picker_profile_pic_stub = 0x7f06005f;
    public static final int com_facebook_picker_row_activity_circle = 0x7f06005c;
    public static final int com_facebook_picker_title = 0x7f060060;
    public static final int com_facebook_picker_title_bar = 0x7f060067;
    public static final int com_facebook_picker_title_bar_stub = 0x7f060066;
    public static final int com_facebook_picker_top_bar = 0x7f060063;
    public static final int com_facebook_placepickerfragment_search_box_stub = 0x7f060068;
    public static final int cut_card_dialog = 0x7f060087;
    public static final int cut_card_text = 0x7f060088;
    public static final int cut_selector = 0x7f06008a;
    public static final int cut_shoe = 0x7f060089;
    public static final int dealer_cards = 0x7f060004;
    public static final int dealer_female_button = 0x7f06006c;
    public static final int dealer_male_button = 0x7f06006b;
    /**
     * Every debug_ field except debug_gridview (0x7f06006d) falls in the unbroken run 0x7f06000a
     * to 0x7f060034, 43 values in all. The run starts with debug_bankroll_update and ends with
     * debug_win_lose_push_bj. Because the list is in name order, that run cannot be read off the
     * list.
     */
    public static final int debug_2_pos_dealer_A = 0x7f06002d;
    public static final int debug_2w_split_21 = 0x7f060020;
    public static final int debug_3_pos_1_bj = 0x7f060031;
    public static final int debug_3_pos_4w_split = 0x7f06002f;
    public static final int debug_3_pos_bj = 0x7f06001f;
    public static final int debug_3_pos_dealer_A = 0x7f06002e;
    public static final int debug_3_pos_split = 0x7f06002b;
    public static final int debug_3w_split_21 = 0x7f060021;
    public static final int debug_4w_split_21 = 0x7f060022;
    public static final int debug_6_cards_bust = 0x7f060027;
    public static final int debug_6_cards_win = 0x7f060029;
    public static final int debug_7_cards_bust = 0x7f060028;
    public static final int debug_7_cards_win = 0x7f06002a;
    public static final int debug_achievement_dialog = 0x7f06000d;
    public static final int debug_bankroll_update = 0x7f06000a;
    public static final int debug_both_bj_A = 0x7f06001b;
    public static final int debug_both_bj_J = 0x7f06001a;
    public static final int debug_daily_lottery_dialog = 0x7f06000e;
    public static final int debug_dealer_7_cards = 0x7f060032;
    public static final int debug_dealer_A = 0x7f06002c;
    public static final int debug_dealer_bj_A = 0x7f060019;
    public static final int debug_dealer_bj_J = 0x7f060018;
    public static final int debug_error_dialog = 0x7f060010;
    public static final int debug_facebook_dialog = 0x7f060012;
    public static final int debug_gridview = 0x7f06006d;
    public static final int debug_hard_18 = 0x7f060024;
    public static final int debug_hard_19 = 0x7f060025;
    public static final int debug_hard_20 = 0x7f060026;
    public static final int debug_insurance_dialog = 0x7f06000f;
    public static final int debug_level_up_dialog = 0x7f060014;
    public static final int debug_lucky_7 = 0x7f060030;
    public static final int debug_merging_dialogs = 0x7f060016;
    public static final int debug_out_of_chips_dialog = 0x7f060015;
    public static final int debug_player_21_first_split = 0x7f06001d;
    public static final int debug_player_21_second_split = 0x7f06001e;
    public static final int debug_player_bj = 0x7f060017;
    public static final int debug_player_bj_A = 0x7f06001c;
    public static final int debug_rate_me_dialog = 0x7f060013;
    public static final int debug_reset_achievement = 0x7f06000b;
    public static final int debug_reset_dealer_choice = 0x7f06000c;
    public static final int debug_split_aces = 0x7f060023;
    public static final int debug_tweet_dialog = 0x7f060011;
    public static final int debug_win_lose_push = 0x7f060033;
    public static final int debug_win_lose_push_bj = 0x7f060034;
    /**
     * The camelCase dialog fields are referenced by their exact spelling like every other field,
     * so renaming one means changing every user. dialogTitle, dialogTitleUnderline,
     * dialogDescription and dialogConfirmButton hold 0x7f060037 to 0x7f06003a in that order.
     */
    public static final int dialogCancelButton = 0x7f0600be;
    public static final int dialogCloseButton = 0x7f0600d7;
    public static final int dialogConfirmButton = 0x7f06003a;
    public static final int dialogDescription = 0x7f060039;
    public static final int dialogLoginButton = 0x7f0600bf;
    public static final int dialogQRBox = 0x7f0600e9;
    public static final int dialogRemindButton = 0x7f0600e4;
    public static final int dialogReviewButton = 0x7f0600e3;
    public static final int dialogTitle = 0x7f060037;
    public static final int dialogTitleUnderline = 0x7f060038;
    public static final int disable_facebook_text = 0x7f06006f;
    public static final int disabled_facebook_features = 0x7f06006e;
    public static final int email_login_button = 0x7f0600b3;
    public static final int eventDescription = 0x7f060046;
    public static final int eventTitle = 0x7f060045;
    public static final int facebookButton = 0x7f060049;
    public static final int facebook_button = 0x7f0600b2;
    public static final int facebook_feed_list = 0x7f0600ce;
    public static final int facebook_feed_loading = 0x7f0600d1;
    public static final int facebook_invite_button = 0x7f0600d0;
    public static final int facebook_like_button = 0x7f0600cf;
    public static final int game_fragment = 0x7f060091;
    public static final int getChipsButton = 0x7f0600e0;
    public static final int graphview_message = 0x7f060035;
    /**
     * The hand_ fields fill 0x7f06008b to 0x7f06008f, with the chips layout first and the total
     * text last. The insurance chips at 0x7f06008c come before the bet chips at 0x7f06008d.
     */
    public static final int hand_card_layout = 0x7f06008e;
    public static final int hand_chips_bet = 0x7f06008d;
    public static final int hand_chips_insurance = 0x7f06008c;
    public static final int hand_chips_layout = 0x7f06008b;
    public static final int hand_total_textview = 0x7f06008f;
    /**
     * ingame_actions at 0x7f060094 is followed by the hit, double, split and stand buttons at
     * 0x7f060095 to 0x7f060098. ingame_position_bar comes next at 0x7f060099, then the three
     * position_ buttons.
     */
    public static final int ingame_actions = 0x7f060094;
    public static final int ingame_advice = 0x7f0600ab;
    /**
     * Shares its name with LayoutIds.ingame_bet_bar (2130903061) but is a separate constant.
     * ingame_position_bar and ingame_result_dialog below repeat LayoutIds names in the same way.
     */
    public static final int ingame_bet_bar = 0x7f0600a5;
    public static final int ingame_deal_button = 0x7f060082;
    public static final int ingame_double_button = 0x7f060096;
    public static final int ingame_flip_card = 0x7f060003;
    public static final int ingame_hint_bubble = 0x7f0600ac;
    public static final int ingame_hit_button = 0x7f060095;
    public static final int ingame_home_button = 0x7f0600a6;
    public static final int ingame_money_text = 0x7f0600a2;
    public static final int ingame_next_hand_button = 0x7f0600a8;
    public static final int ingame_player_cards_gallery = 0x7f0600a4;
    public static final int ingame_position_bar = 0x7f060099;
    /**
     * The ingame_result_ views run from 0x7f06009d (dialog) to 0x7f0600a0 (image). ingame_xp_text
     * and ingame_money_text continue at 0x7f0600a1 and 0x7f0600a2.
     */
    public static final int ingame_result_background = 0x7f06009e;
    public static final int ingame_result_bar = 0x7f0600a7;
    public static final int ingame_result_dialog = 0x7f06009d;
    public static final int ingame_result_image = 0x7f0600a0;
    public static final int ingame_result_text_layout = 0x7f06009f;
    public static final int ingame_split_button = 0x7f060097;
    public static final int ingame_stand_button = 0x7f060098;
    public static final int ingame_table = 0x7f0600a3;
    public static final int ingame_xp_text = 0x7f0600a1;
    public static final int insurance_no = 0x7f0600af;
    public static final int insurance_text = 0x7f0600ad;
    public static final int insurance_yes = 0x7f0600ae;
    /**
     * large, normal and small hold the three lowest values in the class, in reverse of their
     * listed order: small is 0x7f060000, normal 0x7f060001 and large 0x7f060002.
     */
    public static final int large = 0x7f060002;
    /**
     * The slots 0x7f060003 to 0x7f060009 go to ingame_flip_card, dealer_cards, last_animated_chip,
     * last_dragged_chip and the three chips_position_ fields. They fill the gap below the first
     * debug_ value at 0x7f06000a.
     */
    public static final int last_animated_chip = 0x7f060005;
    public static final int last_dragged_chip = 0x7f060006;
    public static final int loading_description = 0x7f0600b1;
    /**
     * The login_ fields from login_loading (0x7f0600b4) through login_password_textbox
     * (0x7f0600bc) form an unbroken run. email_login_button sits just before it at 0x7f0600b3.
     */
    public static final int login_dialog = 0x7f0600b5;
    public static final int login_email_text = 0x7f0600b8;
    public static final int login_email_textbox = 0x7f0600b9;
    public static final int login_loading = 0x7f0600b4;
    public static final int login_message = 0x7f0600b7;
    public static final int login_password_row = 0x7f0600ba;
    public static final int login_password_text = 0x7f0600bb;
    public static final int login_password_textbox = 0x7f0600bc;
    public static final int login_title = 0x7f0600b6;
    public static final int mainMenuButton = 0x7f0600e1;
    public static final int main_background = 0x7f060090;
    public static final int menu_buttons = 0x7f0600c3;
    /**
     * The four tab fields take 0x7f0600c4 to 0x7f0600c7 in the order menu_news_tab,
     * menu_buy_chips_tab, menu_facebook_tab, menu_twitter_tab, which differs from their listed
     * order.
     */
    public static final int menu_buy_chips_tab = 0x7f0600c5;
    public static final int menu_chips_layout = 0x7f0600cc;
    public static final int menu_content = 0x7f0600c9;
    public static final int menu_content_window = 0x7f0600c8;
    public static final int menu_facebook_tab = 0x7f0600c6;
    public static final int menu_morefun_button = 0x7f0600cb;
    public static final int menu_news_tab = 0x7f0600c4;
    public static final int menu_play_button = 0x7f0600ca;
    public static final int menu_twitter_invite_button = 0x7f0600d6;
    public static final int menu_twitter_tab = 0x7f0600c7;
    public static final int news_feed_list = 0x7f0600d2;
    public static final int news_feed_loading = 0x7f0600d3;
    public static final int no_recent_news_text = 0x7f0600d4;
    public static final int normal = 0x7f060001;
    /**
     * In each options_ text-and-checkbox pair, the text field's value is one below its checkbox's.
     * For example, options_sfx_text is 0x7f060075 and options_sfx_checkbox is 0x7f060076, and
     * options_dealer_text (0x7f060078) sits just below options_dealer_spinner the same way.
     */
    public static final int options_ambient_music_checkbox = 0x7f060074;
    public static final int options_ambient_music_text = 0x7f060073;
    public static final int options_dealer_spinner = 0x7f060079;
    public static final int options_dealer_text = 0x7f060078;
    public static final int options_facebook_link = 0x7f06007c;
    public static final int options_facebook_login_linked = 0x7f06007d;
    public static final int options_facebook_logout = 0x7f06007b;
    public static final int options_facebook_title = 0x7f06007a;
    public static final int options_game_options_title = 0x7f060070;
    public static final int options_menu_music_checkbox = 0x7f060072;
    public static final int options_menu_music_spinner = 0x7f060077;
    public static final int options_menu_music_text = 0x7f060071;
    public static final int options_rules_webview = 0x7f0600de;
    public static final int options_sfx_checkbox = 0x7f060076;
    public static final int options_sfx_text = 0x7f060075;
    public static final int out_of_chips_window = 0x7f0600df;
    public static final int picker_subtitle = 0x7f06006a;
    public static final int position_center_button = 0x7f06009a;
    public static final int position_left_button = 0x7f06009c;
    public static final int position_right_button = 0x7f06009b;
    public static final int rateDialogTimeText = 0x7f0600e2;
    /**
     * The reset_password_ fields take 0x7f0600e5 to 0x7f0600e8. reset_password_dialog repeats a
     * LayoutIds name with a different value: 0x7f0600e6 here against 2130903088 there.
     */
    public static final int reset_password_button = 0x7f0600e8;
    public static final int reset_password_dialog = 0x7f0600e6;
    public static final int reset_password_dialog_bg = 0x7f0600e5;
    public static final int reset_password_title = 0x7f0600e7;
    public static final int search_box = 0x7f060069;
    public static final int small = 0x7f060000;
    public static final int social_avatar = 0x7f0600d9;
    public static final int social_event_bg = 0x7f060043;
    public static final int social_item_layout = 0x7f0600d8;
    public static final int social_msg = 0x7f0600dc;
    public static final int social_timestamp = 0x7f0600db;
    public static final int social_title = 0x7f0600da;
    /**
     * stats_row (0x7f0600ea) sits just below its two column fields by value. It reuses the
     * LayoutIds name stats_row, which holds 2130903091 there.
     */
    public static final int stats_first_column = 0x7f0600eb;
    public static final int stats_row = 0x7f0600ea;
    public static final int stats_second_column = 0x7f0600ec;
    /**
     * tab_1 to tab_4 hold consecutive values 0x7f0600ef to 0x7f0600f2, just after tab_fragment
     * (0x7f0600ed) and tab_title (0x7f0600ee). Any code that steps from one tab to the next by
     * adding one relies on that run staying unbroken.
     */
    public static final int tab_1 = 0x7f0600ef;
    public static final int tab_2 = 0x7f0600f0;
    public static final int tab_3 = 0x7f0600f1;
    public static final int tab_4 = 0x7f0600f2;
    public static final int tab_fragment = 0x7f0600ed;
    public static final int tab_fragment_loading = 0x7f0600f4;
    public static final int tab_menu_content = 0x7f0600f3;
    public static final int tab_title = 0x7f0600ee;
    public static final int table_chip_container = 0x7f0600a9;
    public static final int table_chip_top_token = 0x7f0600aa;
    public static final int twitterButon = 0x7f060048;
    public static final int twitter_feed_list = 0x7f0600d5;
    public static final int twitter_feed_loading = 0x7f0600b0;
    /**
     * The userbar_ views other than userbar_fragment fill 0x7f0600f5 (userbar_main) to 0x7f0600fe,
     * the highest value in the class. userbar_avatar_frame sits one below the avatar at
     * 0x7f0600fd.
     */
    public static final int userbar_avatar = 0x7f0600fe;
    public static final int userbar_avatar_frame = 0x7f0600fd;
    public static final int userbar_bankroll_textview = 0x7f0600f7;
    public static final int userbar_fragment = 0x7f060092;
    public static final int userbar_level_textview = 0x7f0600f9;
    public static final int userbar_main = 0x7f0600f5;
    public static final int userbar_name_textview = 0x7f0600f6;
    public static final int userbar_settings = 0x7f0600fc;
    public static final int userbar_xp_frame = 0x7f0600f8;
    public static final int userbar_xp_progress = 0x7f0600fa;
    public static final int userbar_xp_textview = 0x7f0600fb;
    /**
     * At 0x7f060093, usermenu_fragment lies next to userbar_fragment (0x7f060092) and
     * game_fragment (0x7f060091), not beside the other userbar_ values.
     */
    public static final int usermenu_fragment = 0x7f060093;
}
