/*
 * Maps each text key to a fixed int that callers pass to Android's resource lookup, such as
 * Context.getString or TextView.setText, which returns the text for the active locale. The class
 * holds no state and no logic, and every member is a public static final int constant expression.
 * Names run in ASCII order and their values climb strictly, so no two keys share a value. The
 * sequence has holes, though, so one value cannot be worked out from a neighbour by adding an
 * offset.
 */
package com.elsatro.jlpt;

// String resource identifier constants for share, sign-in task, simulation, speech, speed,
// translation, user center, update, walkman, word and writing features.
public final class R$string {
    /**
     * These fields are constant expressions, so the Java compiler copies the literal, here
     * 0x7f110b37, into every class that reads share_1 instead of loading the field at run time. If
     * this table changes, every caller must be recompiled or it keeps the old number. The distinct
     * values also let these names serve as case labels in one switch with no duplicate-label
     * error.
     */
    public static final int share_1=0x7f110b37;
    public static final int share_2=0x7f110b38;
    public static final int share_3=0x7f110b39;
    /**
     * share_code through share_task_9 continue without a hole. share_1 at 0x7f110b37 plus 17 steps
     * reaches share_task_9 at 0x7f110b48, which gives 18 names from share_1 on.
     */
    public static final int share_code=0x7f110b3a;
    public static final int share_code_tips=0x7f110b3b;
    public static final int share_pdf=0x7f110b3c;
    public static final int share_success=0x7f110b3d;
    /**
     * Order follows characters, not numbers. share_task_1 is followed by share_task_10 and
     * share_task_11 before share_task_2, because '1' sorts before '2' at the first position where
     * they differ. Each value is still exactly one above the one before it.
     */
    public static final int share_task_1=0x7f110b3e;
    public static final int share_task_10=0x7f110b3f;
    public static final int share_task_11=0x7f110b40;
    public static final int share_task_2=0x7f110b41;
    public static final int share_task_3=0x7f110b42;
    public static final int share_task_4=0x7f110b43;
    public static final int share_task_5=0x7f110b44;
    public static final int share_task_6=0x7f110b45;
    public static final int share_task_7=0x7f110b46;
    public static final int share_task_8=0x7f110b47;
    public static final int share_task_9=0x7f110b48;
    /**
     * The sign_task_ names take the eight values 0x7f110b49 to 0x7f110b50, straight after
     * share_task_9. sign_task_completed sorts after sign_task_3 because the letter 'c' comes after
     * the digit '3' in ASCII.
     */
    public static final int sign_task_1=0x7f110b49;
    public static final int sign_task_2=0x7f110b4a;
    public static final int sign_task_3=0x7f110b4b;
    public static final int sign_task_completed=0x7f110b4c;
    public static final int sign_task_sign_condition_lack=0x7f110b4d;
    public static final int sign_task_sign_now=0x7f110b4e;
    public static final int sign_task_signed=0x7f110b4f;
    public static final int sign_task_to_complete=0x7f110b50;
    /**
     * simlate_more sorts ahead of every simulate_ name because the fourth character 'l' (0x6C) is
     * lower than 'u' (0x75). It opens a run of 37 values, 0x7f110b51 to 0x7f110b75, with no hole.
     */
    public static final int simlate_more=0x7f110b51;
    /**
     * simulate_1 through simulate_19 fill 0x7f110b52 to 0x7f110b5c, so simulate_2 lands at
     * 0x7f110b5d, eleven above simulate_1 rather than one. Mapping a question number n to
     * simulate_1 + (n - 1) would return the wrong key for n = 2.
     */
    public static final int simulate_1=0x7f110b52;
    public static final int simulate_10=0x7f110b53;
    public static final int simulate_11=0x7f110b54;
    public static final int simulate_12=0x7f110b55;
    public static final int simulate_13=0x7f110b56;
    public static final int simulate_14=0x7f110b57;
    public static final int simulate_15=0x7f110b58;
    public static final int simulate_16=0x7f110b59;
    public static final int simulate_17=0x7f110b5a;
    public static final int simulate_18=0x7f110b5b;
    public static final int simulate_19=0x7f110b5c;
    /**
     * simulate_2 through simulate_9 resume single-step numbering. Here the numeric order and the
     * ASCII order agree because every suffix has one digit.
     */
    public static final int simulate_2=0x7f110b5d;
    public static final int simulate_3=0x7f110b5e;
    public static final int simulate_4=0x7f110b5f;
    public static final int simulate_5=0x7f110b60;
    public static final int simulate_6=0x7f110b61;
    public static final int simulate_7=0x7f110b62;
    public static final int simulate_8=0x7f110b63;
    public static final int simulate_9=0x7f110b64;
    /**
     * simulate_list_1 comes before simulate_list_120_100 because it is a prefix of that name, and
     * a shorter prefix always sorts first.
     */
    public static final int simulate_list_1=0x7f110b65;
    public static final int simulate_list_120_100=0x7f110b66;
    public static final int simulate_list_120_110=0x7f110b67;
    public static final int simulate_list_120_90=0x7f110b68;
    public static final int simulate_list_2=0x7f110b69;
    public static final int simulate_list_3=0x7f110b6a;
    public static final int simulate_list_4=0x7f110b6b;
    /**
     * simulate_list_60_35 through simulate_list_60_60 sort by their last two digits, since '3' <
     * '4' < '5' < '6' in ASCII. They take 0x7f110b6c to 0x7f110b70.
     */
    public static final int simulate_list_60_35=0x7f110b6c;
    public static final int simulate_list_60_40=0x7f110b6d;
    public static final int simulate_list_60_45=0x7f110b6e;
    public static final int simulate_list_60_50=0x7f110b6f;
    public static final int simulate_list_60_60=0x7f110b70;
    /**
     * The double-underscore names sort after simulate_list_60_60 because, after the shared text
     * simulate_list_, the character '_' (0x5F) is higher than '6' (0x36). They sort before
     * simulate_list_to_be_download because '_' is lower than 't' (0x74).
     */
    public static final int simulate_list__120_100=0x7f110b71;
    public static final int simulate_list__120_105=0x7f110b72;
    public static final int simulate_list_to_be_download=0x7f110b73;
    public static final int simulate_submit=0x7f110b74;
    public static final int simulate_time_is_up=0x7f110b75;
    /**
     * slogan sits between the simulate_ run and speak_utils_1. "si" < "sl" and "sl" < "sp", so it
     * takes 0x7f110b76 with no hole on either side.
     */
    public static final int slogan=0x7f110b76;
    /**
     * speak_utils_1 to speak_utils_6 hold 0x7f110b77 to 0x7f110b7c. Adding i from 0 to 5 to
     * speak_utils_1 lands on each of them only because the run has no hole and every suffix has
     * one digit. As the simulate_ run shows, that stops holding once a suffix reaches 10.
     */
    public static final int speak_utils_1=0x7f110b77;
    public static final int speak_utils_2=0x7f110b78;
    public static final int speak_utils_3=0x7f110b79;
    public static final int speak_utils_4=0x7f110b7a;
    public static final int speak_utils_5=0x7f110b7b;
    public static final int speak_utils_6=0x7f110b7c;
    /**
     * speed_tips, at 0x7f110b7d, comes before speed_tips_1 because it is a prefix of every
     * suffixed name in this group.
     */
    public static final int speed_tips=0x7f110b7d;
    public static final int speed_tips_1=0x7f110b7e;
    public static final int speed_tips_2=0x7f110b7f;
    public static final int speed_tips_3=0x7f110b80;
    public static final int speed_tips_4=0x7f110b81;
    /**
     * status_bar_height holds 0x7f110b82, and the next field jumps to 0x7f110b84, so 0x7f110b83
     * belongs to no field in this class. A range test such as id >= share_1 && id <= yes still
     * accepts that value.
     */
    public static final int status_bar_height=0x7f110b82;
    /**
     * Both submit_history_ names sit between status_bar_height and switch_off, one value apart, at
     * 0x7f110b84 and 0x7f110b85.
     */
    public static final int submit_history_all=0x7f110b84;
    public static final int submit_history_records=0x7f110b85;
    /**
     * switch_off is at 0x7f110b88, two values past submit_history_records, so 0x7f110b86 and
     * 0x7f110b87 map to no field here. switch_off comes before switch_on because 'f' sorts before
     * 'n'.
     */
    public static final int switch_off=0x7f110b88;
    public static final int switch_on=0x7f110b89;
    /**
     * sync_success comes before syncing because '_' (0x5F) is lower than 'i' (0x69) at the fifth
     * character. The pair takes 0x7f110b8a and 0x7f110b8b.
     */
    public static final int sync_success=0x7f110b8a;
    public static final int syncing=0x7f110b8b;
    /**
     * text_size_font_size at 0x7f110b8d skips 0x7f110b8c, one more single-value hole after
     * syncing.
     */
    public static final int text_size_font_size=0x7f110b8d;
    public static final int text_size_reset=0x7f110b8e;
    /**
     * third_part_ad_close and third_part_ad_skip take 0x7f110b8f and 0x7f110b90. The next name,
     * time, is at 0x7f110b92, which skips 0x7f110b91.
     */
    public static final int third_part_ad_close=0x7f110b8f;
    public static final int third_part_ad_skip=0x7f110b90;
    /**
     * time is a prefix of time_line_accuracy, so it sorts first. time_line_accuracy comes before
     * time_line_score_accuracy because 'a' < 's'.
     */
    public static final int time=0x7f110b92;
    public static final int time_line_accuracy=0x7f110b93;
    public static final int time_line_score_accuracy=0x7f110b94;
    public static final int token_invalid_tips=0x7f110b95;
    /**
     * The translation names form an unbroken run of eleven values, 0x7f110b96 to 0x7f110ba0. The
     * bare name comes first as a prefix, and the suffixed names follow in ASCII order, for example
     * input_max_length before input_tips because 'm' < 't'.
     */
    public static final int translation=0x7f110b96;
    public static final int translation_1=0x7f110b97;
    public static final int translation_count_used_up_tips=0x7f110b98;
    public static final int translation_get_count_success_tips=0x7f110b99;
    public static final int translation_input_max_length_over_200_tips=0x7f110b9a;
    public static final int translation_input_tips=0x7f110b9b;
    public static final int translation_input_translation_content_and_try_again=0x7f110b9c;
    public static final int translation_result=0x7f110b9d;
    public static final int translation_target_langugage=0x7f110b9e;
    public static final int translation_tool=0x7f110b9f;
    public static final int translation_vip_only=0x7f110ba0;
    /**
     * try_vip_title holds 0x7f110ba1, and txt_modify follows at 0x7f110ba3, so 0x7f110ba2 maps to
     * no field here.
     */
    public static final int try_vip_title=0x7f110ba1;
    public static final int txt_modify=0x7f110ba3;
    /**
     * unclassified jumps from txt_modify's 0x7f110ba3 to 0x7f110bac. That leaves eight values,
     * 0x7f110ba4 to 0x7f110bab, unused by this class, the widest hole in the table.
     */
    public static final int unclassified=0x7f110bac;
    /**
     * The update_bind_phone names run without a hole from 0x7f110bad to 0x7f110bbb, fifteen
     * entries. The bare name leads, then digits, then the names with letter suffixes, since digits
     * sort below lowercase letters.
     */
    public static final int update_bind_phone=0x7f110bad;
    public static final int update_bind_phone_1=0x7f110bae;
    public static final int update_bind_phone_2=0x7f110baf;
    public static final int update_bind_phone_3=0x7f110bb0;
    public static final int update_bind_phone_4=0x7f110bb1;
    public static final int update_bind_phone_5=0x7f110bb2;
    public static final int update_bind_phone_6=0x7f110bb3;
    public static final int update_bind_phone_7=0x7f110bb4;
    public static final int update_bind_phone_8=0x7f110bb5;
    public static final int update_bind_phone_9=0x7f110bb6;
    public static final int update_bind_phone_please_correct_phone_number=0x7f110bb7;
    public static final int update_bind_phone_please_input_valid_verify_code=0x7f110bb8;
    public static final int update_bind_phone_please_input_your_binded_phone=0x7f110bb9;
    public static final int update_bind_phone_seconds=0x7f110bba;
    public static final int update_bind_phone_send_verify_code=0x7f110bbb;
    /**
     * updating follows every update_bind_phone name because, at the seventh character, '_' (0x5F)
     * is lower than 'i' (0x69).
     */
    public static final int updating=0x7f110bbc;
    /**
     * The user_center_ names take 72 consecutive values, 0x7f110bbd to 0x7f110c04. The low hex
     * digits roll over from 0xbff to 0xc00 at user_center_new_msg, but neighbours still differ by
     * exactly one.
     */
    public static final int user_center_1=0x7f110bbd;
    public static final int user_center_10=0x7f110bbe;
    public static final int user_center_11=0x7f110bbf;
    public static final int user_center_12=0x7f110bc0;
    public static final int user_center_13=0x7f110bc1;
    public static final int user_center_14=0x7f110bc2;
    public static final int user_center_15=0x7f110bc3;
    public static final int user_center_16=0x7f110bc4;
    public static final int user_center_17=0x7f110bc5;
    public static final int user_center_18=0x7f110bc6;
    /**
     * user_center_180 sits between user_center_18 and user_center_19. user_center_18 is its
     * prefix, so it comes first, and '8' < '9' places user_center_180 before user_center_19.
     */
    public static final int user_center_180=0x7f110bc7;
    public static final int user_center_19=0x7f110bc8;
    public static final int user_center_2=0x7f110bc9;
    public static final int user_center_20=0x7f110bca;
    public static final int user_center_21=0x7f110bcb;
    public static final int user_center_22=0x7f110bcc;
    public static final int user_center_23=0x7f110bcd;
    public static final int user_center_24=0x7f110bce;
    public static final int user_center_25=0x7f110bcf;
    public static final int user_center_26=0x7f110bd0;
    public static final int user_center_27=0x7f110bd1;
    public static final int user_center_28=0x7f110bd2;
    public static final int user_center_29=0x7f110bd3;
    public static final int user_center_3=0x7f110bd4;
    public static final int user_center_30=0x7f110bd5;
    public static final int user_center_31=0x7f110bd6;
    /**
     * The names go from user_center_31 (0x7f110bd6) to user_center_34 (0x7f110bd7) with no value
     * left between them. Gaps in name numbering and gaps in values are unrelated.
     */
    public static final int user_center_34=0x7f110bd7;
    public static final int user_center_35=0x7f110bd8;
    public static final int user_center_36=0x7f110bd9;
    public static final int user_center_37=0x7f110bda;
    public static final int user_center_38=0x7f110bdb;
    public static final int user_center_39=0x7f110bdc;
    /**
     * user_center_391 and user_center_399 come right after user_center_39, which is their prefix,
     * and before user_center_4, because '3' < '4' at the first digit.
     */
    public static final int user_center_391=0x7f110bdd;
    public static final int user_center_399=0x7f110bde;
    public static final int user_center_4=0x7f110bdf;
    public static final int user_center_40=0x7f110be0;
    public static final int user_center_41=0x7f110be1;
    public static final int user_center_42=0x7f110be2;
    public static final int user_center_43=0x7f110be3;
    public static final int user_center_44=0x7f110be4;
    public static final int user_center_45=0x7f110be5;
    public static final int user_center_46=0x7f110be6;
    public static final int user_center_47=0x7f110be7;
    public static final int user_center_48=0x7f110be8;
    public static final int user_center_49=0x7f110be9;
    public static final int user_center_5=0x7f110bea;
    public static final int user_center_50=0x7f110beb;
    public static final int user_center_51=0x7f110bec;
    public static final int user_center_52=0x7f110bed;
    public static final int user_center_53=0x7f110bee;
    public static final int user_center_54=0x7f110bef;
    public static final int user_center_55=0x7f110bf0;
    public static final int user_center_56=0x7f110bf1;
    public static final int user_center_57=0x7f110bf2;
    public static final int user_center_58=0x7f110bf3;
    public static final int user_center_6=0x7f110bf4;
    public static final int user_center_7=0x7f110bf5;
    public static final int user_center_8=0x7f110bf6;
    public static final int user_center_9=0x7f110bf7;
    /**
     * The letter-suffixed user_center_ names follow all the numbered ones because digits sort
     * below lowercase letters. user_center_ad_free precedes user_center_ad_free2 as its prefix.
     */
    public static final int user_center_ad_free=0x7f110bf8;
    public static final int user_center_ad_free2=0x7f110bf9;
    public static final int user_center_click_to_login=0x7f110bfa;
    /**
     * The five user_center_id_ names take 0x7f110bfb to 0x7f110bff in ASCII order of their last
     * word.
     */
    public static final int user_center_id_email=0x7f110bfb;
    public static final int user_center_id_phone=0x7f110bfc;
    public static final int user_center_id_qq=0x7f110bfd;
    public static final int user_center_id_webo=0x7f110bfe;
    public static final int user_center_id_wechat=0x7f110bff;
    public static final int user_center_new_msg=0x7f110c00;
    public static final int user_center_scores=0x7f110c01;
    public static final int user_center_syncing=0x7f110c02;
    /**
     * user_center_vip_expire_date comes before user_center_vip_will_expire because 'e' < 'w'. The
     * second one closes the user_center_ run at 0x7f110c04.
     */
    public static final int user_center_vip_expire_date=0x7f110c03;
    public static final int user_center_vip_will_expire=0x7f110c04;
    /**
     * user_data_syncing follows every user_center_ name because 'd' sorts after 'c' at the sixth
     * character.
     */
    public static final int user_data_syncing=0x7f110c05;
    /**
     * user_info leads a hole-free run of 17 values, 0x7f110c06 to 0x7f110c16. The bare name is
     * first, then 1 and 10 to 13, then 2 to 9, then the lettered names.
     */
    public static final int user_info=0x7f110c06;
    public static final int user_info_1=0x7f110c07;
    public static final int user_info_10=0x7f110c08;
    public static final int user_info_11=0x7f110c09;
    public static final int user_info_12=0x7f110c0a;
    public static final int user_info_13=0x7f110c0b;
    public static final int user_info_2=0x7f110c0c;
    public static final int user_info_3=0x7f110c0d;
    public static final int user_info_4=0x7f110c0e;
    public static final int user_info_5=0x7f110c0f;
    public static final int user_info_6=0x7f110c10;
    public static final int user_info_7=0x7f110c11;
    public static final int user_info_8=0x7f110c12;
    public static final int user_info_9=0x7f110c13;
    /**
     * rank_update_failed precedes rank_update_success because 'f' < 's'. Both come after the
     * numbered user_info names, since letters sort above digits.
     */
    public static final int user_info_rank_update_failed=0x7f110c14;
    public static final int user_info_rank_update_success=0x7f110c15;
    public static final int user_info_update_success=0x7f110c16;
    /**
     * user_network_unavaliable_risk_tips follows user_info_update_success because 'n' > 'i'. It
     * precedes user_vip_network_unavaliable_tips because 'n' < 'v'.
     */
    public static final int user_network_unavaliable_risk_tips=0x7f110c17;
    public static final int user_vip_network_unavaliable_tips=0x7f110c18;
    /**
     * username follows every name that starts with user_, because at the fifth character 'n'
     * (0x6E) is higher than '_' (0x5F). It opens six values, 0x7f110c19 to 0x7f110c1e.
     */
    public static final int username=0x7f110c19;
    public static final int username_empty=0x7f110c1a;
    public static final int username_error=0x7f110c1b;
    public static final int username_exist=0x7f110c1c;
    public static final int username_mobile=0x7f110c1d;
    public static final int username_register=0x7f110c1e;
    /**
     * vip_s_1_1 is at 0x7f110c21, so 0x7f110c1f and 0x7f110c20 map to no field here. vip_s_1_1
     * sorts before vip_values because 's' < 'v'.
     */
    public static final int vip_s_1_1=0x7f110c21;
    public static final int vip_values=0x7f110c22;
    public static final int vip_view_only=0x7f110c23;
    /**
     * The walkman names fill 28 consecutive values, 0x7f110c24 to 0x7f110c3f.
     * walkman_current_playlist_count leads because 'c' < 'f' < 'p' < 'r' < 's' across the second
     * words.
     */
    public static final int walkman_current_playlist_count=0x7f110c24;
    public static final int walkman_filter=0x7f110c25;
    /**
     * walkman_play_list_ ends in an underscore and sorts ahead of walkman_play_list_2 as its
     * prefix. No field here is named walkman_play_list_1, so the numbered series starts from 2.
     */
    public static final int walkman_play_list_=0x7f110c26;
    public static final int walkman_play_list_2=0x7f110c27;
    public static final int walkman_play_list_3=0x7f110c28;
    public static final int walkman_play_list_4=0x7f110c29;
    public static final int walkman_play_list_5=0x7f110c2a;
    public static final int walkman_play_list_6=0x7f110c2b;
    public static final int walkman_play_list_7=0x7f110c2c;
    /**
     * Among the lettered play_list names, add_and_recheck_filter_tips precedes
     * add_play_list_success because 'a' < 'p'. play_list_play_count precedes play_list_play_counts
     * as its prefix.
     */
    public static final int walkman_play_list_add_and_recheck_filter_tips=0x7f110c2d;
    public static final int walkman_play_list_add_play_list_success=0x7f110c2e;
    public static final int walkman_play_list_add_play_list_success_without_vip_resources=0x7f110c2f;
    public static final int walkman_play_list_filter_result_tips=0x7f110c30;
    public static final int walkman_play_list_no_selections=0x7f110c31;
    public static final int walkman_play_list_play_count=0x7f110c32;
    public static final int walkman_play_list_play_counts=0x7f110c33;
    public static final int walkman_play_list_search_and_select_result=0x7f110c34;
    public static final int walkman_play_list_search_results=0x7f110c35;
    public static final int walkman_play_list_select_play_items=0x7f110c36;
    public static final int walkman_play_list_start_play=0x7f110c37;
    public static final int walkman_play_list_summary=0x7f110c38;
    public static final int walkman_play_list_title=0x7f110c39;
    public static final int walkman_play_list_view_play_list=0x7f110c3a;
    public static final int walkman_play_list_vip_resources_unavailable=0x7f110c3b;
    /**
     * walkman_rank and walkman_ranks differ only by the trailing s, so the shorter name takes the
     * lower value, 0x7f110c3c.
     */
    public static final int walkman_rank=0x7f110c3c;
    public static final int walkman_ranks=0x7f110c3d;
    public static final int walkman_select_list_1=0x7f110c3e;
    public static final int walkman_select_list_2=0x7f110c3f;
    /**
     * The web_pc names take 0x7f110c40 to 0x7f110c43. webview_cert_invalid_tips follows them at
     * 0x7f110c44 because '_' (0x5F) is lower than 'v' (0x76).
     */
    public static final int web_pc_1=0x7f110c40;
    public static final int web_pc_code_1=0x7f110c41;
    public static final int web_pc_code_2=0x7f110c42;
    public static final int web_pc_code_3=0x7f110c43;
    public static final int webview_cert_invalid_tips=0x7f110c44;
    /**
     * The two wechat_ names take 0x7f110c45 and 0x7f110c46. what_shaobing is then at 0x7f110c48,
     * which skips 0x7f110c47.
     */
    public static final int wechat_circle=0x7f110c45;
    public static final int wechat_friend=0x7f110c46;
    public static final int what_shaobing=0x7f110c48;
    /**
     * whether_show_share_content follows what_shaobing because 'a' < 'e' at the third character.
     */
    public static final int whether_show_share_content=0x7f110c49;
    /**
     * The word_ names make the longest unbroken run in the table, 139 values from 0x7f110c4a to
     * 0x7f110cd4. word_all_removed leads it because 'a' sorts before 'b' in word_book_.
     */
    public static final int word_all_removed=0x7f110c4a;
    public static final int word_book_cancel_fav_error_tips=0x7f110c4b;
    public static final int word_book_cant_share=0x7f110c4c;
    public static final int word_book_category_name_cancel=0x7f110c4d;
    public static final int word_book_category_name_cant_be_emtpy=0x7f110c4e;
    public static final int word_book_category_name_cant_more_than_10=0x7f110c4f;
    public static final int word_book_category_name_exists=0x7f110c50;
    public static final int word_book_category_name_input_name=0x7f110c51;
    public static final int word_book_category_name_modified_failure=0x7f110c52;
    public static final int word_book_category_name_modified_success=0x7f110c53;
    public static final int word_book_category_name_modify=0x7f110c54;
    public static final int word_book_category_name_modify_btn=0x7f110c55;
    public static final int word_book_complete=0x7f110c56;
    public static final int word_book_deselect_all=0x7f110c57;
    public static final int word_book_modify=0x7f110c58;
    public static final int word_book_select_all=0x7f110c59;
    public static final int word_book_select_share_items=0x7f110c5a;
    public static final int word_book_share_tips=0x7f110c5b;
    public static final int word_book_suffix=0x7f110c5c;
    public static final int word_book_unclassified=0x7f110c5d;
    /**
     * word_category_ follows word_book_ because 'b' < 'c'. word_category_add comes before
     * word_category_add_category_failure as its prefix.
     */
    public static final int word_category_add=0x7f110c5e;
    public static final int word_category_add_category_failure=0x7f110c5f;
    public static final int word_category_add_category_success=0x7f110c60;
    public static final int word_category_cancel=0x7f110c61;
    public static final int word_category_category_exists=0x7f110c62;
    public static final int word_category_category_name=0x7f110c63;
    public static final int word_category_input_tips=0x7f110c64;
    public static final int word_category_length_cant_over_10=0x7f110c65;
    public static final int word_category_list_add=0x7f110c66;
    public static final int word_category_list_cancel_fav_error_tips=0x7f110c67;
    public static final int word_category_list_delete_tips=0x7f110c68;
    public static final int word_category_name_cant_be_null=0x7f110c69;
    public static final int word_category_recite=0x7f110c6a;
    public static final int word_category_set_default=0x7f110c6b;
    public static final int word_category_title=0x7f110c6c;
    public static final int word_category_unclassified=0x7f110c6d;
    /**
     * The seven word_detail_ names take 0x7f110c6e to 0x7f110c74. add_error sorts before
     * fav_enrance_tips, and fav_enrance_tips before related_question_count, by their first
     * letters.
     */
    public static final int word_detail_add_error=0x7f110c6e;
    public static final int word_detail_fav_enrance_tips=0x7f110c6f;
    public static final int word_detail_related_question_count=0x7f110c70;
    public static final int word_detail_word_add_failure=0x7f110c71;
    public static final int word_detail_word_add_success=0x7f110c72;
    public static final int word_detail_word_exists=0x7f110c73;
    public static final int word_detail_word_not_exist=0x7f110c74;
    /**
     * The three word_fragment_ names take 0x7f110c75 to 0x7f110c77. add precedes del, which
     * precedes no_explain.
     */
    public static final int word_fragment_add_success=0x7f110c75;
    public static final int word_fragment_del_success=0x7f110c76;
    public static final int word_fragment_no_explain=0x7f110c77;
    /**
     * The word_glance_ names hold 41 consecutive values, 0x7f110c78 to 0x7f110ca0.
     */
    public static final int word_glance_deselect_all=0x7f110c78;
    public static final int word_glance_intro_mastered=0x7f110c79;
    public static final int word_glance_intro_never_show=0x7f110c7a;
    public static final int word_glance_intro_title=0x7f110c7b;
    public static final int word_glance_intro_to_be_learn=0x7f110c7c;
    /**
     * The review1 to review5 suffixes have single digits, so here ASCII order matches numeric
     * order, and each step up in number is exactly one step up in value.
     */
    public static final int word_glance_intro_to_be_review1=0x7f110c7d;
    public static final int word_glance_intro_to_be_review2=0x7f110c7e;
    public static final int word_glance_intro_to_be_review3=0x7f110c7f;
    public static final int word_glance_intro_to_be_review4=0x7f110c80;
    public static final int word_glance_intro_to_be_review5=0x7f110c81;
    public static final int word_glance_learn_selected=0x7f110c82;
    public static final int word_glance_learn_this_part=0x7f110c83;
    public static final int word_glance_manipulate=0x7f110c84;
    public static final int word_glance_mastered=0x7f110c85;
    public static final int word_glance_never_show=0x7f110c86;
    public static final int word_glance_never_show_selected_tips=0x7f110c87;
    public static final int word_glance_page_item_review=0x7f110c88;
    public static final int word_glance_page_item_study=0x7f110c89;
    public static final int word_glance_relearn_selected=0x7f110c8a;
    public static final int word_glance_relearn_selected_tips=0x7f110c8b;
    public static final int word_glance_review_selected=0x7f110c8c;
    public static final int word_glance_review_this_part=0x7f110c8d;
    public static final int word_glance_select_all=0x7f110c8e;
    public static final int word_glance_selected_never_show=0x7f110c8f;
    /**
     * The tab_ names sort after selected_never_show because 't' > 's', and before title because
     * 'a' < 'i' at the next character.
     */
    public static final int word_glance_tab_mastered=0x7f110c90;
    public static final int word_glance_tab_never_show=0x7f110c91;
    public static final int word_glance_tab_to_be_learn=0x7f110c92;
    public static final int word_glance_tab_to_be_review1=0x7f110c93;
    public static final int word_glance_tab_to_be_review2=0x7f110c94;
    public static final int word_glance_tab_to_be_review3=0x7f110c95;
    public static final int word_glance_tab_to_be_review4=0x7f110c96;
    public static final int word_glance_tab_to_be_review5=0x7f110c97;
    public static final int word_glance_title=0x7f110c98;
    public static final int word_glance_to_be_learn=0x7f110c99;
    public static final int word_glance_to_be_review1=0x7f110c9a;
    public static final int word_glance_to_be_review2=0x7f110c9b;
    public static final int word_glance_to_be_review3=0x7f110c9c;
    public static final int word_glance_to_be_review4=0x7f110c9d;
    public static final int word_glance_to_be_review5=0x7f110c9e;
    public static final int word_glance_type_empty_tips=0x7f110c9f;
    public static final int word_glance_understand=0x7f110ca0;
    /**
     * The four word_learn_history_ names take 0x7f110ca1 to 0x7f110ca4, with manipulation first
     * because 'm' < 's'.
     */
    public static final int word_learn_history_manipulation=0x7f110ca1;
    public static final int word_learn_history_mastered_count=0x7f110ca2;
    public static final int word_learn_history_study_count=0x7f110ca3;
    public static final int word_learn_history_study_time=0x7f110ca4;
    /**
     * The eight word_list_ names take 0x7f110ca5 to 0x7f110cac and keep the same ASCII ordering
     * rule.
     */
    public static final int word_list_add_tips=0x7f110ca5;
    public static final int word_list_confirm=0x7f110ca6;
    public static final int word_list_deselect_all=0x7f110ca7;
    public static final int word_list_favourite=0x7f110ca8;
    public static final int word_list_modify=0x7f110ca9;
    public static final int word_list_print_list=0x7f110caa;
    public static final int word_list_select_all=0x7f110cab;
    public static final int word_list_title=0x7f110cac;
    /**
     * The seven word_question_ names run from 0x7f110cad to 0x7f110cb3. info_ comes first because
     * 'i' < 'n' < 'o' < 'p' < 't' across the next words.
     */
    public static final int word_question_info_option_counts=0x7f110cad;
    public static final int word_question_info_passage_counts=0x7f110cae;
    public static final int word_question_info_question_counts=0x7f110caf;
    public static final int word_question_no_results=0x7f110cb0;
    public static final int word_question_options_no_results=0x7f110cb1;
    public static final int word_question_passage_no_results=0x7f110cb2;
    public static final int word_question_title=0x7f110cb3;
    /**
     * The word_recite_ run holds 17 values, 0x7f110cb4 to 0x7f110cc4. current_group_task_finished
     * precedes current_task_finished because 'g' < 't'.
     */
    public static final int word_recite_adjust_men_stage=0x7f110cb4;
    public static final int word_recite_continue=0x7f110cb5;
    public static final int word_recite_current_group_task_finished=0x7f110cb6;
    public static final int word_recite_current_task_finished=0x7f110cb7;
    public static final int word_recite_foremost_word_tips=0x7f110cb8;
    public static final int word_recite_group_complete_tips=0x7f110cb9;
    public static final int word_recite_learn_to_review_tips=0x7f110cba;
    public static final int word_recite_learn_to_review_today_tips=0x7f110cbb;
    public static final int word_recite_list_empty_tips=0x7f110cbc;
    public static final int word_recite_mark_with_never_show_tips=0x7f110cbd;
    public static final int word_recite_new_word=0x7f110cbe;
    public static final int word_recite_review_x_day_later=0x7f110cbf;
    public static final int word_recite_short_task_completed=0x7f110cc0;
    public static final int word_recite_show_tips=0x7f110cc1;
    public static final int word_recite_today_task_completed=0x7f110cc2;
    public static final int word_recite_word_added_to_never_show=0x7f110cc3;
    public static final int word_recite_word_never_show_today_tips=0x7f110cc4;
    /**
     * The nine word_search_ names take 0x7f110cc5 to 0x7f110ccd, ordered by the letter after
     * word_search_.
     */
    public static final int word_search_click_to_view_split_explain=0x7f110cc5;
    public static final int word_search_grammar=0x7f110cc6;
    public static final int word_search_no_content_detected=0x7f110cc7;
    public static final int word_search_please_input_word=0x7f110cc8;
    public static final int word_search_question=0x7f110cc9;
    public static final int word_search_sample_sentences=0x7f110cca;
    public static final int word_search_transform=0x7f110ccb;
    public static final int word_search_translation=0x7f110ccc;
    public static final int word_search_word=0x7f110ccd;
    /**
     * word_share_tips sits alone at 0x7f110cce. The six word_transform_ names follow at 0x7f110ccf
     * to 0x7f110cd4 and close the word_ run.
     */
    public static final int word_share_tips=0x7f110cce;
    public static final int word_transform_intro_1=0x7f110ccf;
    public static final int word_transform_intro_2=0x7f110cd0;
    public static final int word_transform_intro_break=0x7f110cd1;
    public static final int word_transform_intro_understand=0x7f110cd2;
    public static final int word_transform_no=0x7f110cd3;
    public static final int word_transform_title=0x7f110cd4;
    /**
     * writing_ precedes wrong_ because 'i' < 'o' at the third character. Its eleven values run
     * from 0x7f110cd5 to 0x7f110cdf.
     */
    public static final int writing_1=0x7f110cd5;
    public static final int writing_2=0x7f110cd6;
    public static final int writing_3=0x7f110cd7;
    public static final int writing_answer=0x7f110cd8;
    public static final int writing_hide_model_passage=0x7f110cd9;
    public static final int writing_model_passage=0x7f110cda;
    public static final int writing_modify=0x7f110cdb;
    public static final int writing_my_answer=0x7f110cdc;
    public static final int writing_no_model_passage=0x7f110cdd;
    public static final int writing_save=0x7f110cde;
    public static final int writing_view_model_passage=0x7f110cdf;
    /**
     * The wrong_ names hold 21 consecutive values, 0x7f110ce0 to 0x7f110cf4.
     */
    public static final int wrong_all=0x7f110ce0;
    public static final int wrong_arrange_by_time=0x7f110ce1;
    public static final int wrong_asc=0x7f110ce2;
    public static final int wrong_desc=0x7f110ce3;
    public static final int wrong_deselect_all=0x7f110ce4;
    public static final int wrong_order_by_counts=0x7f110ce5;
    public static final int wrong_order_by_time=0x7f110ce6;
    public static final int wrong_select_all=0x7f110ce7;
    /**
     * wrong_tips_1 is followed by wrong_tips_10 to wrong_tips_12 before wrong_tips_2. So
     * wrong_tips_2 equals wrong_tips_1 + 4, not wrong_tips_1 + 1.
     */
    public static final int wrong_tips_1=0x7f110ce8;
    public static final int wrong_tips_10=0x7f110ce9;
    public static final int wrong_tips_11=0x7f110cea;
    public static final int wrong_tips_12=0x7f110ceb;
    public static final int wrong_tips_2=0x7f110cec;
    public static final int wrong_tips_3=0x7f110ced;
    public static final int wrong_tips_4=0x7f110cee;
    public static final int wrong_tips_5=0x7f110cef;
    public static final int wrong_tips_6=0x7f110cf0;
    public static final int wrong_tips_7=0x7f110cf1;
    public static final int wrong_tips_8=0x7f110cf2;
    public static final int wrong_tips_9=0x7f110cf3;
    public static final int wrong_title=0x7f110cf4;
    /**
     * The six wx_ names take 0x7f110cf5 to 0x7f110cfa. auth_failed comes first because 'a' sorts
     * below 'n', 'p' and 's'.
     */
    public static final int wx_auth_failed=0x7f110cf5;
    public static final int wx_not_support=0x7f110cf6;
    public static final int wx_pay_1=0x7f110cf7;
    public static final int wx_share_1=0x7f110cf8;
    public static final int wx_share_2=0x7f110cf9;
    public static final int wx_share_cancel=0x7f110cfa;
    /**
     * yes carries the highest value in the class, 0x7f110cfb, so a number above it maps to no
     * field here.
     */
    public static final int yes=0x7f110cfb;
}
