/*
 * Holds the integer IDs of the layout resources, which code passes to calls such as
 * Activity.setContentView or LayoutInflater.inflate to find the matching layout XML. Each value
 * packs three fields: the top byte 0x7f marks the app's own package, the next byte 0x03 marks the
 * layout type, and the low 16 bits hold an index. Entries are in alphabetical order, and their
 * indexes rise with that order from 0x0000 to 0x007e, so the table holds 127 layouts. Lookup
 * depends on these numbers matching the packaged resource table, so a value changed by hand here
 * would point at the wrong layout or at none.
 */
package com.drariro.android.lovewalk;

/**
 * The class is final and holds only static final int fields, so callers use its constants and
 * never create an instance.
 */
public final class R$layout {
	/**
	 * Worked split of the first entry: 0x7f030000 gives package 0x7f, type 0x03 and index 0; the
	 * next entry, 0x7f030001, is index 1.
	 */
	public static final int activity_camera_scan = 0x7f030000;
	public static final int activity_device_binding = 0x7f030001;
	public static final int activity_device_binding_s = 0x7f030002;
	public static final int activity_device_blue = 0x7f030003;
	public static final int activity_device_info = 0x7f030004;
	public static final int activity_device_type = 0x7f030005;
	public static final int activity_device_type_s = 0x7f030006;
	public static final int activity_exit_dialog = 0x7f030007;
	public static final int activity_find_new = 0x7f030008;
	public static final int activity_gift = 0x7f030009;
	public static final int activity_gps_history = 0x7f03000a;
	public static final int activity_gps_history_detail = 0x7f03000b;
	public static final int activity_gps_result = 0x7f03000c;
	public static final int activity_gps_sport = 0x7f03000d;
	public static final int activity_gps_sport_low = 0x7f03000e;
	public static final int activity_inituser = 0x7f03000f;
	public static final int activity_login = 0x7f030010;
	public static final int activity_mail_pass = 0x7f030011;
	public static final int activity_main_ui = 0x7f030012;
	public static final int activity_mall = 0x7f030013;
	public static final int activity_msg_friend = 0x7f030014;
	public static final int activity_msg_move = 0x7f030015;
	public static final int activity_msg_move_info = 0x7f030016;
	public static final int activity_my_friend = 0x7f030017;
	public static final int activity_ped_brief = 0x7f030018;
	public static final int activity_ped_club = 0x7f030019;
	public static final int activity_ped_friend = 0x7f03001a;
	public static final int activity_ped_friend_add = 0x7f03001b;
	public static final int activity_ped_friend_bottom = 0x7f03001c;
	public static final int activity_ped_friend_group_create = 0x7f03001d;
	public static final int activity_ped_friend_group_detail = 0x7f03001e;
	public static final int activity_ped_friend_group_edit = 0x7f03001f;
	public static final int activity_ped_friend_group_manage = 0x7f030020;
	public static final int activity_ped_friend_group_trans = 0x7f030021;
	public static final int activity_ped_friend_invite = 0x7f030022;
	public static final int activity_ped_friend_search = 0x7f030023;
	public static final int activity_ped_friend_search_result = 0x7f030024;
	public static final int activity_ped_group = 0x7f030025;
	public static final int activity_ped_msg_sort = 0x7f030026;
	public static final int activity_ped_race = 0x7f030027;
	public static final int activity_ped_race_create = 0x7f030028;
	public static final int activity_ped_race_friend = 0x7f030029;
	public static final int activity_ped_race_info = 0x7f03002a;
	public static final int activity_ped_race_info_my = 0x7f03002b;
	public static final int activity_ped_recommend = 0x7f03002c;
	public static final int activity_ped_recommendmobile = 0x7f03002d;
	public static final int activity_ped_result = 0x7f03002e;
	public static final int activity_ped_scan_friend = 0x7f03002f;
	public static final int activity_ped_world = 0x7f030030;
	public static final int activity_public = 0x7f030031;
	public static final int activity_race_center = 0x7f030032;
	public static final int activity_register = 0x7f030033;
	public static final int activity_register_mail = 0x7f030034;
	public static final int activity_register_normal = 0x7f030035;
	public static final int activity_register_verification = 0x7f030036;
	public static final int activity_setting = 0x7f030037;
	public static final int activity_setting_device = 0x7f030038;
	public static final int activity_setting_modifypwd = 0x7f030039;
	public static final int activity_setting_modifyuser = 0x7f03003a;
	public static final int activity_setting_name_modify = 0x7f03003b;
	public static final int activity_setting_new_param = 0x7f03003c;
	public static final int activity_setting_phone_modify = 0x7f03003d;
	public static final int activity_setting_sns = 0x7f03003e;
	public static final int activity_setting_tech = 0x7f03003f;
	public static final int activity_start = 0x7f030040;
	public static final int activity_top_right = 0x7f030041;
	public static final int activity_top_right_brief = 0x7f030042;
	public static final int activity_webview = 0x7f030043;
	public static final int activity_welcome = 0x7f030044;
	/**
	 * The six numbered whats entries take the consecutive indexes 0x45 through 0x4a, directly
	 * before whats_door at 0x4b, because the digits sort before the underscore.
	 */
	public static final int activity_whats1 = 0x7f030045;
	public static final int activity_whats2 = 0x7f030046;
	public static final int activity_whats3 = 0x7f030047;
	public static final int activity_whats4 = 0x7f030048;
	public static final int activity_whats5 = 0x7f030049;
	public static final int activity_whats6 = 0x7f03004a;
	public static final int activity_whats_door = 0x7f03004b;
	public static final int activity_whatsnew_viewpager = 0x7f03004c;
	/**
	 * The only entry starting with appwidget; it falls at index 0x4d because it sorts after every
	 * activity_ name and before dialog_exit.
	 */
	public static final int appwidget_4_col = 0x7f03004d;
	public static final int dialog_exit = 0x7f03004e;
	public static final int dialog_main_top_right_gps = 0x7f03004f;
	public static final int dialog_msg_cup = 0x7f030050;
	public static final int dialog_msg_rank = 0x7f030051;
	public static final int dialog_ped_recommend = 0x7f030052;
	public static final int dialog_ped_share = 0x7f030053;
	public static final int layout_friend_group = 0x7f030054;
	public static final int listview_footer = 0x7f030055;
	public static final int listview_item_add_friend = 0x7f030056;
	public static final int listview_item_bt = 0x7f030057;
	public static final int listview_item_club = 0x7f030058;
	public static final int listview_item_data_details = 0x7f030059;
	public static final int listview_item_data_simple = 0x7f03005a;
	public static final int listview_item_friend_invite = 0x7f03005b;
	public static final int listview_item_friend_result = 0x7f03005c;
	public static final int listview_item_gps_history = 0x7f03005d;
	public static final int listview_item_group = 0x7f03005e;
	public static final int listview_item_group_trans = 0x7f03005f;
	public static final int listview_item_mall = 0x7f030060;
	public static final int listview_item_msg = 0x7f030061;
	public static final int listview_item_msg_move = 0x7f030062;
	public static final int listview_item_race = 0x7f030063;
	public static final int listview_item_rec_mobile = 0x7f030064;
	public static final int loading = 0x7f030065;
	public static final int popup_change_period = 0x7f030066;
	public static final int popup_club_top_right = 0x7f030067;
	public static final int popup_device_top_right = 0x7f030068;
	public static final int popup_exit_from_settings = 0x7f030069;
	public static final int popup_findnew_group_detail_top_right = 0x7f03006a;
	public static final int popup_findnew_group_top_right = 0x7f03006b;
	public static final int popup_friend_top_right = 0x7f03006c;
	public static final int popup_group_top_right = 0x7f03006d;
	public static final int popup_menu = 0x7f03006e;
	public static final int popup_menu_item = 0x7f03006f;
	public static final int popup_race_top_right = 0x7f030070;
	public static final int popup_scanfriend_top_right = 0x7f030071;
	public static final int public_notice = 0x7f030072;
	public static final int toast_disconnect_view = 0x7f030073;
	/**
	 * Entries starting with umeng_ are not grouped apart: they take the same 0x03 type byte and
	 * follow the alphabetical index order between toast_disconnect_view and view_gps_1.
	 */
	public static final int umeng_common_download_notification = 0x7f030074;
	public static final int umeng_fb_activity_contact = 0x7f030075;
	public static final int umeng_fb_activity_conversation = 0x7f030076;
	public static final int umeng_fb_list_header = 0x7f030077;
	public static final int umeng_fb_list_item = 0x7f030078;
	public static final int umeng_fb_new_reply_alert_dialog = 0x7f030079;
	public static final int view_gps_1 = 0x7f03007a;
	public static final int view_gps_2 = 0x7f03007b;
	public static final int view_gps_3 = 0x7f03007c;
	public static final int xlistview_footer = 0x7f03007d;
	/**
	 * The last entry, 0x7f03007e, has index 126. Adding a layout that sorts earlier would shift
	 * every later index by one. Java inlines static final int constants into the classes that use
	 * them, so a referencing class keeps the old number until it is recompiled.
	 */
	public static final int xlistview_header = 0x7f03007e;
}
