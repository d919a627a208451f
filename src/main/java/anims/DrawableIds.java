/*
 * Holds a flat table of named int ids, one public static final field per name, with no methods or
 * instance state, so callers only read the fields through the class name. Most fields get their
 * value from an inline initializer. The rest are blank finals that the static initializer at the
 * end fills in once, before any field of the class is first read. Taken in declaration order, each
 * value is larger than the one declared before it. The numbers are not contiguous, so some ranges
 * between neighbouring fields belong to no name here.
 */
package anims;

/**
 * Being abstract, the class cannot be created with new, and it declares no constructor beyond the
 * implicit one. Every member is static, so no instance is ever needed to read an id.
 */
public abstract class DrawableIds {
/**
 * Inline initializers like this one make compile-time constants, so code compiled against this
 * class copies the number into its own bytecode. Changing a value here therefore has no effect on
 * such callers until they are recompiled.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 2131165225;
public static final int abc_action_bar_item_background_material = 2131165226;
public static final int abc_btn_borderless_material = 2131165227;
public static final int abc_btn_check_material = 2131165228;
public static final int abc_btn_check_material_anim = 2131165229;
public static final int abc_btn_check_to_on_mtrl_000 = 2131165230;
public static final int abc_btn_check_to_on_mtrl_015 = 2131165231;
public static final int abc_btn_colored_material = 2131165232;
public static final int abc_btn_default_mtrl_shape = 2131165233;
public static final int abc_btn_radio_material = 2131165234;
public static final int abc_btn_radio_material_anim = 2131165235;
public static final int abc_btn_radio_to_on_mtrl_000 = 2131165236;
public static final int abc_btn_radio_to_on_mtrl_015 = 2131165237;
public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165238;
public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165239;
public static final int abc_cab_background_internal_bg = 2131165240;
public static final int abc_cab_background_top_material = 2131165241;
public static final int abc_cab_background_top_mtrl_alpha = 2131165242;
public static final int abc_control_background_material = 2131165243;
public static final int abc_dialog_material_background = 2131165244;
public static final int abc_edit_text_material = 2131165245;
public static final int abc_ic_ab_back_material = 2131165246;
public static final int abc_ic_arrow_drop_right_black_24dp = 2131165247;
public static final int abc_ic_clear_material = 2131165248;
public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165249;
public static final int abc_ic_go_search_api_material = 2131165250;
public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165251;
public static final int abc_ic_menu_cut_mtrl_alpha = 2131165252;
public static final int abc_ic_menu_overflow_material = 2131165253;
public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165254;
public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165255;
public static final int abc_ic_menu_share_mtrl_alpha = 2131165256;
public static final int abc_ic_search_api_material = 2131165257;
public static final int abc_ic_voice_search_api_material = 2131165258;
public static final int abc_item_background_holo_dark = 2131165259;
public static final int abc_item_background_holo_light = 2131165260;
public static final int abc_list_divider_material = 2131165261;
public static final int abc_list_divider_mtrl_alpha = 2131165262;
public static final int abc_list_focused_holo = 2131165263;
public static final int abc_list_longpressed_holo = 2131165264;
public static final int abc_list_pressed_holo_dark = 2131165265;
public static final int abc_list_pressed_holo_light = 2131165266;
public static final int abc_list_selector_background_transition_holo_dark = 2131165267;
public static final int abc_list_selector_background_transition_holo_light = 2131165268;
public static final int abc_list_selector_disabled_holo_dark = 2131165269;
public static final int abc_list_selector_disabled_holo_light = 2131165270;
public static final int abc_list_selector_holo_dark = 2131165271;
public static final int abc_list_selector_holo_light = 2131165272;
public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165273;
public static final int abc_popup_background_mtrl_mult = 2131165274;
public static final int abc_ratingbar_indicator_material = 2131165275;
public static final int abc_ratingbar_material = 2131165276;
public static final int abc_ratingbar_small_material = 2131165277;
public static final int abc_scrubber_control_off_mtrl_alpha = 2131165278;
public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165279;
public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165280;
public static final int abc_scrubber_primary_mtrl_alpha = 2131165281;
public static final int abc_scrubber_track_mtrl_alpha = 2131165282;
public static final int abc_seekbar_thumb_material = 2131165283;
public static final int abc_seekbar_tick_mark_material = 2131165284;
public static final int abc_seekbar_track_material = 2131165285;
public static final int abc_spinner_mtrl_am_alpha = 2131165286;
public static final int abc_spinner_textfield_background_material = 2131165287;
public static final int abc_star_black_48dp = 2131165288;
public static final int abc_star_half_black_48dp = 2131165289;
public static final int abc_switch_thumb_material = 2131165290;
public static final int abc_switch_track_mtrl_alpha = 2131165291;
public static final int abc_tab_indicator_material = 2131165292;
public static final int abc_tab_indicator_mtrl_alpha = 2131165293;
public static final int abc_text_cursor_material = 2131165294;
public static final int abc_text_select_handle_left_mtrl = 2131165295;
public static final int abc_text_select_handle_middle_mtrl = 2131165296;
public static final int abc_text_select_handle_right_mtrl = 2131165297;
public static final int abc_textfield_activated_mtrl_alpha = 2131165298;
public static final int abc_textfield_default_mtrl_alpha = 2131165299;
public static final int abc_textfield_search_activated_mtrl_alpha = 2131165300;
public static final int abc_textfield_search_default_mtrl_alpha = 2131165301;
public static final int abc_textfield_search_material = 2131165302;
/**
 * The next field jumps from 2131165303 to 2131165307, so the three numbers in between have no
 * field in this class.
 */
public static final int abc_vector_test = 2131165303;
public static final int avd_hide_password = 2131165307;
public static final int avd_show_password = 2131165308;
/**
 * The btn_checkbox run ends at 2131165325 and the btn_radio run starts at 2131165329, leaving
 * 2131165326 to 2131165328 without a name here.
 */
public static final int btn_checkbox_checked_mtrl = 2131165322;
public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165323;
public static final int btn_checkbox_unchecked_mtrl = 2131165324;
public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165325;
public static final int btn_radio_off_mtrl = 2131165329;
public static final int btn_radio_off_to_on_mtrl_animation = 2131165330;
public static final int btn_radio_on_mtrl = 2131165331;
public static final int btn_radio_on_to_off_mtrl_animation = 2131165332;
/**
 * The largest gap in the table sits just before this run: nothing is named from 2131165333 to
 * 2131165359.
 */
public static final int design_fab_background = 2131165360;
public static final int design_ic_visibility = 2131165361;
public static final int design_ic_visibility_off = 2131165362;
/**
 * Blank final with no initializer: it is set in the static block to 2131165363, which fills the
 * slot between design_ic_visibility_off at 2131165362 and design_snackbar_background at
 * 2131165364. Because it is not a constant expression, it cannot serve as a switch case label or
 * an annotation value, unlike the inline fields around it.
 */
public static final int design_password_eye;
public static final int design_snackbar_background = 2131165364;
/**
 * Set to 2131165376 in the static block, one below ic_call_answer, so the ascending order still
 * holds across blank and inline fields.
 */
public static final int ic_arrow_back_black_24;
public static final int ic_call_answer = 2131165377;
public static final int ic_call_answer_low = 2131165378;
public static final int ic_call_answer_video = 2131165379;
public static final int ic_call_answer_video_low = 2131165380;
public static final int ic_call_decline = 2131165381;
public static final int ic_call_decline_low = 2131165382;
public static final int ic_clear_black_24 = 2131165383;
public static final int ic_clock_black_24dp = 2131165384;
public static final int ic_keyboard_black_24dp = 2131165387;
public static final int ic_m3_chip_check = 2131165391;
public static final int ic_m3_chip_checked_circle = 2131165392;
public static final int ic_m3_chip_close = 2131165393;
public static final int ic_mtrl_checked_circle = 2131165394;
public static final int ic_mtrl_chip_checked_black = 2131165395;
public static final int ic_mtrl_chip_checked_circle = 2131165396;
public static final int ic_mtrl_chip_close_circle = 2131165397;
/**
 * Assigned 2131165401 in the static block, after ic_mtrl_chip_close_circle at 2131165397; the
 * three numbers in between are unnamed.
 */
public static final int ic_search_black_24;
/**
 * Assigned 2131165454 in the static block, leaving 2131165455 and 2131165456 unnamed before
 * m3_avd_hide_password at 2131165457.
 */
public static final int indeterminate_static;
public static final int m3_avd_hide_password = 2131165457;
public static final int m3_avd_show_password = 2131165458;
public static final int m3_bottom_sheet_drag_handle = 2131165459;
public static final int m3_password_eye = 2131165460;
public static final int m3_popupmenu_background_overlay = 2131165461;
public static final int m3_radiobutton_ripple = 2131165462;
public static final int m3_selection_control_ripple = 2131165463;
public static final int m3_tabs_background = 2131165464;
public static final int m3_tabs_line_indicator = 2131165465;
public static final int m3_tabs_rounded_line_indicator = 2131165466;
public static final int m3_tabs_transparent_background = 2131165467;
public static final int material_cursor_drawable = 2131165468;
/**
 * Assigned 2131165469 in the static block, between material_cursor_drawable at 2131165468 and
 * material_ic_clear_black_24dp at 2131165470.
 */
public static final int material_ic_calendar_black_24dp;
public static final int material_ic_clear_black_24dp = 2131165470;
public static final int material_ic_edit_black_24dp;
public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165472;
public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165473;
public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165474;
public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165475;
public static final int material_ic_menu_arrow_down_black_24dp = 2131165476;
public static final int material_ic_menu_arrow_up_black_24dp = 2131165477;
public static final int mtrl_bottomsheet_drag_handle = 2131165523;
/**
 * This field and the next two are blank finals set to 2131165524, 2131165525 and 2131165526, which
 * run straight into the inline icon transition ids that start at 2131165527.
 */
public static final int mtrl_checkbox_button;
public static final int mtrl_checkbox_button_checked_unchecked;
public static final int mtrl_checkbox_button_icon;
/**
 * The six icon transition ids below are consecutive, 2131165527 through 2131165532, with no gaps.
 */
public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165527;
public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165528;
public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165529;
public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165530;
public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165531;
public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165532;
public static final int mtrl_checkbox_button_unchecked_checked = 2131165533;
public static final int mtrl_dialog_background = 2131165534;
/**
 * The two dropdown fields take 2131165535 and 2131165536 from the static block. mtrl_ic_cancel and
 * mtrl_navigation_bar_item_background are likewise blank, and take 2131165538 and 2131165544.
 */
public static final int mtrl_dropdown_arrow;
public static final int mtrl_ic_arrow_drop_down;
public static final int mtrl_ic_arrow_drop_up = 2131165537;
public static final int mtrl_ic_cancel;
public static final int mtrl_ic_check_mark = 2131165539;
public static final int mtrl_ic_checkbox_checked = 2131165540;
public static final int mtrl_ic_checkbox_unchecked = 2131165541;
public static final int mtrl_ic_error = 2131165542;
public static final int mtrl_ic_indeterminate = 2131165543;
public static final int mtrl_navigation_bar_item_background;
public static final int mtrl_popupmenu_background = 2131165545;
public static final int mtrl_popupmenu_background_overlay = 2131165546;
/**
 * The ten thumb ids from here to mtrl_switch_thumb_unchecked_pressed are consecutive, 2131165547
 * through 2131165556.
 */
public static final int mtrl_switch_thumb = 2131165547;
public static final int mtrl_switch_thumb_checked = 2131165548;
public static final int mtrl_switch_thumb_checked_pressed = 2131165549;
public static final int mtrl_switch_thumb_checked_unchecked = 2131165550;
public static final int mtrl_switch_thumb_pressed = 2131165551;
public static final int mtrl_switch_thumb_pressed_checked = 2131165552;
public static final int mtrl_switch_thumb_pressed_unchecked = 2131165553;
public static final int mtrl_switch_thumb_unchecked = 2131165554;
public static final int mtrl_switch_thumb_unchecked_checked = 2131165555;
public static final int mtrl_switch_thumb_unchecked_pressed = 2131165556;
public static final int mtrl_switch_track = 2131165557;
public static final int mtrl_switch_track_decoration = 2131165558;
public static final int mtrl_tabs_default_indicator = 2131165559;
/**
 * Assigned 2131165560 in the static block, one above mtrl_tabs_default_indicator at 2131165559;
 * the next named id, notification_action_background, is 2131165592.
 */
public static final int navigation_empty_icon;
/**
 * The thirteen ids from here through notify_panel_notification_icon_bg are consecutive, 2131165592
 * through 2131165604.
 */
public static final int notification_action_background = 2131165592;
public static final int notification_bg = 2131165593;
public static final int notification_bg_low = 2131165594;
public static final int notification_bg_low_normal = 2131165595;
public static final int notification_bg_low_pressed = 2131165596;
public static final int notification_bg_normal = 2131165597;
public static final int notification_bg_normal_pressed = 2131165598;
public static final int notification_icon_background = 2131165599;
public static final int notification_oversize_large_icon_bg = 2131165600;
public static final int notification_template_icon_bg = 2131165601;
public static final int notification_template_icon_low_bg = 2131165602;
public static final int notification_tile_bg = 2131165603;
public static final int notify_panel_notification_icon_bg = 2131165604;
/**
 * Nothing is named from 2131165605 to 2131165634 before this field, and the two tooltip ids skip
 * 2131165636 and 2131165637.
 */
public static final int test_level_drawable = 2131165635;
public static final int tooltip_frame_dark = 2131165638;
public static final int tooltip_frame_light = 2131165639;

// Assigned at class initialization, so these ids are not compile-time constants.
static {
// Java requires each blank final declared above to be assigned exactly once here, or the class
// will not compile. A new field declared without an initializer therefore needs a matching line in
// this block. The order of these assignments does not matter, since none of them reads another
// field.
design_password_eye = 2131165363;
ic_arrow_back_black_24 = 2131165376;
ic_search_black_24 = 2131165401;
indeterminate_static = 2131165454;
material_ic_calendar_black_24dp = 2131165469;
material_ic_edit_black_24dp = 2131165471;
// These three values are contiguous with mtrl_checkbox_button_icon_checked_indeterminate at
// 2131165527, so the whole mtrl_checkbox_button family spans 2131165524 to 2131165533 without a
// gap.
mtrl_checkbox_button = 2131165524;
mtrl_checkbox_button_checked_unchecked = 2131165525;
mtrl_checkbox_button_icon = 2131165526;
// mtrl_dropdown_arrow and mtrl_ic_arrow_drop_down take adjacent numbers. mtrl_ic_arrow_drop_up
// keeps its inline 2131165537 between 2131165536 and mtrl_ic_cancel's 2131165538.
mtrl_dropdown_arrow = 2131165535;
mtrl_ic_arrow_drop_down = 2131165536;
mtrl_ic_cancel = 2131165538;
mtrl_navigation_bar_item_background = 2131165544;
// This is the last assignment the block makes, and the last blank final declared in the class.
navigation_empty_icon = 2131165560;
}

}
