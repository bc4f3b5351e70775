/*
 * Gives each drawable a name bound to a fixed int id, so other code can pass a drawable around as
 * a plain int and compare ids with ==. It holds 406 static final int fields and nothing else:
 * there are no methods beyond an empty constructor, no mutable state and no order of calls to
 * respect. From addfriend_whitebtn through black the values rise by exactly one per declaration,
 * from 2130837505 to 2130837909, and a holds 2130837504. The 406 values are therefore distinct and
 * fill one unbroken range.
 */
package com.drariro.android.lovewalk;

/**
 * The class is final and every member is static, so it is used through its name, as in
 * R$drawable.welcome, and it cannot be extended to add or shadow ids. Java allows the dollar sign
 * in a type name, so the name needs no escaping in source.
 */
public final class R$drawable {
    /**
     * Each field is a constant variable, a static final primitive set from a literal, so the Java
     * compiler copies the number into every class that reads it. After a value changes here,
     * classes compiled against the old number keep the old number until they are recompiled. The
     * same rule lets these names serve as switch case labels, where two equal values would be
     * rejected as duplicate labels. Counting from a at 2130837504, this first name in the
     * alphabetical run sits at offset 1.
     */
    public static final int addfriend_whitebtn = 2130837505;
    public static final int announcement = 2130837506;
    public static final int appwidget4colbg = 2130837507;
    public static final int arror_left = 2130837508;
    public static final int arror_right = 2130837509;
    /**
     * The code treats these suffixed arrow names as five unrelated ints per side; nothing here
     * ties arrow_left_dim to arrow_left_press, so any grouping by suffix exists only in the names.
     * The left set holds 2130837510 through 2130837514, and the right set follows at 2130837515
     * through 2130837519.
     */
    public static final int arrow_left_dim = 2130837510;
    public static final int arrow_left_focus = 2130837511;
    public static final int arrow_left_nor = 2130837512;
    public static final int arrow_left_press = 2130837513;
    public static final int arrow_left_select = 2130837514;
    public static final int arrow_right_dim = 2130837515;
    public static final int arrow_right_focus = 2130837516;
    public static final int arrow_right_nor = 2130837517;
    public static final int arrow_right_press = 2130837518;
    public static final int arrow_right_select = 2130837519;
    /**
     * auth_follow_bg comes before auth_follow_cb_chd and auth_follow_cb_unc because b sorts before
     * c. The two cb names then split on h versus u, landing at 2130837521 and 2130837522.
     */
    public static final int auth_follow_bg = 2130837520;
    public static final int auth_follow_cb_chd = 2130837521;
    public static final int auth_follow_cb_unc = 2130837522;
    public static final int auth_title_back = 2130837523;
    /**
     * back, back2 and back_pressed sort in that order because the digit 2 comes before the
     * underscore in character order, and the ids follow that sort: 2130837524, 2130837525 and
     * 2130837526. The same ordering rule explains every later place where a digit-suffixed name
     * comes before an underscore-suffixed one.
     */
    public static final int back = 2130837524;
    public static final int back2 = 2130837525;
    public static final int back_pressed = 2130837526;
    public static final int background = 2130837527;
    public static final int bg_centerprogress = 2130837528;
    public static final int blue_bar1 = 2130837529;
    public static final int bottom_bar = 2130837530;
    public static final int brief_201 = 2130837531;
    public static final int brief_202 = 2130837532;
    public static final int btdevice = 2130837533;
    public static final int btn_back_nor = 2130837534;
    public static final int btn_back_pre = 2130837535;
    public static final int btn_cancel_back = 2130837536;
    public static final int btn_close = 2130837537;
    public static final int btn_gps_start = 2130837538;
    /**
     * The 24 btn_style_ names, from btn_style_alert_dialog_button_pressed to
     * btn_style_zero_pressed, fill 2130837539 to 2130837562. Each name maps to exactly one id;
     * sharing a prefix does not make two names share a value.
     */
    public static final int btn_style_alert_dialog_button_pressed = 2130837539;
    public static final int btn_style_alert_dialog_cancel = 2130837540;
    public static final int btn_style_alert_dialog_cancel_normal = 2130837541;
    public static final int btn_style_alert_dialog_special = 2130837542;
    public static final int btn_style_alert_dialog_special_normal = 2130837543;
    public static final int btn_style_alert_dialog_special_pressed = 2130837544;
    public static final int btn_style_blue = 2130837545;
    public static final int btn_style_four_focused = 2130837546;
    public static final int btn_style_four_normal = 2130837547;
    public static final int btn_style_four_pressed = 2130837548;
    public static final int btn_style_one_disabled = 2130837549;
    public static final int btn_style_one_disabled_2 = 2130837550;
    public static final int btn_style_one_focused = 2130837551;
    public static final int btn_style_one_normal = 2130837552;
    public static final int btn_style_one_pressed = 2130837553;
    public static final int btn_style_race = 2130837554;
    public static final int btn_style_red = 2130837555;
    public static final int btn_style_seven_focused = 2130837556;
    public static final int btn_style_seven_normal = 2130837557;
    public static final int btn_style_seven_pressed = 2130837558;
    public static final int btn_style_white = 2130837559;
    public static final int btn_style_zero_focused = 2130837560;
    public static final int btn_style_zero_normal = 2130837561;
    public static final int btn_style_zero_pressed = 2130837562;
    public static final int button_round = 2130837563;
    public static final int change_period_button_selector = 2130837564;
    public static final int check = 2130837565;
    public static final int checkbox = 2130837566;
    public static final int clear = 2130837567;
    public static final int confirm_dialog_bg = 2130837568;
    public static final int confirm_dialog_bg2 = 2130837569;
    public static final int confirm_dialog_load = 2130837570;
    /**
     * cup1 at 2130837571 comes before cup_bronze1, cup_gold1 and cup_silver1 for the same
     * digit-before-underscore reason. The three underscore names then sort by their next letters
     * b, g and s, landing at 2130837572, 2130837573 and 2130837574.
     */
    public static final int cup1 = 2130837571;
    public static final int cup_bronze1 = 2130837572;
    public static final int cup_gold1 = 2130837573;
    public static final int cup_silver1 = 2130837574;
    public static final int custom_loading = 2130837575;
    public static final int day = 2130837576;
    public static final int day_detail_10 = 2130837577;
    public static final int day_popup = 2130837578;
    public static final int delete = 2130837579;
    public static final int device_bind = 2130837580;
    public static final int divide_line = 2130837581;
    public static final int divider_horizontal_line = 2130837582;
    public static final int dot_none = 2130837583;
    public static final int dot_selected = 2130837584;
    public static final int dx_logo = 2130837585;
    public static final int edit = 2130837586;
    public static final int edit_focused = 2130837587;
    public static final int edit_normal = 2130837588;
    /**
     * edit, edit_focused, edit_normal and edittext_back run from 2130837586 to 2130837589.
     * edittext_back comes last because the underscore sorts before t.
     */
    public static final int edittext_back = 2130837589;
    public static final int exit_dialog_bg = 2130837590;
    public static final int find_friends_by_micromsg = 2130837591;
    public static final int find_more_friend_mobile_icon = 2130837592;
    public static final int friend = 2130837593;
    public static final int friend2 = 2130837594;
    public static final int friend_list = 2130837595;
    public static final int gedit = 2130837596;
    public static final int gps = 2130837597;
    public static final int gps_run_btn_normal = 2130837598;
    public static final int gps_run_btn_pressed = 2130837599;
    public static final int gps_run_type = 2130837600;
    public static final int gps_start_btn = 2130837601;
    public static final int gps_voice_off = 2130837602;
    public static final int gps_voice_on = 2130837603;
    public static final int gpscal = 2130837604;
    public static final int gpsstart = 2130837605;
    public static final int gpstime = 2130837606;
    public static final int graph_calendar_bubble = 2130837607;
    public static final int graph_popup_focus = 2130837608;
    public static final int graph_popup_press = 2130837609;
    public static final int graph_popup_select = 2130837610;
    public static final int gray_point = 2130837611;
    public static final int group = 2130837612;
    /**
     * The seven home_btn_bg_ ids are contiguous, from 2130837613 to 2130837619. That contiguity is
     * only a property of the current literals; nothing in the class guarantees it.
     */
    public static final int home_btn_bg_find = 2130837613;
    public static final int home_btn_bg_friends = 2130837614;
    public static final int home_btn_bg_gps = 2130837615;
    public static final int home_btn_bg_msg = 2130837616;
    public static final int home_btn_bg_race = 2130837617;
    public static final int home_btn_bg_run = 2130837618;
    public static final int home_btn_bg_setting = 2130837619;
    public static final int hongbao = 2130837620;
    public static final int hongbaojilu = 2130837621;
    public static final int ic_action_back = 2130837622;
    /**
     * ic_launcher and ic_launchers differ only by a trailing letter, yet they are separate ids,
     * 2130837623 and 2130837624. A one-character slip between them compiles without complaint and
     * simply selects the other drawable.
     */
    public static final int ic_launcher = 2130837623;
    public static final int ic_launchers = 2130837624;
    public static final int ic_preference_first_normal = 2130837625;
    public static final int ic_preference_first_pressed = 2130837626;
    public static final int ic_preference_last_normal = 2130837627;
    public static final int ic_preference_last_pressed = 2130837628;
    public static final int ic_preference_normal = 2130837629;
    public static final int ic_preference_pressed = 2130837630;
    public static final int ic_preference_single_normal = 2130837631;
    public static final int ic_preference_single_pressed = 2130837632;
    public static final int im_calorie = 2130837633;
    public static final int im_calorie1 = 2130837634;
    public static final int im_distance = 2130837635;
    public static final int im_distance1 = 2130837636;
    public static final int im_hr = 2130837637;
    public static final int im_step = 2130837638;
    public static final int im_step1 = 2130837639;
    public static final int im_time = 2130837640;
    public static final int im_time1 = 2130837641;
    /**
     * Names sort by character, not by number. image021 (2130837644) falls between image02 and
     * image03, and image081 (2130837651) between image08 and image09, because a shorter name that
     * is a prefix of a longer one sorts first.
     */
    public static final int image01 = 2130837642;
    public static final int image02 = 2130837643;
    public static final int image021 = 2130837644;
    public static final int image03 = 2130837645;
    public static final int image04 = 2130837646;
    public static final int image05 = 2130837647;
    public static final int image06 = 2130837648;
    public static final int image07 = 2130837649;
    public static final int image08 = 2130837650;
    public static final int image081 = 2130837651;
    public static final int image09 = 2130837652;
    public static final int image_page_bg = 2130837653;
    public static final int img_cancel = 2130837654;
    public static final int list_divider_holo_light = 2130837655;
    public static final int list_shape2 = 2130837656;
    /**
     * loading, loading_bg and loadingold land at 2130837657, 2130837658 and 2130837659. The
     * underscore sorts before lowercase letters, so loading_bg comes before loadingold.
     */
    public static final int loading = 2130837657;
    public static final int loading_bg = 2130837658;
    public static final int loadingold = 2130837659;
    public static final int login_edit_normal = 2130837660;
    public static final int login_edit_pressed = 2130837661;
    public static final int login_editbox = 2130837662;
    public static final int login_error_icon = 2130837663;
    public static final int logo512 = 2130837664;
    public static final int logo_qq = 2130837665;
    public static final int logo_qzone = 2130837666;
    public static final int logo_qzone_off = 2130837667;
    public static final int logo_runman = 2130837668;
    public static final int logo_shortmessage = 2130837669;
    public static final int logo_shortmessage_off = 2130837670;
    public static final int logo_sinaweibo = 2130837671;
    public static final int logo_sinaweibo_off = 2130837672;
    public static final int logo_tencentweibo = 2130837673;
    public static final int logo_tencentweibo_off = 2130837674;
    public static final int logo_wechatmoments = 2130837675;
    public static final int logo_wechatmoments_off = 2130837676;
    public static final int logo_yixin = 2130837677;
    public static final int logo_yixin_off = 2130837678;
    public static final int main_bottombtn_down = 2130837679;
    public static final int main_bottombtn_up = 2130837680;
    public static final int main_bottombutton = 2130837681;
    /**
     * Each main_icon_zoom name with a _dis suffix sits directly after its plain form.
     * main_icon_zoomin is 2130837682 and main_icon_zoomin_dis is 2130837683; the zoomout pair is
     * 2130837684 and 2130837685. The ids reflect only sort position and say nothing about how the
     * two drawables relate.
     */
    public static final int main_icon_zoomin = 2130837682;
    public static final int main_icon_zoomin_dis = 2130837683;
    public static final int main_icon_zoomout = 2130837684;
    public static final int main_icon_zoomout_dis = 2130837685;
    public static final int main_topbtn_down = 2130837686;
    public static final int main_topbtn_up = 2130837687;
    public static final int main_topbutton = 2130837688;
    public static final int main_zoomin = 2130837689;
    public static final int main_zoomout = 2130837690;
    public static final int mall_ant = 2130837691;
    public static final int mall_color = 2130837692;
    public static final int mall_flame = 2130837693;
    public static final int mall_magic = 2130837694;
    public static final int map_always_center_normal = 2130837695;
    public static final int map_always_center_pressed = 2130837696;
    public static final int map_always_full_normal = 2130837697;
    public static final int map_always_full_pressed = 2130837698;
    public static final int map_always_here_normal = 2130837699;
    /**
     * For any name from addfriend_whitebtn through black, subtracting 2130837504 from its id gives
     * its position in that run, counted from 1. For example, map_always_here_pressed is
     * 2130837700, which is position 196.
     */
    public static final int map_always_here_pressed = 2130837700;
    public static final int medal1 = 2130837701;
    public static final int menu_bg = 2130837702;
    public static final int menu_bg_normal = 2130837703;
    public static final int menu_bg_normal2 = 2130837704;
    public static final int menu_bg_pressed = 2130837705;
    public static final int menu_btn_bg = 2130837706;
    public static final int message = 2130837707;
    public static final int mm_listitem = 2130837708;
    public static final int mm_listitem_grey_normal = 2130837709;
    public static final int mm_listitem_pressed = 2130837710;
    public static final int mm_listitem_white = 2130837711;
    public static final int mm_submenu = 2130837712;
    public static final int mm_submenu_normal = 2130837713;
    public static final int mm_submenu_pressed = 2130837714;
    /**
     * The 26 mm_title_ names, from mm_title_back_focused at 2130837715 to mm_title_btn_refresh at
     * 2130837740, form one block. Inside it, mm_title_back_ sorts before mm_title_btn_ because a
     * comes before t.
     */
    public static final int mm_title_back_focused = 2130837715;
    public static final int mm_title_back_normal = 2130837716;
    public static final int mm_title_back_pressed = 2130837717;
    public static final int mm_title_btn_compose_normal = 2130837718;
    public static final int mm_title_btn_contact_normal = 2130837719;
    public static final int mm_title_btn_focused = 2130837720;
    public static final int mm_title_btn_gps_history_normal = 2130837721;
    public static final int mm_title_btn_gps_map_normal = 2130837722;
    public static final int mm_title_btn_gps_pause_normal = 2130837723;
    public static final int mm_title_btn_gps_sat_normal = 2130837724;
    public static final int mm_title_btn_gps_start_down = 2130837725;
    public static final int mm_title_btn_gps_start_normal = 2130837726;
    public static final int mm_title_btn_gps_stop_normal = 2130837727;
    public static final int mm_title_btn_menu = 2130837728;
    public static final int mm_title_btn_menu_disable = 2130837729;
    public static final int mm_title_btn_menu_left = 2130837730;
    public static final int mm_title_btn_menu_normal = 2130837731;
    public static final int mm_title_btn_normal = 2130837732;
    public static final int mm_title_btn_pressed = 2130837733;
    public static final int mm_title_btn_qrcode_normal = 2130837734;
    public static final int mm_title_btn_race_normal = 2130837735;
    public static final int mm_title_btn_rank_time = 2130837736;
    public static final int mm_title_btn_rank_type = 2130837737;
    public static final int mm_title_btn_receiver_normal = 2130837738;
    public static final int mm_title_btn_receiver_normal_press = 2130837739;
    public static final int mm_title_btn_refresh = 2130837740;
    public static final int month = 2130837741;
    public static final int month_popup = 2130837742;
    public static final int msg_friend = 2130837743;
    /**
     * msg_move07 at 2130837744 comes before msg_move_00 at 2130837745 because the digit 0 sorts
     * before the underscore. Its name has no underscore before 07, so it does not carry the
     * msg_move_ prefix even though it sits right beside those names.
     */
    public static final int msg_move07 = 2130837744;
    public static final int msg_move_00 = 2130837745;
    public static final int msg_move_01 = 2130837746;
    public static final int msg_move_02 = 2130837747;
    public static final int msg_move_03 = 2130837748;
    public static final int msg_move_unread = 2130837749;
    public static final int msg_msg = 2130837750;
    public static final int msg_race = 2130837751;
    public static final int msg_race1 = 2130837752;
    public static final int msg_state_fail_resend = 2130837753;
    public static final int myfriend = 2130837754;
    public static final int mylocation = 2130837755;
    public static final int nav_btn_fullscreen = 2130837756;
    public static final int nav_btn_fullscreen_normal = 2130837757;
    public static final int nav_btn_fullscreen_pressed = 2130837758;
    public static final int nav_btn_loc_center = 2130837759;
    public static final int nav_btn_loc_center_normal = 2130837760;
    public static final int nav_btn_loc_center_pressed = 2130837761;
    public static final int page = 2130837762;
    public static final int page_now = 2130837763;
    public static final int person = 2130837764;
    /**
     * picbird1 to picbird5 hold 2130837765 to 2130837769, so each picbirdN equals 2130837764 plus
     * N. That arithmetic works only for single digits, since a picbird10 would sort between
     * picbird1 and picbird2.
     */
    public static final int picbird1 = 2130837765;
    public static final int picbird2 = 2130837766;
    public static final int picbird3 = 2130837767;
    public static final int picbird4 = 2130837768;
    public static final int picbird5 = 2130837769;
    public static final int pin = 2130837770;
    public static final int popmenu_btn_icon = 2130837771;
    public static final int popmenu_btn_icon_pressed = 2130837772;
    public static final int preference_first_item = 2130837773;
    public static final int preference_item = 2130837774;
    public static final int preference_last_item = 2130837775;
    public static final int preference_single_item = 2130837776;
    public static final int progressbar_circle_style = 2130837777;
    public static final int progressbar_circle_style1 = 2130837778;
    public static final int pu1 = 2130837779;
    public static final int pu2 = 2130837780;
    public static final int pu3 = 2130837781;
    public static final int qa_race = 2130837782;
    public static final int qa_single = 2130837783;
    public static final int qa_team = 2130837784;
    public static final int qq = 2130837785;
    public static final int question1 = 2130837786;
    public static final int question1_nor = 2130837787;
    public static final int question1_press = 2130837788;
    public static final int race_all = 2130837789;
    public static final int race_center = 2130837790;
    public static final int race_create = 2130837791;
    public static final int race_info_01 = 2130837792;
    public static final int race_left = 2130837793;
    public static final int race_my = 2130837794;
    public static final int race_right = 2130837795;
    /**
     * rank11 at 2130837797 sits between rank1 (2130837796) and rank2 (2130837798), so the rank ids
     * do not follow the numeric order of their suffixes. rank4 ends the numbered run at
     * 2130837800, and rankpos follows at 2130837801.
     */
    public static final int rank1 = 2130837796;
    public static final int rank11 = 2130837797;
    public static final int rank2 = 2130837798;
    public static final int rank3 = 2130837799;
    public static final int rank4 = 2130837800;
    public static final int rankpos = 2130837801;
    public static final int reader_news_one_item = 2130837802;
    public static final int reader_news_singlebg_normal = 2130837803;
    public static final int reader_news_singlebg_pressed = 2130837804;
    public static final int recommend = 2130837805;
    public static final int right = 2130837806;
    public static final int shape_title_bg = 2130837807;
    public static final int share = 2130837808;
    public static final int share_tb_back = 2130837809;
    public static final int share_vp_back = 2130837810;
    public static final int signup_addfriend_whitebtn = 2130837811;
    public static final int signup_addfriend_whitebtn_hl = 2130837812;
    public static final int ssdk_auth_title_back = 2130837813;
    public static final int ssdk_back_arr = 2130837814;
    public static final int ssdk_title_div = 2130837815;
    public static final int step_dial = 2130837816;
    public static final int step_index_icon = 2130837817;
    public static final int step_index_icon1 = 2130837818;
    public static final int step_index_icon_best_yesterday = 2130837819;
    public static final int step_index_icon_mine_yesterday = 2130837820;
    /**
     * The 15 tab_ names fill 2130837821 to 2130837835. Each _on name directly follows its base,
     * for example tab_gps at 2130837826 and tab_gps_on at 2130837827. The exception is
     * tab_find_group, which sorts between tab_find and tab_find_on because g comes before o.
     */
    public static final int tab_find = 2130837821;
    public static final int tab_find_group = 2130837822;
    public static final int tab_find_on = 2130837823;
    public static final int tab_friends = 2130837824;
    public static final int tab_friends_on = 2130837825;
    public static final int tab_gps = 2130837826;
    public static final int tab_gps_on = 2130837827;
    public static final int tab_msg = 2130837828;
    public static final int tab_msg_on = 2130837829;
    public static final int tab_race = 2130837830;
    public static final int tab_race_on = 2130837831;
    public static final int tab_run = 2130837832;
    public static final int tab_run_on = 2130837833;
    public static final int tab_setting = 2130837834;
    public static final int tab_setting_on = 2130837835;
    public static final int test1 = 2130837836;
    public static final int test2 = 2130837837;
    public static final int title_back = 2130837838;
    public static final int title_bar = 2130837839;
    public static final int title_btn_back = 2130837840;
    public static final int title_btn_right = 2130837841;
    public static final int title_function_bg = 2130837842;
    public static final int title_function_leftbg = 2130837843;
    public static final int title_shadow = 2130837844;
    public static final int toast_disconnect_back = 2130837845;
    /**
     * top is 2130837846, and top1 to top4 follow at 2130837847 to 2130837850. topmy comes after
     * them at 2130837851 because digits sort before lowercase letters.
     */
    public static final int top = 2130837846;
    public static final int top1 = 2130837847;
    public static final int top2 = 2130837848;
    public static final int top3 = 2130837849;
    public static final int top4 = 2130837850;
    public static final int topmy = 2130837851;
    public static final int type_bp = 2130837852;
    public static final int type_ecg = 2130837853;
    public static final int type_gluco = 2130837854;
    public static final int type_run = 2130837855;
    public static final int type_weight = 2130837856;
    /**
     * The 34 names from here through the last _write_selector entry share one prefix and fill
     * 2130837857 to 2130837890. The prefix is only part of each name and creates no separate
     * namespace, so these ids can be compared with any other id in the class.
     */
    public static final int umeng_common_gradient_green = 2130837857;
    public static final int umeng_common_gradient_orange = 2130837858;
    public static final int umeng_common_gradient_red = 2130837859;
    public static final int umeng_fb_arrow_right = 2130837860;
    public static final int umeng_fb_back_normal = 2130837861;
    public static final int umeng_fb_back_selected = 2130837862;
    public static final int umeng_fb_back_selector = 2130837863;
    public static final int umeng_fb_bar_bg = 2130837864;
    public static final int umeng_fb_btn_bg_selector = 2130837865;
    public static final int umeng_fb_conversation_bg = 2130837866;
    public static final int umeng_fb_gradient_green = 2130837867;
    public static final int umeng_fb_gradient_orange = 2130837868;
    public static final int umeng_fb_gray_frame = 2130837869;
    public static final int umeng_fb_list_item = 2130837870;
    public static final int umeng_fb_list_item_pressed = 2130837871;
    public static final int umeng_fb_list_item_selector = 2130837872;
    public static final int umeng_fb_logo = 2130837873;
    public static final int umeng_fb_point_new = 2130837874;
    public static final int umeng_fb_point_normal = 2130837875;
    public static final int umeng_fb_reply_left_bg = 2130837876;
    public static final int umeng_fb_reply_right_bg = 2130837877;
    public static final int umeng_fb_see_list_normal = 2130837878;
    public static final int umeng_fb_see_list_pressed = 2130837879;
    public static final int umeng_fb_see_list_selector = 2130837880;
    public static final int umeng_fb_statusbar_icon = 2130837881;
    public static final int umeng_fb_submit_selector = 2130837882;
    public static final int umeng_fb_tick_normal = 2130837883;
    public static final int umeng_fb_tick_selected = 2130837884;
    public static final int umeng_fb_tick_selector = 2130837885;
    public static final int umeng_fb_top_banner = 2130837886;
    public static final int umeng_fb_user_bubble = 2130837887;
    public static final int umeng_fb_write_normal = 2130837888;
    public static final int umeng_fb_write_pressed = 2130837889;
    public static final int umeng_fb_write_selector = 2130837890;
    /**
     * w01 to w06 map to 2130837891 through 2130837896. w_left and w_right follow at 2130837897 and
     * 2130837898 because digits sort before the underscore, and week comes after them because the
     * underscore sorts before lowercase letters.
     */
    public static final int w01 = 2130837891;
    public static final int w02 = 2130837892;
    public static final int w03 = 2130837893;
    public static final int w04 = 2130837894;
    public static final int w05 = 2130837895;
    public static final int w06 = 2130837896;
    public static final int w_left = 2130837897;
    public static final int w_right = 2130837898;
    public static final int week = 2130837899;
    public static final int week_popup = 2130837900;
    public static final int weixin = 2130837901;
    public static final int welcome = 2130837902;
    public static final int white_point = 2130837903;
    public static final int widget_frame1 = 2130837904;
    public static final int world = 2130837905;
    public static final int xlistview_arrow = 2130837906;
    public static final int yixin = 2130837907;
    /**
     * white and black break the alphabetical order but continue the numeric run. The sorted names
     * end at 2130837907, then white takes 2130837908 and black takes 2130837909, the highest value
     * in the class. Any assumption that names and ids share one order fails for these two.
     */
    public static final int white = 2130837908;
    public static final int black = 2130837909;
    /**
     * a is declared last but holds the lowest value, 2130837504, one below addfriend_whitebtn. The
     * value comes only from the literal, not from declaration order, so moving this line changes
     * nothing at run time. The span from a to black is 2130837909 minus 2130837504, which is 405,
     * matching 406 distinct values.
     */
    public static final int a = 2130837504;

    /**
     * The empty public constructor lets code write new R$drawable(), but the instance has no
     * fields of its own. Every id is static and is reached through the class name whether or not
     * an instance exists.
     */
    public R$drawable() {
    }
}
