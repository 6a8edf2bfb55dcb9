/*
 * Holds a flat table of named int constants and nothing else: no methods, no mutable state and no
 * order of use. Each value is a compile-time constant, so the Java compiler copies it into every
 * class that reads it rather than looking it up here at run time. All values are distinct and rise
 * strictly in the same order as the names, which are sorted alphabetically. They form runs of
 * consecutive numbers separated by gaps.
 */
package b.e.a.a.a;

/**
 * Declared final, so it cannot be subclassed. With no explicit constructor it keeps Java's default
 * public one, and any instance carries no state, because every member is static. Callers read the
 * constants through the class name.
 */
public final class g {
   /**
    * First of 83 consecutive values, running from 2131230726 here to 2131230808 at
    * abc_vector_test. The count is 2131230808 minus 2131230726, which is 82, plus 1. Because each
    * field is a static final int with a constant initializer, changing a number here reaches only
    * code that is recompiled; already-compiled readers keep the old literal. The same property
    * lets these fields serve as case labels in a switch.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
   public static final int abc_action_bar_item_background_material = 2131230727;
   public static final int abc_btn_borderless_material = 2131230728;
   public static final int abc_btn_check_material = 2131230729;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
   public static final int abc_btn_colored_material = 2131230732;
   public static final int abc_btn_default_mtrl_shape = 2131230733;
   public static final int abc_btn_radio_material = 2131230734;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
   public static final int abc_cab_background_internal_bg = 2131230739;
   public static final int abc_cab_background_top_material = 2131230740;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
   public static final int abc_control_background_material = 2131230742;
   public static final int abc_dialog_material_background = 2131230743;
   public static final int abc_edit_text_material = 2131230744;
   public static final int abc_ic_ab_back_material = 2131230745;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
   public static final int abc_ic_clear_material = 2131230747;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
   public static final int abc_ic_go_search_api_material = 2131230749;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
   public static final int abc_ic_menu_overflow_material = 2131230752;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
   public static final int abc_ic_search_api_material = 2131230756;
   public static final int abc_ic_star_black_16dp = 2131230757;
   public static final int abc_ic_star_black_36dp = 2131230758;
   public static final int abc_ic_star_black_48dp = 2131230759;
   public static final int abc_ic_star_half_black_16dp = 2131230760;
   public static final int abc_ic_star_half_black_36dp = 2131230761;
   public static final int abc_ic_star_half_black_48dp = 2131230762;
   public static final int abc_ic_voice_search_api_material = 2131230763;
   public static final int abc_item_background_holo_dark = 2131230764;
   public static final int abc_item_background_holo_light = 2131230765;
   public static final int abc_list_divider_mtrl_alpha = 2131230766;
   public static final int abc_list_focused_holo = 2131230767;
   public static final int abc_list_longpressed_holo = 2131230768;
   public static final int abc_list_pressed_holo_dark = 2131230769;
   public static final int abc_list_pressed_holo_light = 2131230770;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
   public static final int abc_list_selector_background_transition_holo_light = 2131230772;
   public static final int abc_list_selector_disabled_holo_dark = 2131230773;
   public static final int abc_list_selector_disabled_holo_light = 2131230774;
   public static final int abc_list_selector_holo_dark = 2131230775;
   public static final int abc_list_selector_holo_light = 2131230776;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
   public static final int abc_popup_background_mtrl_mult = 2131230778;
   public static final int abc_ratingbar_indicator_material = 2131230779;
   public static final int abc_ratingbar_material = 2131230780;
   public static final int abc_ratingbar_small_material = 2131230781;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
   public static final int abc_seekbar_thumb_material = 2131230787;
   public static final int abc_seekbar_tick_mark_material = 2131230788;
   public static final int abc_seekbar_track_material = 2131230789;
   public static final int abc_spinner_mtrl_am_alpha = 2131230790;
   public static final int abc_spinner_textfield_background_material = 2131230791;
   public static final int abc_switch_thumb_material = 2131230792;
   public static final int abc_switch_track_mtrl_alpha = 2131230793;
   public static final int abc_tab_indicator_material = 2131230794;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
   public static final int abc_text_cursor_material = 2131230796;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
   public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
   public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
   public static final int abc_textfield_default_mtrl_alpha = 2131230804;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
   public static final int abc_textfield_search_material = 2131230807;
   /**
    * Closes the first consecutive run. No two names in the table share a value, so a switch over
    * these constants would compile without duplicate-label errors.
    */
   public static final int abc_vector_test = 2131230808;
   /**
    * The numbering jumps by 2198 here, from 2131230808 to 2131233006. Code must not assume that
    * neighbouring names differ by exactly one, or compute one constant from another by offset.
    */
   public static final int avd_hide_password = 2131233006;
   public static final int avd_show_password = 2131233007;
   /**
    * Starts a run of three consecutive values, 2131233013 to 2131233015, after a gap of six
    * following avd_show_password.
    */
   public static final int cafebar_action_button_selector = 2131233013;
   public static final int cafebar_action_button_selector_dark = 2131233014;
   public static final int cafebar_shadow_top = 2131233015;
   /**
    * Begins the run from 2131233055 through drawer_shadow at 2131233061. That run is seven
    * consecutive values with no holes.
    */
   public static final int design_bottom_navigation_item_background = 2131233055;
   public static final int design_fab_background = 2131233056;
   public static final int design_ic_visibility = 2131233057;
   public static final int design_ic_visibility_off = 2131233058;
   public static final int design_password_eye = 2131233059;
   public static final int design_snackbar_background = 2131233060;
   public static final int drawer_shadow = 2131233061;
   /**
    * The next value, ic_changelog_dot, is 2131233591, so 2131233590 is not used by any name in
    * this table.
    */
   public static final int ic_app_default = 2131233589;
   public static final int ic_changelog_dot = 2131233591;
   public static final int ic_drawer_about = 2131233592;
   public static final int ic_drawer_apply = 2131233593;
   public static final int ic_drawer_faqs = 2131233594;
   public static final int ic_drawer_home = 2131233595;
   public static final int ic_drawer_icons = 2131233596;
   public static final int ic_drawer_request = 2131233597;
   public static final int ic_drawer_settings = 2131233598;
   public static final int ic_drawer_wallpapers = 2131233599;
   public static final int ic_fab_send = 2131233600;
   /**
    * This is 2131233601, and ic_home_app_muzei below is 2131233603. The table therefore skips
    * 2131233602.
    */
   public static final int ic_google_play_more_apps = 2131233601;
   public static final int ic_home_app_muzei = 2131233603;
   /**
    * Starts 23 consecutive values, from 2131233604 to 2131233626 at ic_launcher_zero. The count is
    * 2131233626 minus 2131233604, which is 22, plus 1.
    */
   public static final int ic_launcher_abc = 2131233604;
   public static final int ic_launcher_action = 2131233605;
   public static final int ic_launcher_adw = 2131233606;
   public static final int ic_launcher_apex = 2131233607;
   public static final int ic_launcher_atom = 2131233608;
   public static final int ic_launcher_aviate = 2131233609;
   public static final int ic_launcher_cm = 2131233610;
   public static final int ic_launcher_evie = 2131233611;
   public static final int ic_launcher_go = 2131233612;
   public static final int ic_launcher_holo = 2131233613;
   public static final int ic_launcher_holohd = 2131233614;
   public static final int ic_launcher_lg = 2131233615;
   public static final int ic_launcher_lucid = 2131233616;
   public static final int ic_launcher_m = 2131233617;
   public static final int ic_launcher_mini = 2131233618;
   public static final int ic_launcher_next = 2131233619;
   public static final int ic_launcher_nougat = 2131233620;
   public static final int ic_launcher_nova = 2131233621;
   public static final int ic_launcher_smart = 2131233622;
   public static final int ic_launcher_solo = 2131233623;
   public static final int ic_launcher_v = 2131233624;
   public static final int ic_launcher_zenui = 2131233625;
   public static final int ic_launcher_zero = 2131233626;
   /**
    * Stands alone between gaps. It comes 21 after ic_launcher_zero, and ic_toolbar_apply_launcher
    * follows 3 later, at 2131233650.
    */
   public static final int ic_splash_screen = 2131233647;
   /**
    * Starts 40 consecutive values running to ic_toolbar_website at 2131233689. This is the longest
    * unbroken run after the opening one.
    */
   public static final int ic_toolbar_apply_launcher = 2131233650;
   public static final int ic_toolbar_apply_options = 2131233651;
   public static final int ic_toolbar_arrow_up = 2131233652;
   public static final int ic_toolbar_back = 2131233653;
   public static final int ic_toolbar_behance = 2131233654;
   public static final int ic_toolbar_circle = 2131233655;
   public static final int ic_toolbar_close = 2131233656;
   public static final int ic_toolbar_dashboard = 2131233657;
   public static final int ic_toolbar_default_profile = 2131233658;
   public static final int ic_toolbar_donate = 2131233659;
   public static final int ic_toolbar_download = 2131233660;
   public static final int ic_toolbar_dribbble = 2131233661;
   public static final int ic_toolbar_email = 2131233662;
   public static final int ic_toolbar_facebook = 2131233663;
   public static final int ic_toolbar_github = 2131233664;
   public static final int ic_toolbar_google_plus = 2131233665;
   public static final int ic_toolbar_homescreen = 2131233666;
   public static final int ic_toolbar_icon_request = 2131233667;
   public static final int ic_toolbar_instagram = 2131233668;
   public static final int ic_toolbar_language = 2131233669;
   public static final int ic_toolbar_lockscreen = 2131233670;
   public static final int ic_toolbar_navigation = 2131233671;
   public static final int ic_toolbar_navigation_2 = 2131233672;
   public static final int ic_toolbar_navigation_3 = 2131233673;
   public static final int ic_toolbar_navigation_4 = 2131233674;
   public static final int ic_toolbar_others = 2131233675;
   public static final int ic_toolbar_people = 2131233676;
   public static final int ic_toolbar_pinterest = 2131233677;
   public static final int ic_toolbar_premium_request = 2131233678;
   public static final int ic_toolbar_rate = 2131233679;
   public static final int ic_toolbar_save = 2131233680;
   public static final int ic_toolbar_search = 2131233681;
   public static final int ic_toolbar_select_all = 2131233682;
   public static final int ic_toolbar_select_all_selected = 2131233683;
   public static final int ic_toolbar_share = 2131233684;
   public static final int ic_toolbar_storage = 2131233685;
   public static final int ic_toolbar_theme = 2131233686;
   public static final int ic_toolbar_twitter = 2131233687;
   public static final int ic_toolbar_wallpapers = 2131233688;
   public static final int ic_toolbar_website = 2131233689;
   /**
    * Starts 13 consecutive values, 2131233695 through md_transparent at 2131233707, after a gap of
    * six.
    */
   public static final int md_btn_selected = 2131233695;
   public static final int md_btn_selected_dark = 2131233696;
   public static final int md_btn_selector = 2131233697;
   public static final int md_btn_selector_dark = 2131233698;
   public static final int md_btn_selector_ripple = 2131233699;
   public static final int md_btn_selector_ripple_dark = 2131233700;
   public static final int md_btn_shape = 2131233701;
   public static final int md_item_selected = 2131233702;
   public static final int md_item_selected_dark = 2131233703;
   public static final int md_nav_back = 2131233704;
   public static final int md_selector = 2131233705;
   public static final int md_selector_dark = 2131233706;
   public static final int md_transparent = 2131233707;
   /**
    * From here, 2131233712 through numberpicker_divider_dark at 2131233728 is one unbroken run of
    * 17 values.
    */
   public static final int navigation_empty_icon = 2131233712;
   public static final int navigation_view_item_background = 2131233713;
   public static final int navigation_view_item_background_dark = 2131233714;
   public static final int notification_action_background = 2131233715;
   public static final int notification_bg = 2131233716;
   public static final int notification_bg_low = 2131233717;
   public static final int notification_bg_low_normal = 2131233718;
   public static final int notification_bg_low_pressed = 2131233719;
   public static final int notification_bg_normal = 2131233720;
   public static final int notification_bg_normal_pressed = 2131233721;
   public static final int notification_icon_background = 2131233722;
   public static final int notification_template_icon_bg = 2131233723;
   public static final int notification_template_icon_low_bg = 2131233724;
   public static final int notification_tile_bg = 2131233725;
   public static final int notify_panel_notification_icon_bg = 2131233726;
   public static final int numberpicker_divider = 2131233727;
   public static final int numberpicker_divider_dark = 2131233728;
   /**
    * Isolated values: 2131233729 and 2131233731 are skipped on either side of this one.
    */
   public static final int progressbar_track = 2131233730;
   public static final int reverse_shadow = 2131233732;
   /**
    * The largest gap in the table, 1729, separates this from reverse_shadow's 2131233732. Any
    * lookup built over the whole range would be mostly empty.
    */
   public static final int tab_text = 2131235461;
   /**
    * Sits 5 above tab_text. The remaining entries, 2131235466 to 2131235468, are consecutive.
    */
   public static final int toolbar_shadow = 2131235466;
   public static final int tooltip_frame_dark = 2131235467;
   /**
    * Last and largest value. Every constant falls between 2131230726 and 2131235468, well inside
    * the positive int range, so none is negative or zero.
    */
   public static final int tooltip_frame_light = 2131235468;
}
