/*
 * Holds int constants that name drawable resources, so code can pass a field such as
 * R$drawable.ad_close wherever an int drawable ID is expected instead of writing the raw number.
 * Every field is public static final and initialised with a literal, so each is a compile-time
 * constant that Java inlines into any class reading it. A value changed here therefore reaches
 * those readers only when they are rebuilt. Every value begins with 0x7f08, and the low part rises
 * as the names go down the list in alphabetical order, with gaps where no field is declared. The
 * class keeps no state and has no behaviour beyond these constants.
 */
package dormedor.com.amr_adapter_fyber;

/**
 * The class is final and holds only static fields, so nothing is gained by subclassing it or by
 * keeping an instance; the fields are read through the class name.
 */
public final class R$drawable {

    /**
     * The abc_ entries run without a gap from 0x7f0803e6 to 0x7f080434, one step per field, 79
     * fields in all. A name inserted by hand inside this block would share the value of the entry
     * after it unless every following value moved too, and two names sharing one value would refer
     * to the same drawable.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0803e6;


    public static final int abc_action_bar_item_background_material = 0x7f0803e7;


    public static final int abc_btn_borderless_material = 0x7f0803e8;


    public static final int abc_btn_check_material = 0x7f0803e9;


    public static final int abc_btn_check_material_anim = 0x7f0803ea;


    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0803eb;


    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0803ec;


    public static final int abc_btn_colored_material = 0x7f0803ed;


    public static final int abc_btn_default_mtrl_shape = 0x7f0803ee;


    public static final int abc_btn_radio_material = 0x7f0803ef;


    public static final int abc_btn_radio_material_anim = 0x7f0803f0;


    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0803f1;


    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0803f2;


    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0803f3;


    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0803f4;


    public static final int abc_cab_background_internal_bg = 0x7f0803f5;


    public static final int abc_cab_background_top_material = 0x7f0803f6;


    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0803f7;


    public static final int abc_control_background_material = 0x7f0803f8;


    public static final int abc_dialog_material_background = 0x7f0803f9;


    public static final int abc_edit_text_material = 0x7f0803fa;


    public static final int abc_ic_ab_back_material = 0x7f0803fb;


    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0803fc;


    public static final int abc_ic_clear_material = 0x7f0803fd;


    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0803fe;


    public static final int abc_ic_go_search_api_material = 0x7f0803ff;


    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080400;


    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080401;


    public static final int abc_ic_menu_overflow_material = 0x7f080402;


    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080403;


    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080404;


    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080405;


    public static final int abc_ic_search_api_material = 0x7f080406;


    public static final int abc_ic_voice_search_api_material = 0x7f080407;


    public static final int abc_item_background_holo_dark = 0x7f080408;


    public static final int abc_item_background_holo_light = 0x7f080409;


    public static final int abc_list_divider_material = 0x7f08040a;


    public static final int abc_list_divider_mtrl_alpha = 0x7f08040b;


    public static final int abc_list_focused_holo = 0x7f08040c;


    public static final int abc_list_longpressed_holo = 0x7f08040d;


    public static final int abc_list_pressed_holo_dark = 0x7f08040e;


    public static final int abc_list_pressed_holo_light = 0x7f08040f;


    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080410;


    public static final int abc_list_selector_background_transition_holo_light = 0x7f080411;


    public static final int abc_list_selector_disabled_holo_dark = 0x7f080412;


    public static final int abc_list_selector_disabled_holo_light = 0x7f080413;


    public static final int abc_list_selector_holo_dark = 0x7f080414;


    public static final int abc_list_selector_holo_light = 0x7f080415;


    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080416;


    public static final int abc_popup_background_mtrl_mult = 0x7f080417;


    public static final int abc_ratingbar_indicator_material = 0x7f080418;


    public static final int abc_ratingbar_material = 0x7f080419;


    public static final int abc_ratingbar_small_material = 0x7f08041a;


    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08041b;


    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08041c;


    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08041d;


    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08041e;


    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08041f;


    public static final int abc_seekbar_thumb_material = 0x7f080420;


    public static final int abc_seekbar_tick_mark_material = 0x7f080421;


    public static final int abc_seekbar_track_material = 0x7f080422;


    public static final int abc_spinner_mtrl_am_alpha = 0x7f080423;


    public static final int abc_spinner_textfield_background_material = 0x7f080424;


    public static final int abc_star_black_48dp = 0x7f080425;


    public static final int abc_star_half_black_48dp = 0x7f080426;


    public static final int abc_switch_thumb_material = 0x7f080427;


    public static final int abc_switch_track_mtrl_alpha = 0x7f080428;


    public static final int abc_tab_indicator_material = 0x7f080429;


    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08042a;


    public static final int abc_text_cursor_material = 0x7f08042b;


    public static final int abc_text_select_handle_left_mtrl = 0x7f08042c;


    public static final int abc_text_select_handle_middle_mtrl = 0x7f08042d;


    public static final int abc_text_select_handle_right_mtrl = 0x7f08042e;


    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08042f;


    public static final int abc_textfield_default_mtrl_alpha = 0x7f080430;


    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080431;


    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080432;


    public static final int abc_textfield_search_material = 0x7f080433;


    public static final int abc_vector_test = 0x7f080434;


    /**
     * The ad_ entries continue straight on from the abc_ block, starting at 0x7f080435 and
     * stopping at 0x7f080440 after twelve fields. The next value used below is 0x7f080448, so the
     * seven numbers between them belong to no field in this class.
     */
    public static final int ad_button = 0x7f080435;


    public static final int ad_button_full = 0x7f080436;


    public static final int ad_circle = 0x7f080437;


    public static final int ad_close = 0x7f080438;


    public static final int ad_close_black = 0x7f080439;


    public static final int ad_close_timer = 0x7f08043a;


    public static final int ad_flurry_starburst = 0x7f08043b;


    public static final int ad_image_back = 0x7f08043c;


    public static final int ad_mopub_daa = 0x7f08043d;


    public static final int ad_privacy_default_icon = 0x7f08043e;


    public static final int ad_test_suite_back = 0x7f08043f;


    public static final int ad_waterfall_circle = 0x7f080440;


    /**
     * From here the values skip: bg_green takes 0x7f08044a rather than 0x7f080449, and
     * bg_text_overlay jumps from 0x7f08044b to 0x7f08044f. Because of gaps like these, one
     * drawable ID must never be computed by adding an offset to another; each must be read from
     * its own field.
     */
    public static final int bg_circle_overlay = 0x7f080448;


    public static final int bg_green = 0x7f08044a;


    public static final int bg_green_medium = 0x7f08044b;


    public static final int bg_text_overlay = 0x7f08044f;


    /**
     * The eight btn_ values form an unbroken run from 0x7f080452 to 0x7f080459. The names pair
     * checked and unchecked, or on and off, states with _animation entries whose names give the
     * direction of the change.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080452;


    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080453;


    public static final int btn_checkbox_unchecked_mtrl = 0x7f080454;


    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080455;


    public static final int btn_radio_off_mtrl = 0x7f080456;


    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080457;


    public static final int btn_radio_on_mtrl = 0x7f080458;


    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080459;


    /**
     * The common_ entries start at 0x7f08045b after a one-number gap and run contiguously through
     * nineteen values to 0x7f08046d. Within each icon and text set, each dark or light name is
     * followed by its _focused, _normal and _normal_background variants, with one _disabled entry
     * between the dark and light groups.
     */
    public static final int common_full_open_on_phone = 0x7f08045b;


    public static final int common_google_signin_btn_icon_dark = 0x7f08045c;


    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08045d;


    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08045e;


    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08045f;


    public static final int common_google_signin_btn_icon_disabled = 0x7f080460;


    public static final int common_google_signin_btn_icon_light = 0x7f080461;


    public static final int common_google_signin_btn_icon_light_focused = 0x7f080462;


    public static final int common_google_signin_btn_icon_light_normal = 0x7f080463;


    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080464;


    public static final int common_google_signin_btn_text_dark = 0x7f080465;


    public static final int common_google_signin_btn_text_dark_focused = 0x7f080466;


    public static final int common_google_signin_btn_text_dark_normal = 0x7f080467;


    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080468;


    public static final int common_google_signin_btn_text_disabled = 0x7f080469;


    public static final int common_google_signin_btn_text_light = 0x7f08046a;


    public static final int common_google_signin_btn_text_light_focused = 0x7f08046b;


    public static final int common_google_signin_btn_text_light_normal = 0x7f08046c;


    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08046d;


    /**
     * After the common_ entries the values jump from 0x7f08046d to 0x7f080484, leaving twenty-two
     * numbers unassigned in this class; the two googleg_ entries then take consecutive values.
     */
    public static final int googleg_disabled_color_18 = 0x7f080484;


    public static final int googleg_standard_color_18 = 0x7f080485;


    /**
     * The ia_ entries run without a gap from 0x7f080486 to 0x7f080497, eighteen fields. Several
     * names come in matched pairs, such as ia_mute with ia_unmute or ia_expand with ia_collapse,
     * alongside ia_sel_ names that share those stems.
     */
    public static final int ia_close = 0x7f080486;


    public static final int ia_collapse = 0x7f080487;


    public static final int ia_expand = 0x7f080488;


    public static final int ia_ib_background = 0x7f080489;


    public static final int ia_ib_close = 0x7f08048a;


    public static final int ia_ib_left_arrow = 0x7f08048b;


    public static final int ia_ib_refresh = 0x7f08048c;


    public static final int ia_ib_right_arrow = 0x7f08048d;


    public static final int ia_ib_unleft_arrow = 0x7f08048e;


    public static final int ia_ib_unright_arrow = 0x7f08048f;


    public static final int ia_mute = 0x7f080490;


    public static final int ia_play = 0x7f080491;


    public static final int ia_progress_bar_drawable = 0x7f080492;


    public static final int ia_round_overlay_bg = 0x7f080493;


    public static final int ia_round_overlay_bg_with_close = 0x7f080494;


    public static final int ia_sel_expand_collapse = 0x7f080495;


    public static final int ia_sel_mute = 0x7f080496;


    public static final int ia_unmute = 0x7f080497;


    /**
     * The notification_ and notify_ block starts much later at 0x7f080569, 210 numbers past
     * ia_unmute, and then runs contiguously through twelve values to 0x7f080574.
     */
    public static final int notification_action_background = 0x7f080569;


    public static final int notification_bg = 0x7f08056a;


    public static final int notification_bg_low = 0x7f08056b;


    public static final int notification_bg_low_normal = 0x7f08056c;


    public static final int notification_bg_low_pressed = 0x7f08056d;


    public static final int notification_bg_normal = 0x7f08056e;


    public static final int notification_bg_normal_pressed = 0x7f08056f;


    public static final int notification_icon_background = 0x7f080570;


    public static final int notification_template_icon_bg = 0x7f080571;


    public static final int notification_template_icon_low_bg = 0x7f080572;


    public static final int notification_tile_bg = 0x7f080573;


    public static final int notify_panel_notification_icon_bg = 0x7f080574;


    /**
     * The two tooltip_ entries close the list at 0x7f080582 and 0x7f080583, again after a gap, and
     * hold the highest values in the class.
     */
    public static final int tooltip_frame_dark = 0x7f080582;


    public static final int tooltip_frame_light = 0x7f080583;

    /**
     * The public no-argument constructor does nothing. No field depends on an instance, so
     * creating one leaves every constant as it is.
     */
    public R$drawable() {
    }
}
