/*
 * Holds the integer ids of the app's drawable resources, one public static final int per resource
 * name, for passing to Android calls that take a drawable resource id. The class has no state and
 * no methods, and callers only read its constants. Each field is a compile-time constant, so javac
 * copies the value into every class that uses it instead of reading the field at run time. All ids
 * share the top bytes 0x7f08 and differ in their low 16 bits, which rise in step with the
 * alphabetical order of the names.
 */
package com.elsatro.jlpt;

/**
 * Every member is static, so no instance is ever needed, and final means the class cannot be
 * subclassed. The Android build assigns these ids when it compiles resources, and they are not
 * stable between builds. Hold them only for the life of a running process, and don't write them to
 * storage or compare them with ids from another build.
 */
public final class R$drawable {
    /**
     * Each id follows Android's resource id layout: the top byte 0x7f marks the app's own package,
     * the next byte is the resource type shared by every entry in this class, and the low 16 bits
     * are the entry index. For ask_qa, 0x7f080055 splits into 0x7f, 0x08 and 0x0055, which is
     * entry 85. As a signed int it is 2130706432 + 524288 + 85 = 2131230805. The top byte is below
     * 0x80, so every id here is positive and none is 0, the value Android treats as no resource.
     */
    public static final int ask_qa = 0x7f080055;
    /**
     * Entry indexes are not consecutive across the class: ask_qa is 0x55 and background is 0x58.
     * Never derive one id from another by adding or subtracting; use the named constant.
     */
    public static final int background = 0x7f080058;
    public static final int bg_chip_item_bg = 0x7f080059;
    /**
     * The playback button ids run 0x5f, 0x60, 0x61 and 0x62 for next, pause, play and previous.
     * That is the alphabetical order of the names, not the order a player steps through them, so
     * the values carry no meaning beyond identity.
     */
    public static final int btn_notification_collapse = 0x7f08005e;
    public static final int btn_playback_next_light = 0x7f08005f;
    public static final int btn_playback_pause_light = 0x7f080060;
    public static final int btn_playback_play_light = 0x7f080061;
    public static final int btn_playback_previous_light = 0x7f080062;
    /**
     * checkbox, checkbox_checked and checkbox_vip are three separate ids (0x6a, 0x6b and 0x6c). A
     * checked or other state is not encoded in an id, so showing a different look means picking a
     * different constant.
     */
    public static final int checkbox = 0x7f08006a;
    public static final int checkbox_checked = 0x7f08006b;
    public static final int checkbox_vip = 0x7f08006c;
    public static final int drawable_border_for_table = 0x7f080086;
    public static final int drawable_divider_dark = 0x7f080087;
    public static final int drawable_divider_white = 0x7f080088;
    public static final int empty_image = 0x7f080089;
    public static final int fake = 0x7f08008a;
    public static final int fake2 = 0x7f08008b;
    public static final int frame_loading = 0x7f08008d;
    public static final int huodongyingxiao = 0x7f080090;
    public static final int ic_add = 0x7f080091;
    public static final int ic_add_bbs = 0x7f080092;
    /**
     * ic_arrow_down is 0x93 and ic_arrow_down_black is 0x95, two apart, while ic_arrow_up and
     * ic_arrow_up_black at 0x97 and 0x98 are only one apart. Related names are therefore not a
     * fixed distance apart and must each be referenced by name.
     */
    public static final int ic_arrow_down = 0x7f080093;
    public static final int ic_arrow_down_black = 0x7f080095;
    public static final int ic_arrow_right = 0x7f080096;
    public static final int ic_arrow_up = 0x7f080097;
    public static final int ic_arrow_up_black = 0x7f080098;
    /**
     * The ic_audio_item_* pair sits at 0x99 and 0x9a, and the ic_audio_* controls follow at 0x9b
     * to 0x9e. They are distinct resources with distinct ids, even where the names differ only by
     * the item part.
     */
    public static final int ic_audio_item_pause = 0x7f080099;
    public static final int ic_audio_item_play = 0x7f08009a;
    public static final int ic_audio_next = 0x7f08009b;
    public static final int ic_audio_pause = 0x7f08009c;
    public static final int ic_audio_play = 0x7f08009d;
    public static final int ic_audio_pre = 0x7f08009e;
    public static final int ic_back = 0x7f08009f;
    public static final int ic_basic_fav_grammar = 0x7f0800a0;
    public static final int ic_basic_fav_word = 0x7f0800a1;
    public static final int ic_basic_glance = 0x7f0800a2;
    public static final int ic_basic_history = 0x7f0800a3;
    public static final int ic_basic_note_grammar = 0x7f0800a4;
    public static final int ic_basic_note_word = 0x7f0800a5;
    public static final int ic_basic_setting = 0x7f0800a6;
    public static final int ic_basic_type_grammar = 0x7f0800a7;
    public static final int ic_basic_type_word = 0x7f0800a8;
    public static final int ic_calendar = 0x7f0800a9;
    public static final int ic_camera = 0x7f0800b0;
    public static final int ic_chatgpt = 0x7f0800b1;
    public static final int ic_chexiao = 0x7f0800b2;
    public static final int ic_cj = 0x7f0800b3;
    public static final int ic_clear = 0x7f0800b4;
    public static final int ic_clear_char = 0x7f0800b5;
    public static final int ic_clear_paint = 0x7f0800b6;
    public static final int ic_close = 0x7f0800b8;
    /**
     * The thirteen ic_common_privilege_* ids are consecutive, 0x7f0800b9 to 0x7f0800c5, only
     * because no other name sorts between them. Any new name sorting inside this range would shift
     * every later id on the next build.
     */
    public static final int ic_common_privilege_calendar = 0x7f0800b9;
    public static final int ic_common_privilege_export_pdf = 0x7f0800ba;
    public static final int ic_common_privilege_fav = 0x7f0800bb;
    public static final int ic_common_privilege_grammar_recite = 0x7f0800bc;
    public static final int ic_common_privilege_mark = 0x7f0800bd;
    public static final int ic_common_privilege_note = 0x7f0800be;
    public static final int ic_common_privilege_practice_question = 0x7f0800bf;
    public static final int ic_common_privilege_random_practice = 0x7f0800c0;
    public static final int ic_common_privilege_recite_word = 0x7f0800c1;
    public static final int ic_common_privilege_search_word = 0x7f0800c2;
    public static final int ic_common_privilege_split = 0x7f0800c3;
    public static final int ic_common_privilege_word = 0x7f0800c4;
    public static final int ic_common_privilege_word_transform = 0x7f0800c5;
    public static final int ic_confuse = 0x7f0800c6;
    public static final int ic_count_down = 0x7f0800c7;
    public static final int ic_default_art = 0x7f0800c8;
    public static final int ic_delete = 0x7f0800c9;
    public static final int ic_delete_char = 0x7f0800ca;
    public static final int ic_down_vote = 0x7f0800cb;
    public static final int ic_download = 0x7f0800cc;
    public static final int ic_drop = 0x7f0800cd;
    public static final int ic_edit = 0x7f0800ce;
    public static final int ic_empty = 0x7f0800cf;
    public static final int ic_error_report = 0x7f0800d0;
    public static final int ic_expand_less = 0x7f0800d1;
    public static final int ic_expand_more = 0x7f0800d2;
    public static final int ic_favourite = 0x7f0800d3;
    public static final int ic_favourite_empty = 0x7f0800d4;
    public static final int ic_filter = 0x7f0800d5;
    public static final int ic_flag = 0x7f0800d6;
    public static final int ic_full_screen_close = 0x7f0800d7;
    public static final int ic_full_screen_open = 0x7f0800d8;
    public static final int ic_go_back = 0x7f0800d9;
    public static final int ic_happy = 0x7f0800da;
    /**
     * ic_home is 0xdb but ic_home_selected is 0xea, fifteen entries later, because every ic_home_*
     * name sorts between the two. A name and its _selected partner are therefore not always
     * neighbours.
     */
    public static final int ic_home = 0x7f0800db;
    public static final int ic_home_action_gaiji = 0x7f0800dc;
    public static final int ic_home_action_grammar = 0x7f0800dd;
    public static final int ic_home_action_listening = 0x7f0800de;
    public static final int ic_home_action_reading = 0x7f0800df;
    public static final int ic_home_action_volcabulary = 0x7f0800e0;
    public static final int ic_home_book = 0x7f0800e1;
    public static final int ic_home_exercise = 0x7f0800e2;
    public static final int ic_home_message = 0x7f0800e3;
    public static final int ic_home_music = 0x7f0800e4;
    public static final int ic_home_playing = 0x7f0800e5;
    public static final int ic_home_practice_exam = 0x7f0800e6;
    public static final int ic_home_practice_exercise = 0x7f0800e7;
    public static final int ic_home_random = 0x7f0800e8;
    /**
     * ic_home_random (0xe8) and ic_home_random_selected (0xe9) do happen to be adjacent. This is a
     * result of sort order alone, so it gives no reason to compute one from the other.
     */
    public static final int ic_home_random_selected = 0x7f0800e9;
    public static final int ic_home_selected = 0x7f0800ea;
    public static final int ic_home_simulate = 0x7f0800eb;
    public static final int ic_home_study = 0x7f0800ec;
    public static final int ic_improve = 0x7f0800ed;
    public static final int ic_ink = 0x7f0800ee;
    public static final int ic_jc = 0x7f0800ef;
    public static final int ic_jinzita = 0x7f0800f0;
    public static final int ic_keyboard = 0x7f0800f1;
    public static final int ic_laba = 0x7f0800f3;
    public static final int ic_lishi = 0x7f0800f4;
    public static final int ic_loadingicon = 0x7f0800f5;
    public static final int ic_magnifier = 0x7f0800f6;
    public static final int ic_music = 0x7f0800fb;
    public static final int ic_new = 0x7f0800fc;
    public static final int ic_not_visibility = 0x7f0800fd;
    public static final int ic_note_edit = 0x7f0800fe;
    public static final int ic_note_edit_empty = 0x7f0800ff;
    public static final int ic_pay_privilege_bg = 0x7f080100;
    /**
     * ic_playing_1 to ic_playing_3 are consecutive, 0x102 to 0x104. The numeric suffix is only
     * part of each name, and the class offers no array of them, so a caller that cycles through
     * them has to list the three constants itself.
     */
    public static final int ic_playing_1 = 0x7f080102;
    public static final int ic_playing_2 = 0x7f080103;
    public static final int ic_playing_3 = 0x7f080104;
    /**
     * The ic_privilege_* ids run with no gap from 0x105 to 0x11a, twenty-two entries, again
     * because nothing else sorts between them.
     */
    public static final int ic_privilege_ad_free = 0x7f080105;
    public static final int ic_privilege_auto_download = 0x7f080106;
    public static final int ic_privilege_chart_analysis = 0x7f080107;
    public static final int ic_privilege_day_vip = 0x7f080108;
    public static final int ic_privilege_double_score = 0x7f080109;
    public static final int ic_privilege_follow_setting = 0x7f08010a;
    public static final int ic_privilege_grammar_view = 0x7f08010b;
    public static final int ic_privilege_listen_article_only = 0x7f08010c;
    public static final int ic_privilege_listen_sentence_loop = 0x7f08010d;
    public static final int ic_privilege_listen_speed = 0x7f08010e;
    public static final int ic_privilege_machine_trans = 0x7f08010f;
    public static final int ic_privilege_newest_paper = 0x7f080110;
    public static final int ic_privilege_open_in_pc = 0x7f080111;
    public static final int ic_privilege_passage_translation = 0x7f080112;
    public static final int ic_privilege_question_analysis = 0x7f080113;
    public static final int ic_privilege_question_explain = 0x7f080114;
    public static final int ic_privilege_question_search = 0x7f080115;
    public static final int ic_privilege_record_reset = 0x7f080116;
    public static final int ic_privilege_score_predict = 0x7f080117;
    public static final int ic_privilege_sentence_fav = 0x7f080118;
    public static final int ic_privilege_translation = 0x7f080119;
    public static final int ic_privilege_word_info = 0x7f08011a;
    public static final int ic_random = 0x7f08011b;
    public static final int ic_rangliyouhui = 0x7f08011c;
    public static final int ic_rating = 0x7f08011d;
    public static final int ic_rating_empty = 0x7f08011e;
    public static final int ic_recite_word_setting = 0x7f08011f;
    public static final int ic_record = 0x7f080120;
    public static final int ic_record_selected = 0x7f080121;
    public static final int ic_recorder = 0x7f080122;
    public static final int ic_recording = 0x7f080123;
    /**
     * ic_recording_1 to ic_recording_8 occupy 0x124 to 0x12b, just after the unnumbered
     * ic_recording at 0x123. Suffixes here are single digits, so order holds only up to 9: a name
     * ending _10 would sort between _1 and _2 and shift the ids of _2 onward.
     */
    public static final int ic_recording_1 = 0x7f080124;
    public static final int ic_recording_2 = 0x7f080125;
    public static final int ic_recording_3 = 0x7f080126;
    public static final int ic_recording_4 = 0x7f080127;
    public static final int ic_recording_5 = 0x7f080128;
    public static final int ic_recording_6 = 0x7f080129;
    public static final int ic_recording_7 = 0x7f08012a;
    public static final int ic_recording_8 = 0x7f08012b;
    public static final int ic_repeat = 0x7f08012c;
    public static final int ic_rotation = 0x7f08012d;
    public static final int ic_sad = 0x7f08012e;
    public static final int ic_search = 0x7f08012f;
    public static final int ic_shangla = 0x7f080130;
    public static final int ic_show_answer = 0x7f080131;
    public static final int ic_show_explain = 0x7f080132;
    public static final int ic_sign = 0x7f080133;
    public static final int ic_sign_new = 0x7f080134;
    public static final int ic_speak = 0x7f080135;
    public static final int ic_sticky_normal = 0x7f080136;
    public static final int ic_sticky_selected = 0x7f080137;
    public static final int ic_sub = 0x7f080138;
    public static final int ic_switch = 0x7f080139;
    public static final int ic_time_line = 0x7f08013a;
    public static final int ic_timing = 0x7f08013b;
    public static final int ic_trans = 0x7f08013c;
    public static final int ic_up_vote = 0x7f08013d;
    public static final int ic_user = 0x7f08013e;
    /**
     * The ic_user_center_* ids are thirty-five consecutive entries, 0x13f to 0x161. 0x161 minus
     * 0x13f is 0x22, which is 34, plus one for the first entry.
     */
    public static final int ic_user_center_about = 0x7f08013f;
    public static final int ic_user_center_agreement = 0x7f080140;
    public static final int ic_user_center_cache = 0x7f080141;
    public static final int ic_user_center_cache_manager = 0x7f080142;
    public static final int ic_user_center_clear = 0x7f080143;
    public static final int ic_user_center_comment = 0x7f080144;
    public static final int ic_user_center_computer = 0x7f080145;
    public static final int ic_user_center_data_update = 0x7f080146;
    public static final int ic_user_center_default_avatar = 0x7f080147;
    public static final int ic_user_center_download = 0x7f080148;
    public static final int ic_user_center_error_report = 0x7f080149;
    public static final int ic_user_center_estimate = 0x7f08014a;
    public static final int ic_user_center_fav = 0x7f08014b;
    public static final int ic_user_center_feedback = 0x7f08014c;
    public static final int ic_user_center_grammar = 0x7f08014d;
    public static final int ic_user_center_listen = 0x7f08014e;
    public static final int ic_user_center_manifest = 0x7f08014f;
    public static final int ic_user_center_mark = 0x7f080150;
    public static final int ic_user_center_message = 0x7f080151;
    public static final int ic_user_center_note = 0x7f080152;
    public static final int ic_user_center_pdf = 0x7f080153;
    public static final int ic_user_center_phone = 0x7f080154;
    public static final int ic_user_center_point = 0x7f080155;
    public static final int ic_user_center_qr = 0x7f080156;
    public static final int ic_user_center_reset = 0x7f080157;
    public static final int ic_user_center_score = 0x7f080158;
    public static final int ic_user_center_setting = 0x7f080159;
    public static final int ic_user_center_share = 0x7f08015a;
    public static final int ic_user_center_suggestion = 0x7f08015b;
    public static final int ic_user_center_sync = 0x7f08015c;
    public static final int ic_user_center_third_party = 0x7f08015d;
    public static final int ic_user_center_update = 0x7f08015e;
    public static final int ic_user_center_upgrade = 0x7f08015f;
    public static final int ic_user_center_vip = 0x7f080160;
    public static final int ic_user_center_wrong = 0x7f080161;
    public static final int ic_user_promotion_task = 0x7f080162;
    public static final int ic_user_score_task = 0x7f080163;
    public static final int ic_user_selected = 0x7f080164;
    public static final int ic_vip = 0x7f080165;
    public static final int ic_visibility = 0x7f080166;
    public static final int ic_watch_article = 0x7f080167;
    public static final int ic_word_explain_collapse = 0x7f080168;
    public static final int ic_word_net_explain = 0x7f080169;
    public static final int ic_word_spinner_bg = 0x7f08016a;
    public static final int ic_xiala = 0x7f08016b;
    /**
     * The icon_* names sort after every ic_* name because the underscore (0x5f in ASCII) comes
     * before the letter o (0x6f). So this group starts at 0x16c, right after ic_xiala at 0x16b,
     * even though the prefixes look alike.
     */
    public static final int icon_choice = 0x7f08016c;
    public static final int icon_current_question = 0x7f08016d;
    public static final int icon_error = 0x7f08016e;
    public static final int icon_home_custom_paper = 0x7f08016f;
    public static final int icon_home_fav = 0x7f080170;
    public static final int icon_home_wrong = 0x7f080171;
    public static final int icon_image_placeholder_loading = 0x7f080172;
    public static final int icon_image_placeholder_reload = 0x7f080173;
    public static final int icon_invisible = 0x7f080174;
    public static final int icon_last_choice = 0x7f080175;
    public static final int icon_listen_fav = 0x7f080176;
    public static final int icon_more = 0x7f080177;
    public static final int icon_my_exam_code = 0x7f080178;
    public static final int icon_my_mark = 0x7f080179;
    public static final int icon_my_note = 0x7f08017a;
    public static final int icon_qq = 0x7f08017b;
    public static final int icon_right = 0x7f08017c;
    public static final int icon_shangyiti = 0x7f08017d;
    /**
     * The five icon_share_* ids are consecutive, 0x17e to 0x182, and sit apart from icon_qq
     * (0x17b), icon_weibo (0x187) and icon_weixin (0x188). Those are separate resources with their
     * own ids.
     */
    public static final int icon_share_pyq = 0x7f08017e;
    public static final int icon_share_qq = 0x7f08017f;
    public static final int icon_share_qzone = 0x7f080180;
    public static final int icon_share_sina = 0x7f080181;
    public static final int icon_share_wx = 0x7f080182;
    public static final int icon_ticker = 0x7f080183;
    public static final int icon_visible = 0x7f080184;
    public static final int icon_wancheng = 0x7f080185;
    public static final int icon_wancheng_disable = 0x7f080186;
    public static final int icon_weibo = 0x7f080187;
    public static final int icon_weixin = 0x7f080188;
    public static final int icon_xiayiti = 0x7f080189;
    public static final int icon_yuyinbofang = 0x7f08018a;
    public static final int img_home_bg = 0x7f08018b;
    /**
     * The eight ios_home_* ids run 0x18c to 0x193 and are plain drawable ids like every other
     * entry. The prefix changes nothing about how they are used.
     */
    public static final int ios_home_calendar = 0x7f08018c;
    public static final int ios_home_indicator_doubt = 0x7f08018d;
    public static final int ios_home_msg = 0x7f08018e;
    public static final int ios_home_practice_bg = 0x7f08018f;
    public static final int ios_home_qr_scan = 0x7f080190;
    public static final int ios_home_search = 0x7f080191;
    public static final int ios_home_simulate_bg = 0x7f080192;
    public static final int ios_home_title_bg = 0x7f080193;
    public static final int layer_rating_bar = 0x7f080194;
    /**
     * left_top_triangle_error and left_top_triangle_right are adjacent, 0x195 and 0x196, with
     * error first only because e sorts before r.
     */
    public static final int left_top_triangle_error = 0x7f080195;
    public static final int left_top_triangle_right = 0x7f080196;
    /**
     * loading_01 to loading_12 run from 0x199 to 0x1a4, twelve consecutive entries. The two-digit
     * suffix keeps alphabetical and numeric order the same: loading_10 sorts after loading_09,
     * which would not hold for loading_9 and loading_10.
     */
    public static final int loading_01 = 0x7f080199;
    public static final int loading_02 = 0x7f08019a;
    public static final int loading_03 = 0x7f08019b;
    public static final int loading_04 = 0x7f08019c;
    public static final int loading_05 = 0x7f08019d;
    public static final int loading_06 = 0x7f08019e;
    public static final int loading_07 = 0x7f08019f;
    public static final int loading_08 = 0x7f0801a0;
    public static final int loading_09 = 0x7f0801a1;
    public static final int loading_10 = 0x7f0801a2;
    public static final int loading_11 = 0x7f0801a3;
    public static final int loading_12 = 0x7f0801a4;
    /**
     * loading_animation_circle_spin takes 0x1a5, directly after loading_12, because a sorts after
     * the digits that follow loading_. It is a separate resource and not a thirteenth frame.
     */
    public static final int loading_animation_circle_spin = 0x7f0801a5;
    /**
     * multi_checkbox at 0x1ba is twenty-one entries past 0x1a5, so the ids around it are not
     * contiguous with the loading group.
     */
    public static final int multi_checkbox = 0x7f0801ba;
    public static final int multi_checkbox_checked = 0x7f0801bb;
    /**
     * result_section_tag_left and result_section_tag_right are adjacent, 0x1cc and 0x1cd, followed
     * by result_submitted_bg at 0x1ce.
     */
    public static final int result_section_tag_left = 0x7f0801cc;
    public static final int result_section_tag_right = 0x7f0801cd;
    public static final int result_submitted_bg = 0x7f0801ce;
    /**
     * The twelve ripple_* ids are consecutive, 0x1d2 to 0x1dd. Like every entry, each is just the
     * resource's id, and nothing in this class tells what the resource draws.
     */
    public static final int ripple_accent_color_button = 0x7f0801d2;
    public static final int ripple_button_for_pron = 0x7f0801d3;
    public static final int ripple_important_color_button = 0x7f0801d4;
    public static final int ripple_light_gray_color_button = 0x7f0801d5;
    public static final int ripple_primary_color_button = 0x7f0801d6;
    public static final int ripple_round_bg = 0x7f0801d7;
    public static final int ripple_transparent = 0x7f0801d8;
    public static final int ripple_transparent_practice = 0x7f0801d9;
    public static final int ripple_transparent_shadow = 0x7f0801da;
    public static final int ripple_transparent_shadow_circle = 0x7f0801db;
    public static final int ripple_white = 0x7f0801dc;
    public static final int ripple_white_focus = 0x7f0801dd;
    public static final int seekbar_style = 0x7f0801de;
    /**
     * The selector_* ids cover 0x1df to 0x1fb, twenty-nine entries: 0x1fb minus 0x1df is 0x1c,
     * which is 28, plus one.
     */
    public static final int selector_ai_analysis_btn_bg = 0x7f0801df;
    public static final int selector_check_box = 0x7f0801e0;
    public static final int selector_dislike = 0x7f0801e1;
    public static final int selector_fill_btn_bg = 0x7f0801e2;
    public static final int selector_half_left = 0x7f0801e3;
    public static final int selector_half_right = 0x7f0801e4;
    public static final int selector_home_tab_icon_tint = 0x7f0801e5;
    public static final int selector_like = 0x7f0801e6;
    public static final int selector_list_item_option = 0x7f0801e7;
    public static final int selector_multi_check_box = 0x7f0801e8;
    public static final int selector_multi_check_box_vip = 0x7f0801e9;
    public static final int selector_question_option = 0x7f0801ea;
    public static final int selector_question_option_bg = 0x7f0801eb;
    public static final int selector_question_option_bg_disabled = 0x7f0801ec;
    public static final int selector_question_option_disabled = 0x7f0801ed;
    public static final int selector_sticky = 0x7f0801ee;
    public static final int selector_tab_bottom = 0x7f0801ef;
    public static final int selector_tab_icon_home = 0x7f0801f0;
    public static final int selector_tab_icon_random = 0x7f0801f1;
    public static final int selector_tab_icon_record = 0x7f0801f2;
    public static final int selector_tab_icon_user = 0x7f0801f3;
    public static final int selector_tab_top = 0x7f0801f4;
    public static final int selector_trans_tab_center = 0x7f0801f5;
    public static final int selector_trans_tab_left = 0x7f0801f6;
    public static final int selector_trans_tab_right = 0x7f0801f7;
    public static final int selector_visibility = 0x7f0801f8;
    public static final int selector_wancheng = 0x7f0801f9;
    public static final int selector_word_detail_bg = 0x7f0801fa;
    public static final int selector_word_tab = 0x7f0801fb;
    /**
     * The shape_* group is the largest run, one hundred consecutive entries from 0x1fc to 0x25f:
     * 0x25f minus 0x1fc is 0x63, which is 99, plus one.
     */
    public static final int shape_badge = 0x7f0801fc;
    public static final int shape_badge_16dp = 0x7f0801fd;
    public static final int shape_bbs_bested = 0x7f0801fe;
    public static final int shape_bbs_closed = 0x7f0801ff;
    public static final int shape_black_tag = 0x7f080200;
    public static final int shape_circle_120dp = 0x7f080201;
    public static final int shape_circle_r45_primary_color = 0x7f080202;
    public static final int shape_cursor_color = 0x7f080203;
    public static final int shape_dialog_alert_bg = 0x7f080204;
    public static final int shape_fill_btn_normal = 0x7f080205;
    public static final int shape_fill_btn_selected = 0x7f080206;
    public static final int shape_frame_error = 0x7f080207;
    public static final int shape_frame_right = 0x7f080208;
    public static final int shape_gradient_vertical = 0x7f080209;
    /**
     * The ranked shape ids form two runs of six, border ranks 0 to 5 at 0x20a to 0x20f and fill
     * ranks 0 to 5 at 0x210 to 0x215. For rank 3, border is 0x7f08020d and fill is 0x7f080213, six
     * apart. That gap exists only because the border run sorts first, so index by explicit
     * constants rather than by rank offset.
     */
    public static final int shape_grammar_border_rank_0 = 0x7f08020a;
    public static final int shape_grammar_border_rank_1 = 0x7f08020b;
    public static final int shape_grammar_border_rank_2 = 0x7f08020c;
    public static final int shape_grammar_border_rank_3 = 0x7f08020d;
    public static final int shape_grammar_border_rank_4 = 0x7f08020e;
    public static final int shape_grammar_border_rank_5 = 0x7f08020f;
    public static final int shape_grammar_rank_0 = 0x7f080210;
    public static final int shape_grammar_rank_1 = 0x7f080211;
    public static final int shape_grammar_rank_2 = 0x7f080212;
    public static final int shape_grammar_rank_3 = 0x7f080213;
    public static final int shape_grammar_rank_4 = 0x7f080214;
    public static final int shape_grammar_rank_5 = 0x7f080215;
    public static final int shape_home_practice_item_bg = 0x7f080216;
    public static final int shape_home_title_blue_dot = 0x7f080217;
    public static final int shape_home_title_date_bg = 0x7f080218;
    public static final int shape_home_title_gray_dot = 0x7f080219;
    public static final int shape_home_title_green_dot = 0x7f08021a;
    public static final int shape_home_title_orange_dot = 0x7f08021b;
    public static final int shape_home_title_purple_dot = 0x7f08021c;
    public static final int shape_home_title_red_dot = 0x7f08021d;
    public static final int shape_home_title_yellow_dot = 0x7f08021e;
    /**
     * shape_jlpt_list_title_bg and shape_jlpt_year_grid_item_bg are adjacent, 0x21f and 0x220.
     */
    public static final int shape_jlpt_list_title_bg = 0x7f08021f;
    public static final int shape_jlpt_year_grid_item_bg = 0x7f080220;
    public static final int shape_left_btn_normal = 0x7f080221;
    public static final int shape_left_btn_selected = 0x7f080222;
    public static final int shape_option_error_bg = 0x7f080223;
    public static final int shape_option_right_bg = 0x7f080224;
    public static final int shape_practice_bg = 0x7f080225;
    public static final int shape_progress_bar_bg_jlpt = 0x7f080226;
    public static final int shape_progress_bar_bg_jlpt_r5 = 0x7f080227;
    public static final int shape_progress_bar_bg_jlpt_r5_green = 0x7f080228;
    public static final int shape_progress_bar_bg_loading = 0x7f080229;
    public static final int shape_progress_bg = 0x7f08022a;
    public static final int shape_progressbar_circle = 0x7f08022b;
    public static final int shape_progressbar_circle_buffering = 0x7f08022c;
    /**
     * The shape_question_* ids run 0x22d to 0x238 with no gap. The question number and option
     * variants sort together because both begin with shape_question_.
     */
    public static final int shape_question_current = 0x7f08022d;
    public static final int shape_question_no_answer_error = 0x7f08022e;
    public static final int shape_question_no_answer_right = 0x7f08022f;
    public static final int shape_question_no_answered = 0x7f080230;
    public static final int shape_question_no_disable_answer = 0x7f080231;
    public static final int shape_question_no_not_answer = 0x7f080232;
    public static final int shape_question_option_bg_disable = 0x7f080233;
    public static final int shape_question_option_bg_error = 0x7f080234;
    public static final int shape_question_option_bg_last_choice = 0x7f080235;
    public static final int shape_question_option_bg_normal = 0x7f080236;
    public static final int shape_question_option_bg_right = 0x7f080237;
    public static final int shape_question_option_bg_selected = 0x7f080238;
    public static final int shape_recite_unknown_bg = 0x7f080239;
    public static final int shape_right_btn_normal = 0x7f08023a;
    public static final int shape_right_btn_selected = 0x7f08023b;
    public static final int shape_round_bg = 0x7f08023c;
    public static final int shape_round_bg_r20 = 0x7f08023d;
    public static final int shape_round_bg_with_accent_color = 0x7f08023e;
    public static final int shape_round_bg_with_accent_color_border = 0x7f08023f;
    public static final int shape_round_bg_with_dangerous_color_border = 0x7f080240;
    public static final int shape_round_bg_with_important_color = 0x7f080241;
    public static final int shape_round_bg_with_important_color_border = 0x7f080242;
    public static final int shape_round_bg_with_light_gray_color = 0x7f080243;
    public static final int shape_round_bg_with_light_gray_color_border = 0x7f080244;
    public static final int shape_round_bg_with_primary_color = 0x7f080245;
    public static final int shape_round_bg_with_primary_color_border = 0x7f080246;
    /**
     * shape_search_round_bg at 0x247 sits right after the shape_round_bg_* run ending at 0x246,
     * since se sorts after ro.
     */
    public static final int shape_search_round_bg = 0x7f080247;
    public static final int shape_seek_count_down = 0x7f080248;
    public static final int shape_selection_option = 0x7f080249;
    public static final int shape_shader_horizontal = 0x7f08024a;
    public static final int shape_shader_vertical = 0x7f08024b;
    public static final int shape_show_ad_btn_bg = 0x7f08024c;
    public static final int shape_show_attachment_bg = 0x7f08024d;
    public static final int shape_show_attachment_bg_on_left = 0x7f08024e;
    /**
     * Each tab shape and its _selected form are adjacent pairs, such as shape_tab_bottom at 0x24f
     * and shape_tab_bottom_selected at 0x250. The selected id is one higher here only because the
     * suffix sorts directly after the base name.
     */
    public static final int shape_tab_bottom = 0x7f08024f;
    public static final int shape_tab_bottom_selected = 0x7f080250;
    public static final int shape_tab_top = 0x7f080251;
    public static final int shape_tab_top_selected = 0x7f080252;
    /**
     * The six shape_trans_tab_* ids go center, left, right, each followed by its _selected form,
     * from 0x253 to 0x258. That is alphabetical order, not left-to-right layout order.
     */
    public static final int shape_trans_tab_center_bg = 0x7f080253;
    public static final int shape_trans_tab_center_bg_selected = 0x7f080254;
    public static final int shape_trans_tab_left_bg = 0x7f080255;
    public static final int shape_trans_tab_left_bg_selected = 0x7f080256;
    public static final int shape_trans_tab_right_bg = 0x7f080257;
    public static final int shape_trans_tab_right_bg_selected = 0x7f080258;
    public static final int shape_tts_dialog = 0x7f080259;
    public static final int shape_white_corner5 = 0x7f08025a;
    public static final int shape_white_corner5_bottom = 0x7f08025b;
    public static final int shape_word_book_show_detail_bg = 0x7f08025c;
    public static final int shape_word_detail_explain_bg = 0x7f08025d;
    public static final int shape_word_detail_property_bg = 0x7f08025e;
    public static final int shape_word_tab_center_bg_selected = 0x7f08025f;
    /**
     * white_space_indent, white_space_indent_2x and white_space_indent_3x are three separate
     * resources at 0x280, 0x281 and 0x282. The 2x and 3x suffixes are part of the names, not
     * factors applied to the base id.
     */
    public static final int white_space_indent = 0x7f080280;
    public static final int white_space_indent_2x = 0x7f080281;
    /**
     * This is the highest id in the class, entry 0x282 (642). That is far below 0xffff, the
     * largest index the 16-bit entry field can hold.
     */
    public static final int white_space_indent_3x = 0x7f080282;
}
