/*
 * Defines int constants that give view id names a numeric value, so Java code can pass a name such
 * as login_login_btn to Android lookups like findViewById instead of a raw number. Each field is a
 * public static final int with a literal value, so the Java compiler copies the number into every
 * class that reads it rather than reading this class at run time; a class compiled against other
 * values keeps those numbers until it is rebuilt. The class holds no mutable state and no methods,
 * so no call order applies.
 */
package com.drariro.android.lovewalk;

/**
 * The fields are compile-time constants, so they can serve as case labels, letting a click handler
 * switch on View.getId() with case R$id.Btn1 and so on; two fields with equal values in one switch
 * would fail to compile as duplicate labels.
 */
public final class R$id {
    /**
     * Fields are listed by name in character-code order, not by value: capitalized names such as
     * AccountEditText all come before lowercase names such as accound, digits sort before letters,
     * and an underscore sorts after capitals but before lowercase letters, which is why
     * RelativeLayoutIcon precedes RelativeLayout_title. Position has no effect on lookups, which
     * go by name.
     */
    public static final int AccountEditText = 2131296563;
    /**
     * Btn1, Btn2 and Btn3 hold consecutive values 2131296490 to 2131296492, but neighbors by name
     * are often far apart by value, so one id cannot be derived from another by adding an offset.
     */
    public static final int Btn1 = 2131296490;
    public static final int Btn2 = 2131296491;
    public static final int Btn3 = 2131296492;
    /**
     * Button01 is 2131296327 and Button02 is 2131296328, but Button03 jumps to 2131296330; the
     * value between them, 2131296329, belongs to nochallenge.
     */
    public static final int Button01 = 2131296327;
    public static final int Button02 = 2131296328;
    public static final int Button03 = 2131296330;
    /**
     * Button1 and button1 differ only in case; Java names are case-sensitive, so they are separate
     * fields with different values, 2131296687 and 2131296539, and using the wrong one still
     * compiles but looks up another view. ImageView1 and imageView1, TextView1 and textView1,
     * LinearLayout1 and linearLayout1, and RelativeLayout1 and relativeLayout1 form pairs of the
     * same kind.
     */
    public static final int Button1 = 2131296687;
    public static final int ImageView = 2131296482;
    public static final int ImageView01 = 2131296315;
    public static final int ImageView02 = 2131296311;
    public static final int ImageView03 = 2131296312;
    public static final int ImageView04 = 2131296314;
    public static final int ImageView05 = 2131296345;
    public static final int ImageView06 = 2131296353;
    public static final int ImageView07 = 2131296459;
    public static final int ImageView08 = 2131296463;
    public static final int ImageView09 = 2131296619;
    /**
     * ImageView1 (2131296359) and ImageView10 (2131296623) are neighbors by name because '1' is
     * followed by '0' in the second, yet their values differ by 264; name order tells nothing
     * about numeric order.
     */
    public static final int ImageView1 = 2131296359;
    public static final int ImageView10 = 2131296623;
    public static final int ImageView11 = 2131296627;
    /**
     * ImageViewSat is 2131296660 and TextViewSat is 2131296661, one apart by value though far
     * apart in this listing.
     */
    public static final int ImageViewSat = 2131296660;
    public static final int LinearLayout01 = 2131296458;
    public static final int LinearLayout1 = 2131296427;
    public static final int LinearLayout3 = 2131296650;
    public static final int NickEditText = 2131296564;
    public static final int Progress_center_rote = 2131296446;
    public static final int PwdEditText = 2131296565;
    public static final int PwdEnsureEditText = 2131296566;
    public static final int RelativeLayout01 = 2131296331;
    public static final int RelativeLayout1 = 2131296642;
    public static final int RelativeLayoutIcon = 2131296689;
    public static final int RelativeLayout_title = 2131296334;
    /**
     * The TextView0N names are not numbered in value order: TextView01 is 2131296316, TextView02
     * is 2131296682 and TextView03 is 2131296616, so only the value, not the digits in a name,
     * decides which view a lookup finds.
     */
    public static final int TextView01 = 2131296316;
    public static final int TextView02 = 2131296682;
    public static final int TextView03 = 2131296616;
    public static final int TextView04 = 2131296462;
    public static final int TextView05 = 2131296351;
    public static final int TextView06 = 2131296629;
    public static final int TextView07 = 2131296460;
    public static final int TextView08 = 2131296355;
    public static final int TextView1 = 2131296666;
    public static final int TextView10 = 2131296464;
    public static final int TextView11 = 2131296461;
    public static final int TextView16 = 2131296350;
    public static final int TextView2 = 2131296667;
    public static final int TextView21 = 2131296348;
    public static final int TextView23 = 2131296346;
    public static final int TextView25 = 2131296354;
    public static final int TextViewInfo = 2131296740;
    public static final int TextViewSat = 2131296661;
    public static final int TextViewTitle = 2131296282;
    /**
     * Lowercase names begin here; accound (2131296406), nick (2131296407) and mobile (2131296408)
     * are consecutive by value though scattered by name.
     */
    public static final int accound = 2131296406;
    public static final int addsearch = 2131296502;
    public static final int age = 2131296393;
    public static final int agevalue = 2131296394;
    public static final int allrank = 2131296317;
    public static final int allrankimg = 2131296318;
    public static final int anim_text = 2131296645;
    /**
     * appTextView1 is 2131296651 and appTextView2 skips to 2131296655 because
     * app_widget_4_col_tv_dist_pref, app_widget_4_col_last_run and app_widget_4_col_tv_runs_2 take
     * 2131296652 to 2131296654; appwidget_4_col sits just below at 2131296649.
     */
    public static final int appTextView1 = 2131296651;
    public static final int appTextView2 = 2131296655;
    public static final int appTextView3 = 2131296656;
    public static final int app_widget_4_col_last_run = 2131296653;
    public static final int app_widget_4_col_tv_dist_pref = 2131296652;
    public static final int app_widget_4_col_tv_runs_2 = 2131296654;
    public static final int appwidget_4_col = 2131296649;
    /**
     * auto_focus holds the smallest value here, 2131296256, which is 0x7F090000 in hex; the
     * largest, xlistview_header_progressbar, is 2131296772, 516 higher, so all values share the
     * upper 16 bits 0x7F09, differ only in the low 16 bits from 0 to 516, and stay 16186875 below
     * Integer.MAX_VALUE.
     */
    public static final int auto_focus = 2131296256;
    public static final int avatar = 2131296590;
    public static final int avatarimg = 2131296592;
    public static final int back = 2131296562;
    public static final int bind_layout = 2131296574;
    /**
     * bind_wechatmoments, iv_wechatmoments and pb_wechatmoments hold 2131296611 to 2131296613, and
     * the other four bind_ service names follow the same rising bind_, iv_, pb_ order up to
     * pb_yixin at 2131296630, though TextView03, ImageView09, ImageView10, ImageView11 and
     * TextView06 fall between some of them; bind_layout (2131296574) and bind_type (2131296575)
     * lie outside that run.
     */
    public static final int bind_qzone = 2131296622;
    public static final int bind_sinaweibo = 2131296614;
    public static final int bind_tencentweibo = 2131296618;
    public static final int bind_type = 2131296575;
    public static final int bind_wechatmoments = 2131296611;
    public static final int bind_yixin = 2131296626;
    public static final int btlistView = 2131296288;
    public static final int btn_bt_showmenu = 2131296283;
    public static final int btn_refresh = 2131296430;
    public static final int btn_right = 2131296444;
    public static final int btn_save = 2131296595;
    public static final int btsearchAddress = 2131296693;
    public static final int btsearchName = 2131296691;
    public static final int btsearchPair = 2131296694;
    public static final int button1 = 2131296539;
    public static final int button_left = 2131296270;
    public static final int button_right = 2131296333;
    public static final int challenge = 2131296326;
    public static final int change_period_btn = 2131296470;
    /**
     * The day, week and month pairs run 2131296726 to 2131296731 with each _txt one above its
     * _btn; by value the order is day, week, month, while by name it is day, month, week.
     * change_period_btn stands apart at 2131296470.
     */
    public static final int change_period_day_btn = 2131296726;
    public static final int change_period_day_txt = 2131296727;
    public static final int change_period_month_btn = 2131296730;
    public static final int change_period_month_txt = 2131296731;
    public static final int change_period_week_btn = 2131296728;
    public static final int change_period_week_txt = 2131296729;
    public static final int checkBox1 = 2131296524;
    public static final int clubname = 2131296476;
    public static final int code = 2131296569;
    public static final int contact_search_account_recommend_friend_btn = 2131296506;
    public static final int content = 2131296325;
    public static final int create_title = 2131296493;
    public static final int cursor = 2131296368;
    public static final int curversion = 2131296579;
    public static final int data_listView = 2131296487;
    public static final int data_listView2 = 2131296488;
    public static final int date = 2131296469;
    public static final int date_bar = 2131296467;
    public static final int date_text_container = 2131296468;
    public static final int datetime = 2131296720;
    public static final int datetimetext = 2131296719;
    /**
     * decode, decode_failed and decode_succeeded take 2131296257 to 2131296259, just after
     * auto_focus, and with encode_failed, encode_succeeded, launch_product_query, quit,
     * restart_preview, return_scan_result and the two search_book_contents names they fill
     * 2131296257 through 2131296267 without a gap.
     */
    public static final int decode = 2131296257;
    public static final int decode_failed = 2131296258;
    public static final int decode_succeeded = 2131296259;
    public static final int detail = 2131296441;
    public static final int device = 2131296276;
    public static final int device_layout = 2131296597;
    public static final int device_type = 2131296295;
    public static final int deviceinfo = 2131296290;
    public static final int devicetip = 2131296289;
    public static final int divide = 2131296478;
    public static final int divider = 2131296471;
    public static final int download_fail_tips = 2131296440;
    public static final int encode_failed = 2131296260;
    public static final int encode_succeeded = 2131296261;
    /**
     * exitBtn0 (2131296301) and exitBtn1 (2131296302) follow exit_layout (2131296300), while
     * exit_layout2 is 2131296489, so its trailing 2 does not place it near the first.
     */
    public static final int exitBtn0 = 2131296301;
    public static final int exitBtn1 = 2131296302;
    public static final int exit_layout = 2131296300;
    public static final int exit_layout2 = 2131296489;
    public static final int fb = 2131296580;
    public static final int findimageView5 = 2131296322;
    public static final int findnew_club = 2131296313;
    public static final int findnew_group = 2131296310;
    public static final int flipper_scrollTitle = 2131296738;
    public static final int foot = 2131296683;
    public static final int forget_passwd = 2131296403;
    public static final int frame_title = 2131296560;
    public static final int friend = 2131296303;
    public static final int friendimg = 2131296304;
    public static final int gps = 2131296702;
    public static final int gpsKm = 2131296700;
    public static final int gpsStart = 2131296704;
    public static final int gpsTime = 2131296703;
    public static final int gps_detail = 2131296336;
    public static final int group_add_btn = 2131296500;
    public static final int group_name = 2131296495;
    /**
     * head1 to head6 each sit one below name1 to name6, e.g. head1 2131296552 and name1
     * 2131296553, but the pairs are not in index order: head3 is lowest at 2131296547 and head5
     * highest at 2131296558, while plain head is 2131296551.
     */
    public static final int head = 2131296551;
    public static final int head1 = 2131296552;
    public static final int head2 = 2131296554;
    public static final int head3 = 2131296547;
    public static final int head4 = 2131296549;
    public static final int head5 = 2131296558;
    public static final int head6 = 2131296556;
    public static final int heightvalue = 2131296396;
    public static final int help = 2131296581;
    public static final int hint = 2131296494;
    public static final int hintText1 = 2131296287;
    public static final int hintinfo = 2131296610;
    public static final int image = 2131296634;
    public static final int image1 = 2131296437;
    public static final int image2 = 2131296706;
    public static final int imageButton_title = 2131296561;
    public static final int imageLeft = 2131296643;
    public static final int imageRight = 2131296644;
    public static final int imageView0 = 2131296733;
    public static final int imageView1 = 2131296294;
    public static final int imageView2 = 2131296306;
    public static final int imageView3 = 2131296309;
    public static final int imageView4 = 2131296319;
    public static final int imageView5 = 2131296398;
    public static final int imageView6 = 2131296401;
    public static final int imageView7 = 2131296536;
    public static final int imageView9 = 2131296591;
    public static final int image_slide_page = 2131296511;
    public static final int img = 2131296707;
    public static final int imgbtn1 = 2131296516;
    public static final int imgbtn2 = 2131296527;
    public static final int info = 2131296568;
    public static final int intro = 2131296695;
    public static final int invited_members = 2131296525;
    public static final int item_loading_pb = 2131296439;
    /**
     * lay0, iv0 and tv0 hold 2131296411 to 2131296413, and each higher index adds 3, giving lay4,
     * iv4 and tv4 at 2131296423 to 2131296425; iv5 breaks the run at 2131296680 and has no lay5 or
     * tv5.
     */
    public static final int iv0 = 2131296412;
    public static final int iv1 = 2131296415;
    public static final int iv2 = 2131296418;
    public static final int iv3 = 2131296421;
    public static final int iv4 = 2131296424;
    public static final int iv5 = 2131296680;
    public static final int ivCode = 2131296537;
    public static final int ivFullscreen = 2131296340;
    public static final int ivPause = 2131296379;
    public static final int ivQuestion = 2131296457;
    public static final int ivRuntype = 2131296376;
    public static final int ivVoice = 2131296371;
    public static final int iv_always_center = 2131296385;
    public static final int iv_always_full = 2131296384;
    public static final int iv_map = 2131296358;
    public static final int iv_qzone = 2131296624;
    public static final int iv_sinaweibo = 2131296615;
    public static final int iv_tencent_weibo = 2131296620;
    public static final int iv_wechatmoments = 2131296612;
    public static final int iv_yixin = 2131296628;
    public static final int launch_product_query = 2131296262;
    public static final int lay0 = 2131296411;
    public static final int lay1 = 2131296414;
    public static final int lay2 = 2131296417;
    public static final int lay3 = 2131296420;
    public static final int lay4 = 2131296423;
    public static final int layQR = 2131296538;
    public static final int lay_bottom = 2131296381;
    public static final int lay_frame = 2131296324;
    public static final int lay_map = 2131296337;
    public static final int lay_middle = 2131296369;
    public static final int lay_middle_1 = 2131296370;
    public static final int lay_middle_2 = 2131296372;
    public static final int lay_middle_3 = 2131296374;
    public static final int lay_middle_31 = 2131296375;
    public static final int lay_middle_32 = 2131296378;
    public static final int lay_top = 2131296365;
    public static final int laybot1 = 2131296383;
    public static final int layout_circle_images = 2131296513;
    public static final int layout_image = 2131296509;
    public static final int layout_test1 = 2131296357;
    public static final int layout_title_text = 2131296510;
    public static final int laypager = 2131296366;
    public static final int left_arrow = 2131296472;
    public static final int linearLayout1 = 2131296339;
    public static final int linearLayout2 = 2131296681;
    public static final int linearLayout_day_detail = 2131296474;
    public static final int linearLayout_divider = 2131296514;
    public static final int linearLayout_progress = 2131296344;
    public static final int linearlayout_images_slide = 2131296507;
    public static final int list = 2131296529;
    public static final int listView = 2131296736;
    public static final int listView1 = 2131296431;
    public static final int listViewGroup = 2131296501;
    public static final int listViewfriend = 2131296445;
    public static final int load = 2131296684;
    public static final int loginRoot = 2131296268;
    public static final int login_login_btn = 2131296404;
    public static final int login_passwd_edit = 2131296296;
    public static final int login_top_layout = 2131296269;
    public static final int login_user_edit = 2131296291;
    public static final int main = 2131296739;
    public static final int mainFrame = 2131296409;
    public static final int mainui = 2131296410;
    /**
     * main_dialog_layout0 is 2131296732, far above main_dialog_layout1 to main_dialog_layout3 at
     * 2131296636 to 2131296638 and main_dialog_layout4 to main_dialog_layout6 at 2131296662 to
     * 2131296664, so index 0 is not the lowest value.
     */
    public static final int main_dialog_layout = 2131296635;
    public static final int main_dialog_layout0 = 2131296732;
    public static final int main_dialog_layout1 = 2131296636;
    public static final int main_dialog_layout2 = 2131296637;
    public static final int main_dialog_layout3 = 2131296638;
    public static final int main_dialog_layout4 = 2131296662;
    public static final int main_dialog_layout5 = 2131296663;
    public static final int main_dialog_layout6 = 2131296664;
    /**
     * By value the order is main_login_btn 2131296639, main_regist_btn 2131296640,
     * main_noregist_btn 2131296641, unlike their name order.
     */
    public static final int main_login_btn = 2131296639;
    public static final int main_noregist_btn = 2131296641;
    public static final int main_regist_btn = 2131296640;
    public static final int mall = 2131296576;
    public static final int mapType = 2131296343;
    public static final int menu_close = 2131296657;
    public static final int menu_close_btn = 2131296658;
    public static final int message = 2131296320;
    public static final int messageimg = 2131296321;
    public static final int messagetext = 2131296323;
    public static final int mobile = 2131296408;
    public static final int mobileList = 2131296532;
    public static final int mobilevalue = 2131296593;
    public static final int mode = 2131296400;
    public static final int modevalue = 2131296402;
    public static final int more = 2131296685;
    public static final int msg_title = 2131296429;
    /**
     * myMapView1 is 2131296382 while myMapView2 is lower at 2131296338.
     */
    public static final int myMapView1 = 2131296382;
    public static final int myMapView2 = 2131296338;
    public static final int myText1 = 2131296335;
    public static final int myText11 = 2131296332;
    public static final int mybird = 2131296475;
    public static final int mycomment = 2131296466;
    public static final int name = 2131296496;
    public static final int name1 = 2131296553;
    public static final int name2 = 2131296555;
    public static final int name3 = 2131296548;
    public static final int name4 = 2131296550;
    public static final int name5 = 2131296559;
    public static final int name6 = 2131296557;
    public static final int new_gname_setting = 2131296498;
    public static final int newname_edit_setting = 2131296596;
    public static final int newname_setting = 2131296609;
    public static final int news_content = 2131296442;
    public static final int news_date = 2131296436;
    public static final int news_html = 2131296443;
    public static final int news_image = 2131296438;
    public static final int news_item_brief = 2131296717;
    public static final int news_item_date = 2131296715;
    public static final int news_item_detail = 2131296718;
    public static final int news_item_image = 2131296716;
    public static final int news_title = 2131296435;
    public static final int news_unread = 2131296714;
    public static final int nick = 2131296407;
    public static final int nickname = 2131296588;
    public static final int nickvalue = 2131296589;
    public static final int nochallenge = 2131296329;
    public static final int numsearch = 2131296503;
    public static final int open = 2131296710;
    public static final int operation = 2131296712;
    public static final int page0 = 2131296544;
    public static final int page1 = 2131296545;
    public static final int page2 = 2131296648;
    public static final int pagertitle = 2131296647;
    public static final int param = 2131296573;
    public static final int pass = 2131296277;
    public static final int pb_qzone = 2131296625;
    public static final int pb_sinaweibo = 2131296617;
    public static final int pb_tencentweibo = 2131296621;
    public static final int pb_wechatmoments = 2131296613;
    public static final int pb_yixin = 2131296630;
    public static final int personal = 2131296499;
    public static final int phone = 2131296686;
    public static final int pos_relative = 2131296485;
    public static final int preview_view = 2131296272;
    public static final int procontent = 2131296709;
    public static final int progressBar = 2131296540;
    public static final int progressBar1 = 2131296724;
    public static final int progressbar_Horizontal = 2131296632;
    public static final int proname = 2131296708;
    public static final int pwd = 2131296594;
    /**
     * pwd_old, pwd_new1 and pwd_new2 are consecutive at 2131296583 to 2131296585.
     */
    public static final int pwd_new1 = 2131296584;
    public static final int pwd_new2 = 2131296585;
    public static final int pwd_old = 2131296583;
    public static final int qq = 2131296533;
    public static final int quit = 2131296263;
    public static final int race_content = 2131296526;
    public static final int race_image = 2131296520;
    public static final int race_image_title = 2131296522;
    public static final int race_join_btn = 2131296528;
    public static final int race_members = 2131296531;
    public static final int race_player = 2131296523;
    public static final int race_status = 2131296530;
    public static final int racebegin = 2131296517;
    public static final int racend = 2131296519;
    public static final int racenum = 2131296723;
    public static final int racenumtext = 2131296722;
    public static final int racetitle = 2131296515;
    public static final int rankTime = 2131296479;
    public static final int rankType = 2131296477;
    public static final int rankUpdate = 2131296480;
    /**
     * The rank_friend_ and rank_all_ name and score fields fill 2131296668 to 2131296679, each
     * score one above its name, e.g. rank_friend_one_name 2131296668 and rank_friend_one_score
     * 2131296669; rank_friend_one_steps is outside the block at 2131296360.
     */
    public static final int rank_all_one_name = 2131296674;
    public static final int rank_all_one_score = 2131296675;
    public static final int rank_all_three_name = 2131296678;
    public static final int rank_all_three_score = 2131296679;
    public static final int rank_all_two_name = 2131296676;
    public static final int rank_all_two_score = 2131296677;
    public static final int rank_friend_one_name = 2131296668;
    public static final int rank_friend_one_score = 2131296669;
    public static final int rank_friend_one_steps = 2131296360;
    public static final int rank_friend_three_name = 2131296672;
    public static final int rank_friend_three_score = 2131296673;
    public static final int rank_friend_two_name = 2131296670;
    public static final int rank_friend_two_score = 2131296671;
    public static final int rank_name = 2131296483;
    public static final int rank_pos = 2131296486;
    public static final int rank_step = 2131296484;
    public static final int rankback = 2131296697;
    public static final int rankbar = 2131296699;
    public static final int reader_app_item_time_tv = 2131296713;
    public static final int recommend = 2131296307;
    public static final int recommendimg = 2131296308;
    public static final int relative0 = 2131296284;
    public static final int relative1 = 2131296286;
    public static final int relativeLayout1 = 2131296690;
    public static final int relativeLayout2 = 2131296692;
    public static final int relative_my = 2131296481;
    public static final int relative_top = 2131296696;
    /**
     * relativelayout_image_slide (2131296508), relativelayout_images_slide (2131296541) and
     * linearlayout_images_slide (2131296507) differ by a letter or two but hold different values,
     * so a misspelled choice compiles and finds another view.
     */
    public static final int relativelayout_image_slide = 2131296508;
    public static final int relativelayout_images_slide = 2131296541;
    public static final int relativelayout_infomation = 2131296546;
    public static final int resend = 2131296571;
    public static final int restart_preview = 2131296264;
    public static final int return_scan_result = 2131296265;
    public static final int right_arrow = 2131296473;
    public static final int right_btn = 2131296271;
    public static final int rlayout_setting_bluetooth = 2131296604;
    public static final int scanbtn = 2131296280;
    public static final int scrollView1 = 2131296279;
    public static final int scrollView2 = 2131296433;
    public static final int search = 2131296285;
    public static final int search_account_et = 2131296505;
    public static final int search_book_contents_failed = 2131296266;
    public static final int search_book_contents_succeeded = 2131296267;
    public static final int searchimg = 2131296305;
    public static final int searchtitle = 2131296504;
    public static final int set_listView1 = 2131296428;
    /**
     * setting_bluetooth (2131296606) and setting_bluetoothl (2131296605) differ by one trailing
     * letter and by one in value, with rlayout_setting_bluetooth just below at 2131296604.
     */
    public static final int setting_bluetooth = 2131296606;
    public static final int setting_bluetoothl = 2131296605;
    public static final int setting_data_update = 2131296608;
    public static final int setting_dataupdate_layout = 2131296607;
    public static final int setting_device = 2131296292;
    public static final int setting_devicetype = 2131296293;
    public static final int setting_lag_layout = 2131296598;
    public static final int setting_update = 2131296601;
    public static final int setting_version = 2131296602;
    public static final int setting_version_img = 2131296603;
    /**
     * sex 2131296391 through modevalue 2131296402 form one run in which each of sex, age, weight
     * and mode is followed by its ...value name, stature by heightvalue, except that imageView5
     * (2131296398) sits between weight and weightvalue and imageView6 (2131296401) between mode
     * and modevalue.
     */
    public static final int sex = 2131296391;
    public static final int sexvalue = 2131296392;
    public static final int skip = 2131296297;
    public static final int sns_bind = 2131296572;
    public static final int sponsor = 2131296721;
    public static final int stature = 2131296395;
    public static final int status_view = 2131296275;
    public static final int step_dial = 2131296448;
    public static final int step_index_best_yesterday = 2131296456;
    public static final int step_index_mine_yesterday = 2131296455;
    public static final int step_index_today = 2131296454;
    public static final int step_screen_shot = 2131296447;
    public static final int sub = 2131296567;
    public static final int submit = 2131296278;
    public static final int tech = 2131296582;
    public static final int text = 2131296711;
    public static final int text1 = 2131296688;
    public static final int textView = 2131296737;
    public static final int textView1 = 2131296298;
    public static final int textView2 = 2131296299;
    public static final int textView3 = 2131296518;
    public static final int textView4 = 2131296705;
    public static final int textView5 = 2131296465;
    public static final int textViewIID = 2131296659;
    /**
     * The unsuffixed textView_stepnum, textView_duration, textView_distance and textView_cal take
     * 2131296347 to 2131296356 with gaps, while the ...1 variants, textView_hr1 included, fill
     * 2131296386 to 2131296390 without gaps; textView_hr1 has no plain counterpart.
     */
    public static final int textView_cal = 2131296356;
    public static final int textView_cal1 = 2131296390;
    public static final int textView_distance = 2131296352;
    public static final int textView_distance1 = 2131296389;
    public static final int textView_duration = 2131296349;
    public static final int textView_duration1 = 2131296386;
    public static final int textView_hr1 = 2131296388;
    public static final int textView_stepnum = 2131296347;
    public static final int textView_stepnum1 = 2131296387;
    public static final int textView_title = 2131296405;
    public static final int text_calorie = 2131296363;
    public static final int text_distance = 2131296362;
    public static final int text_duration = 2131296361;
    public static final int text_steps = 2131296665;
    public static final int timecount = 2131296570;
    public static final int title = 2131296281;
    public static final int title0 = 2131296734;
    public static final int title1 = 2131296735;
    public static final int title_ll_in_image = 2131296521;
    public static final int titletext = 2131296497;
    public static final int toggleButton1 = 2131296432;
    public static final int topLayout = 2131296633;
    public static final int topSlot = 2131296434;
    public static final int topnum = 2131296698;
    public static final int tv0 = 2131296413;
    public static final int tv1 = 2131296416;
    public static final int tv2 = 2131296419;
    public static final int tv3 = 2131296422;
    public static final int tv4 = 2131296425;
    public static final int tvPause = 2131296380;
    public static final int tvRuntype = 2131296377;
    public static final int tvSlideTitle = 2131296512;
    public static final int tvStart = 2131296373;
    public static final int tvTitle = 2131296725;
    public static final int tv_comment2 = 2131296364;
    public static final int tv_hint = 2131296426;
    public static final int tv_language = 2131296599;
    /**
     * tv_target through tv_yesterday_best run 2131296449 to 2131296453, and tv_yesterday_best0
     * (2131296452) sits just below tv_yesterday_best (2131296453); the step_index_ names follow at
     * 2131296454 to 2131296456.
     */
    public static final int tv_target = 2131296449;
    public static final int tv_today = 2131296450;
    public static final int tv_version_txt = 2131296600;
    public static final int tv_yesterday = 2131296451;
    public static final int tv_yesterday_best = 2131296453;
    public static final int tv_yesterday_best0 = 2131296452;
    public static final int txtResult = 2131296274;
    /**
     * The umeng_common_ and umeng_fb_ names fill 2131296741 through 2131296763 without a gap, the
     * common ids below the fb ids.
     */
    public static final int umeng_common_icon_view = 2131296741;
    public static final int umeng_common_notification = 2131296745;
    public static final int umeng_common_notification_controller = 2131296742;
    public static final int umeng_common_progress_bar = 2131296748;
    public static final int umeng_common_progress_text = 2131296747;
    public static final int umeng_common_rich_notification_cancel = 2131296744;
    public static final int umeng_common_rich_notification_continue = 2131296743;
    public static final int umeng_common_title = 2131296746;
    public static final int umeng_fb_back = 2131296750;
    public static final int umeng_fb_contact_header = 2131296749;
    public static final int umeng_fb_contact_info = 2131296752;
    public static final int umeng_fb_contact_update_at = 2131296753;
    public static final int umeng_fb_conversation_contact_entry = 2131296755;
    public static final int umeng_fb_conversation_header = 2131296754;
    public static final int umeng_fb_conversation_list_wrapper = 2131296756;
    public static final int umeng_fb_conversation_umeng_logo = 2131296761;
    public static final int umeng_fb_list_reply_header = 2131296762;
    public static final int umeng_fb_reply_content = 2131296760;
    public static final int umeng_fb_reply_content_wrapper = 2131296758;
    public static final int umeng_fb_reply_date = 2131296763;
    public static final int umeng_fb_reply_list = 2131296757;
    public static final int umeng_fb_save = 2131296751;
    public static final int umeng_fb_send = 2131296759;
    public static final int unit = 2131296701;
    public static final int upgrade = 2131296578;
    public static final int username = 2131296586;
    public static final int uservalue = 2131296587;
    public static final int vPager = 2131296367;
    public static final int viewfinder_view = 2131296273;
    public static final int viewparent = 2131296542;
    /**
     * viewparent (2131296542) and viewpager (2131296543) are adjacent, while vPager (2131296367)
     * and whatsnew_viewpager (2131296646) are separate ids despite similar names.
     */
    public static final int viewpager = 2131296543;
    public static final int web = 2131296577;
    public static final int webView1 = 2131296631;
    public static final int weight = 2131296397;
    public static final int weightvalue = 2131296399;
    public static final int weixin = 2131296534;
    public static final int whatsnew_viewpager = 2131296646;
    /**
     * The xlistview_ names take the last nine values, 2131296764 to 2131296772, with every footer
     * id below every header id.
     */
    public static final int xlistview_footer_content = 2131296764;
    public static final int xlistview_footer_hint_textview = 2131296766;
    public static final int xlistview_footer_progressbar = 2131296765;
    public static final int xlistview_header_arrow = 2131296771;
    public static final int xlistview_header_content = 2131296767;
    public static final int xlistview_header_hint_textview = 2131296769;
    public static final int xlistview_header_progressbar = 2131296772;
    public static final int xlistview_header_text = 2131296768;
    public static final int xlistview_header_time = 2131296770;
    public static final int yixin = 2131296535;
    /**
     * zoom_in (2131296341) and zoom_out (2131296342) are one apart, between ivFullscreen at
     * 2131296340 and mapType at 2131296343.
     */
    public static final int zoom_in = 2131296341;
    public static final int zoom_out = 2131296342;
}
