/*
 * Maps string resource names to the int identifiers that Android's resource lookups, such as
 * Resources.getString, take as keys to find localized text at run time. The class holds only
 * public static final int fields with literal initializers, so each one is a Java compile-time
 * constant. Code that reads a field gets its number copied in when that code is compiled, rather
 * than reading this class at run time. Changing a value here therefore has no effect on already
 * compiled callers until they are rebuilt. There are no methods or mutable state, and declaration
 * order carries no meaning.
 */
package dormedor.com.amr_adapter_admob_gt_1970;

/**
 * The dollar sign is an ordinary legal identifier character, so source code refers to this type by
 * the full name R$string. Fields are grouped by name prefix in the source rather than sorted by
 * value.
 */
public final class R$string {
    /**
     * Within the AMR group, values rise by exactly one per field in alphabetical name order. They
     * run from 2131820544 here to 2131820602 for AMR_text_x, which gives 2131820602 - 2131820544 +
     * 1 = 59 fields, matching the 59 declarations in this block.
     */
    public static final int AMRGo = 2131820544;
    public static final int AMRVersion = 2131820545;
    /**
     * Single-letter and oddly named entries in this block, such as AMR_text_c or AMR_text_deneme,
     * are only keys, and their text is not shown here. Their position in the alphabetical sequence
     * is what fixes each value, so AMR_experiment_detail is 2131820544 + 2.
     */
    public static final int AMR_experiment_detail = 2131820546;
    public static final int AMR_text_ad = 2131820547;
    public static final int AMR_text_ad_all_caps = 2131820548;
    public static final int AMR_text_adv_id = 2131820549;
    public static final int AMR_text_amr_sdk_version = 2131820550;
    public static final int AMR_text_app_id = 2131820551;
    public static final int AMR_text_available_networks = 2131820552;
    public static final int AMR_text_back = 2131820553;
    public static final int AMR_text_c = 2131820554;
    public static final int AMR_text_calculated = 2131820555;
    public static final int AMR_text_deneme = 2131820556;
    public static final int AMR_text_info_big = 2131820557;
    public static final int AMR_text_install = 2131820558;
    public static final int AMR_text_n = 2131820559;
    public static final int AMR_text_network = 2131820560;
    public static final int AMR_text_only_line = 2131820561;
    public static final int AMR_text_panel_popup_info = 2131820562;
    public static final int AMR_text_priority_1 = 2131820563;
    public static final int AMR_text_raw = 2131820564;
    public static final int AMR_text_read_more = 2131820565;
    public static final int AMR_text_s = 2131820566;
    public static final int AMR_text_sdk_information = 2131820567;
    public static final int AMR_text_sdk_version = 2131820568;
    public static final int AMR_text_sponsored = 2131820569;
    public static final int AMR_text_test_i = 2131820570;
    public static final int AMR_text_test_suite_adapterVersion = 2131820571;
    public static final int AMR_text_test_suite_appVer = 2131820572;
    public static final int AMR_text_test_suite_availableAdapters = 2131820573;
    public static final int AMR_text_test_suite_checkErrors = 2131820574;
    public static final int AMR_text_test_suite_consent = 2131820575;
    public static final int AMR_text_test_suite_error = 2131820576;
    public static final int AMR_text_test_suite_errorInfo = 2131820577;
    public static final int AMR_text_test_suite_experiment = 2131820578;
    public static final int AMR_text_test_suite_experiment_question = 2131820579;
    public static final int AMR_text_test_suite_getZones = 2131820580;
    public static final int AMR_text_test_suite_group = 2131820581;
    public static final int AMR_text_test_suite_isChild = 2131820582;
    public static final int AMR_text_test_suite_load = 2131820583;
    public static final int AMR_text_test_suite_name = 2131820584;
    public static final int AMR_text_test_suite_network = 2131820585;
    public static final int AMR_text_test_suite_networkError = 2131820586;
    public static final int AMR_text_test_suite_networkPlural = 2131820587;
    public static final int AMR_text_test_suite_networkSingular = 2131820588;
    public static final int AMR_text_test_suite_networkWarning = 2131820589;
    public static final int AMR_text_test_suite_noError = 2131820590;
    public static final int AMR_text_test_suite_noErrorInfo = 2131820591;
    public static final int AMR_text_test_suite_placement = 2131820592;
    public static final int AMR_text_test_suite_privacyStatus = 2131820593;
    public static final int AMR_text_test_suite_sdkVersion = 2131820594;
    public static final int AMR_text_test_suite_show = 2131820595;
    public static final int AMR_text_test_suite_supAdTypes = 2131820596;
    public static final int AMR_text_test_suite_title = 2131820597;
    public static final int AMR_text_test_suite_wait = 2131820598;
    public static final int AMR_text_test_suite_warningInfo = 2131820599;
    public static final int AMR_text_test_suite_zone = 2131820600;
    public static final int AMR_text_weight_fp = 2131820601;
    public static final int AMR_text_x = 2131820602;
    /**
     * These two fields sit between the AMR and abc blocks in the source, yet they hold the largest
     * values in the class, 2131820865 and 2131820867. The number between them, 2131820866, is used
     * by no field in this class.
     */
    public static final int search_menu_title = 2131820865;
    public static final int status_bar_notification_info_overflow = 2131820867;

    /**
     * This block continues directly from AMR_text_x's 2131820602. It runs one by one from
     * 2131820603 to 2131820629, which is 27 fields.
     */
    public static final int abc_action_bar_home_description = 2131820603;
    public static final int abc_action_bar_up_description = 2131820604;
    public static final int abc_action_menu_overflow_description = 2131820605;
    public static final int abc_action_mode_done = 2131820606;
    public static final int abc_activity_chooser_view_see_all = 2131820607;
    public static final int abc_activitychooserview_choose_application = 2131820608;
    public static final int abc_capital_off = 2131820609;
    public static final int abc_capital_on = 2131820610;
    public static final int abc_menu_alt_shortcut_label = 2131820611;
    public static final int abc_menu_ctrl_shortcut_label = 2131820612;
    public static final int abc_menu_delete_shortcut_label = 2131820613;
    public static final int abc_menu_enter_shortcut_label = 2131820614;
    public static final int abc_menu_function_shortcut_label = 2131820615;
    public static final int abc_menu_meta_shortcut_label = 2131820616;
    public static final int abc_menu_shift_shortcut_label = 2131820617;
    public static final int abc_menu_space_shortcut_label = 2131820618;
    public static final int abc_menu_sym_shortcut_label = 2131820619;
    public static final int abc_prepend_shortcut_label = 2131820620;
    public static final int abc_search_hint = 2131820621;
    public static final int abc_searchview_description_clear = 2131820622;
    public static final int abc_searchview_description_query = 2131820623;
    public static final int abc_searchview_description_search = 2131820624;
    public static final int abc_searchview_description_submit = 2131820625;
    public static final int abc_searchview_description_voice = 2131820626;
    public static final int abc_shareactionprovider_share_with = 2131820627;
    public static final int abc_shareactionprovider_share_with_application = 2131820628;
    public static final int abc_toolbar_collapse_description = 2131820629;
    /**
     * The numbering jumps from 2131820629 to 2131820657 between this block and the abc block
     * above. A neighbour's identifier therefore cannot be found by adding one, and code should
     * refer to each field by name rather than by offset arithmetic.
     */
    public static final int common_google_play_services_enable_button = 2131820657;
    public static final int common_google_play_services_enable_text = 2131820658;
    public static final int common_google_play_services_enable_title = 2131820659;
    public static final int common_google_play_services_install_button = 2131820660;
    public static final int common_google_play_services_install_text = 2131820661;
    public static final int common_google_play_services_install_title = 2131820662;
    public static final int common_google_play_services_notification_channel_name = 2131820663;
    public static final int common_google_play_services_notification_ticker = 2131820664;
    public static final int common_google_play_services_unknown_issue = 2131820665;
    public static final int common_google_play_services_unsupported_text = 2131820666;
    public static final int common_google_play_services_update_button = 2131820667;
    public static final int common_google_play_services_update_text = 2131820668;
    public static final int common_google_play_services_update_title = 2131820669;
    public static final int common_google_play_services_updating_text = 2131820670;
    public static final int common_google_play_services_wear_update_text = 2131820671;
    public static final int common_open_on_phone = 2131820672;
    public static final int common_signin_button_text = 2131820673;
    public static final int common_signin_button_text_long = 2131820674;
    /**
     * These seven fields are consecutive from 2131820829 to 2131820835. The gap before them runs
     * from 2131820674, the value of common_signin_button_text_long.
     */
    public static final int offline_notification_text = 2131820829;
    public static final int offline_notification_title = 2131820830;
    public static final int offline_opt_in_confirm = 2131820831;
    public static final int offline_opt_in_confirmation = 2131820832;
    public static final int offline_opt_in_decline = 2131820833;
    public static final int offline_opt_in_message = 2131820834;
    public static final int offline_opt_in_title = 2131820835;
    /**
     * These seven fields hold consecutive values from 2131820856 to 2131820862, in the same order
     * as their numeric suffixes. Every value in the class is distinct, so each name identifies
     * exactly one resource.
     */
    public static final int s1 = 2131820856;
    public static final int s2 = 2131820857;
    public static final int s3 = 2131820858;
    public static final int s4 = 2131820859;
    public static final int s5 = 2131820860;
    public static final int s6 = 2131820861;
    /**
     * Because every field is a distinct compile-time constant, any of them can serve as a case
     * label in a switch on a resource identifier. Two labels in the same switch never collide.
     */
    public static final int s7 = 2131820862;
}
