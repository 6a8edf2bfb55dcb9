/*
 * Declares the same kind of int constants as the b.a.a class of the same name, for a different and
 * partly overlapping set of drawable names, and nothing else. Every name the two classes share
 * maps to the same number in both, so a value read from one compares equal to its counterpart in
 * the other. As literals in static final fields, the values are inlined into callers at compile
 * time. Names stay alphabetical with values ascending, in consecutive runs broken by gaps.
 */
package b.d.b;

/**
 * No constructor is declared, so the implicit public one exists. No instance state is kept, and
 * members are reached through the class name.
 */
public final class Drawable {
  /**
   * Same 83-entry run as in the b.a.a class, 2131230726 through 2131230808, with each value equal
   * to the field of the same name there.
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

  /**
   * focused_holo and longpressed_holo have no dark or light pair, unlike the pressed and selector
   * entries around them, so each takes a single value.
   */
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

  /**
   * As in the b.a.a class, the six text_select_handle constants fill 2131230797 through
   * 2131230802, with dark before light for each position.
   */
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
   * Ends the abc_ run. After it the values jump to 2131233006, and none of the md_ names from the
   * b.a.a class appear in this class.
   */
  public static final int abc_vector_test = 2131230808;

  /**
   * avd_hide_password and avd_show_password take 2131233006 and 2131233007. The cafebar_ run then
   * starts at 2131233013, leaving 2131233008 to 2131233012 undeclared here.
   */
  public static final int avd_hide_password = 2131233006;

  public static final int avd_show_password = 2131233007;

  /**
   * The cafebar_ names take 2131233013 to 2131233015, and the _dark selector directly follows its
   * plain one.
   */
  public static final int cafebar_action_button_selector = 2131233013;

  public static final int cafebar_action_button_selector_dark = 2131233014;

  public static final int cafebar_shadow_top = 2131233015;

  /**
   * Six consecutive values, 2131233055 to 2131233060, for the design_ names.
   */
  public static final int design_bottom_navigation_item_background = 2131233055;

  public static final int design_fab_background = 2131233056;

  public static final int design_ic_visibility = 2131233057;

  public static final int design_ic_visibility_off = 2131233058;

  public static final int design_password_eye = 2131233059;

  public static final int design_snackbar_background = 2131233060;

  /**
   * navigation_empty_icon holds 2131233712, a number inside the gap the b.a.a class leaves between
   * its md_ run and its notification_ run. That class declares no field with this value.
   */
  public static final int navigation_empty_icon = 2131233712;

  /**
   * Twelve consecutive values, 2131233715 to 2131233726, match the notification_ and notify_
   * fields in the b.a.a class one for one.
   */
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

  /**
   * The tooltip pair, 2131235467 and 2131235468, is the last run in both classes and carries the
   * same numbers in each.
   */
  public static final int tooltip_frame_dark = 2131235467;

  /**
   * A caller compiled against this field holds 2131235468 inline, so an edit here reaches it only
   * after that caller is rebuilt.
   */
  public static final int tooltip_frame_light = 2131235468;
}
