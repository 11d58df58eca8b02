/*
 * Maps drawable resource names to the integer identifiers that Android resource lookups take, so
 * code can pass a constant instead of searching by name at run time. Every member is a static
 * final int with a constant initializer, which makes it a compile-time constant that the Java
 * compiler copies into any class reading it. A caller compiled against these values therefore
 * keeps them until it is recompiled, even if this class changes. The class holds no mutable state
 * and no methods, so there is no call order to respect.
 */
package com.google.android.material;

/**
 * Only static constants are declared here and the class is final, so it cannot be subclassed. The
 * fields appear in alphabetical order by name, and their values rise strictly in that same order.
 * This means no two fields share a value, and each name maps to exactly one identifier.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class, 2131231718. The field on the next line is exactly one
     * larger, 2131231719, and that step of one holds through most neighbouring pairs.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231718;
    public static final int abc_action_bar_item_background_material = 2131231719;
    public static final int abc_btn_borderless_material = 2131231720;
    public static final int abc_btn_check_material = 2131231721;
    public static final int abc_btn_check_material_anim = 2131231722;
    /**
     * The digit suffixes 000 and 015 are just part of the names. The two fields differ by one,
     * 2131231723 and 2131231724, because "000" sorts before "015" as text.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231723;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231724;
    public static final int abc_btn_colored_material = 2131231725;
    public static final int abc_btn_default_mtrl_shape = 2131231726;
    public static final int abc_btn_radio_material = 2131231727;
    public static final int abc_btn_radio_material_anim = 2131231728;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231729;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231730;
    /**
     * These suffixes sort as text too, so 00001 comes before 00012 and takes the smaller value,
     * 2131231731 against 2131231732.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231731;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231732;
    public static final int abc_cab_background_internal_bg = 2131231733;
    public static final int abc_cab_background_top_material = 2131231734;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231735;
    public static final int abc_control_background_material = 2131231736;
    public static final int abc_dialog_material_background = 2131231737;
    public static final int abc_edit_text_material = 2131231738;
    public static final int abc_ic_ab_back_material = 2131231739;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231740;
    public static final int abc_ic_clear_material = 2131231741;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231742;
    public static final int abc_ic_go_search_api_material = 2131231743;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231744;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231745;
    public static final int abc_ic_menu_overflow_material = 2131231746;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231747;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231748;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231749;
    public static final int abc_ic_search_api_material = 2131231750;
    public static final int abc_ic_voice_search_api_material = 2131231751;
    public static final int abc_item_background_holo_dark = 2131231752;
    public static final int abc_item_background_holo_light = 2131231753;
    public static final int abc_list_divider_material = 2131231754;
    public static final int abc_list_divider_mtrl_alpha = 2131231755;
    public static final int abc_list_focused_holo = 2131231756;
    public static final int abc_list_longpressed_holo = 2131231757;
    public static final int abc_list_pressed_holo_dark = 2131231758;
    public static final int abc_list_pressed_holo_light = 2131231759;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231760;
    public static final int abc_list_selector_background_transition_holo_light = 2131231761;
    public static final int abc_list_selector_disabled_holo_dark = 2131231762;
    public static final int abc_list_selector_disabled_holo_light = 2131231763;
    public static final int abc_list_selector_holo_dark = 2131231764;
    public static final int abc_list_selector_holo_light = 2131231765;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231766;
    public static final int abc_popup_background_mtrl_mult = 2131231767;
    public static final int abc_ratingbar_indicator_material = 2131231768;
    public static final int abc_ratingbar_material = 2131231769;
    public static final int abc_ratingbar_small_material = 2131231770;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231771;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231772;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231773;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231774;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231775;
    public static final int abc_seekbar_thumb_material = 2131231776;
    public static final int abc_seekbar_tick_mark_material = 2131231777;
    public static final int abc_seekbar_track_material = 2131231778;
    public static final int abc_spinner_mtrl_am_alpha = 2131231779;
    public static final int abc_spinner_textfield_background_material = 2131231780;
    /**
     * The value jumps from 2131231780 on the previous line to 2131231783 here. So 2131231781 and
     * 2131231782 belong to no field in this class, and looking either number up here finds
     * nothing.
     */
    public static final int abc_switch_thumb_material = 2131231783;
    public static final int abc_switch_track_mtrl_alpha = 2131231784;
    public static final int abc_tab_indicator_material = 2131231785;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231786;
    public static final int abc_text_cursor_material = 2131231787;
    /**
     * Another gap: the previous field ends at 2131231787 and this one starts at 2131231791. That
     * leaves 2131231788 through 2131231790, three values, with no name here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131231791;
    public static final int abc_textfield_default_mtrl_alpha = 2131231792;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231793;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231794;
    public static final int abc_textfield_search_material = 2131231795;
    public static final int abc_vector_test = 2131231796;
    /**
     * The step from 2131231796 to 2131231812 skips 15 values. Adding a field whose name sorts
     * between these two would need a value from that skipped range to keep the ascending order.
     */
    public static final int avd_hide_password = 2131231812;
    public static final int avd_show_password = 2131231813;
    public static final int btn_checkbox_checked_mtrl = 2131231826;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231827;
    public static final int btn_checkbox_unchecked_mtrl = 2131231828;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231829;
    public static final int btn_radio_off_mtrl = 2131231830;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231831;
    public static final int btn_radio_on_mtrl = 2131231832;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231833;
    /**
     * The value rises from 2131231833 to 2131231864 here, so 30 identifiers between them have no
     * constant in this class.
     */
    public static final int design_fab_background = 2131231864;
    public static final int design_ic_visibility = 2131231865;
    public static final int design_ic_visibility_off = 2131231866;
    public static final int design_password_eye = 2131231867;
    public static final int design_snackbar_background = 2131231868;
    public static final int ic_clock_black_24dp = 2131231900;
    /**
     * This is 2131231902, one past the 2131231900 on the previous line, so 2131231901 is unnamed
     * here.
     */
    public static final int ic_keyboard_black_24dp = 2131231902;
    public static final int ic_m3_chip_check = 2131231903;
    public static final int ic_m3_chip_checked_circle = 2131231904;
    public static final int ic_m3_chip_close = 2131231905;
    public static final int ic_mtrl_checked_circle = 2131231906;
    public static final int ic_mtrl_chip_checked_black = 2131231907;
    public static final int ic_mtrl_chip_checked_circle = 2131231908;
    public static final int ic_mtrl_chip_close_circle = 2131231909;
    public static final int m3_appbar_background = 2131231933;
    public static final int m3_popupmenu_background_overlay = 2131231934;
    public static final int m3_radiobutton_ripple = 2131231935;
    public static final int m3_selection_control_ripple = 2131231936;
    public static final int m3_tabs_background = 2131231937;
    public static final int m3_tabs_line_indicator = 2131231938;
    public static final int m3_tabs_rounded_line_indicator = 2131231939;
    public static final int m3_tabs_transparent_background = 2131231940;
    public static final int material_cursor_drawable = 2131231941;
    public static final int material_ic_calendar_black_24dp = 2131231942;
    public static final int material_ic_clear_black_24dp = 2131231943;
    public static final int material_ic_edit_black_24dp = 2131231944;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231945;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231946;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231947;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231948;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231949;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231950;
    /**
     * The widest gap in the class runs from 2131231950 to 2131232094, so 143 values are skipped.
     * Code that compares identifiers by range must not assume the values here are contiguous.
     */
    public static final int mtrl_dialog_background = 2131232094;
    public static final int mtrl_dropdown_arrow = 2131232095;
    public static final int mtrl_ic_arrow_drop_down = 2131232096;
    public static final int mtrl_ic_arrow_drop_up = 2131232097;
    public static final int mtrl_ic_cancel = 2131232098;
    public static final int mtrl_ic_error = 2131232099;
    public static final int mtrl_navigation_bar_item_background = 2131232100;
    public static final int mtrl_popupmenu_background = 2131232101;
    public static final int mtrl_popupmenu_background_overlay = 2131232102;
    public static final int mtrl_tabs_default_indicator = 2131232103;
    public static final int navigation_empty_icon = 2131232104;
    /**
     * This field and the ones around it step by exactly one from 2131232104 up to 2131232116. A
     * missing value within that run would mean a field had been removed or renamed.
     */
    public static final int notification_action_background = 2131232105;
    public static final int notification_bg = 2131232106;
    public static final int notification_bg_low = 2131232107;
    public static final int notification_bg_low_normal = 2131232108;
    public static final int notification_bg_low_pressed = 2131232109;
    public static final int notification_bg_normal = 2131232110;
    public static final int notification_bg_normal_pressed = 2131232111;
    public static final int notification_icon_background = 2131232112;
    public static final int notification_template_icon_bg = 2131232113;
    public static final int notification_template_icon_low_bg = 2131232114;
    public static final int notification_tile_bg = 2131232115;
    public static final int notify_panel_notification_icon_bg = 2131232116;
    /**
     * The value goes from 2131232116 to 2131232128, which skips eleven identifiers.
     */
    public static final int test_custom_background = 2131232128;
    /**
     * 2131232130 follows 2131232128, so 2131232129 has no name here even though its neighbours on
     * both sides do.
     */
    public static final int tooltip_frame_dark = 2131232130;
    /**
     * This is the highest value, 2131232131. The class spans 414 values from 2131231718 to here
     * but names only 142 of them, one per field.
     */
    public static final int tooltip_frame_light = 2131232131;
}
