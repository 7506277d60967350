/*
 * Holds one int constant per named layout, each a fixed number that other code can pass around in
 * place of the layout itself. The values run from 2130903040 to 2130903093 with no gap and no
 * repeat, so every field maps to exactly one number in that range and back.
 */
package com.ralvidor;

/**
 * Declares only static constants. Each is a compile-time constant, so javac copies its value into
 * every class that reads it, and a changed number here reaches those classes only after they are
 * recompiled.
 */
public final class LayoutIds
{
    /**
     * Listed first but numbered out of order: 2130903075 falls between login_dialog at 2130903074
     * and main at 2130903076.
     */
    public static final int ralvidor_splash = 2130903075;

    /**
     * From here to the end the values rise by exactly one per line in declaration order, apart
     * from the one number left for ralvidor_splash, so list order and number order agree.
     */
    public static final int accept_dialog = 2130903040;
    public static final int achievement_item = 2130903041;
    public static final int achievements_dialog = 2130903042;
    public static final int achievements_list = 2130903043;
    public static final int chip_package = 2130903044;
    public static final int com_facebook_friendpickerfragment = 2130903045;
    public static final int com_facebook_loginfragment = 2130903046;
    public static final int com_facebook_picker_activity_circle_row = 2130903047;
    public static final int com_facebook_picker_checkbox = 2130903048;
    public static final int com_facebook_picker_image = 2130903049;
    public static final int com_facebook_picker_list_row = 2130903050;
    public static final int com_facebook_picker_list_section_header = 2130903051;
    public static final int com_facebook_picker_search_box = 2130903052;
    public static final int com_facebook_picker_title_bar = 2130903053;
    public static final int com_facebook_picker_title_bar_stub = 2130903054;
    public static final int com_facebook_placepickerfragment = 2130903055;
    public static final int com_facebook_placepickerfragment_list_row = 2130903056;
    public static final int dealer_dialog = 2130903057;
    public static final int debug_console = 2130903058;
    public static final int disabled_facebook_features = 2130903059;
    public static final int general_options = 2130903060;
    public static final int ingame_bet_bar = 2130903061;
    public static final int ingame_bet_stats_bar = 2130903062;
    public static final int ingame_cut_dialog = 2130903063;
    public static final int ingame_hand = 2130903064;
    public static final int ingame_main = 2130903065;
    public static final int ingame_player_actions = 2130903066;
    public static final int ingame_position_bar = 2130903067;
    public static final int ingame_result_dialog = 2130903068;
    public static final int ingame_view = 2130903069;
    public static final int insurance_dialog = 2130903070;
    public static final int level_up_dialog = 2130903071;
    public static final int loading_dialog = 2130903072;
    public static final int login = 2130903073;
    public static final int login_dialog = 2130903074;
    /**
     * Resumes the run at 2130903076, one past the gap that ralvidor_splash fills.
     */
    public static final int main = 2130903076;
    public static final int menu = 2130903077;
    public static final int menu_buy_chips = 2130903078;
    public static final int menu_facebook = 2130903079;
    public static final int menu_news = 2130903080;
    public static final int menu_twitter = 2130903081;
    public static final int net_error_dialog = 2130903082;
    public static final int news_item = 2130903083;
    public static final int options_about = 2130903084;
    public static final int options_rules = 2130903085;
    public static final int out_of_chips_dialog = 2130903086;
    public static final int rate_me_dialog = 2130903087;
    public static final int reset_password_dialog = 2130903088;
    public static final int social_dialog = 2130903089;
    public static final int social_item = 2130903090;
    public static final int stats_row = 2130903091;
    public static final int tab_fragment = 2130903092;
    public static final int user_bar = 2130903093;
}
