/*
 * Maps color resource names to int IDs, all sharing the 0x7f07 high half, that callers pass
 * wherever a color resource is expected. The declaration order does not follow the IDs. For
 * example, the first field ends in 0x38 and the last, white, ends in 0x00. Because each field is a
 * compile-time constant, code using these names has the numbers copied in at build time and keeps
 * the old value until it is recompiled.
 */
package com.drariro.android.lovewalk;

public final class R$color {
		/**
		 * This first field is indented differently from the rest, but it is an ordinary constant
		 * like the others.
		 */
		public static final int activity_header_item_text_color=0x7f070038;
        public static final int base_head_color=0x7f07000c;
        public static final int base_info_color=0x7f07000b;
        public static final int base_list_divider_color=0x7f07000d;
        public static final int base_text_color=0x7f07000a;
        /**
         * Entry 0x01 here, with red at 0x02 and white at 0x00, gives the basic colors the lowest
         * IDs, even though they are declared far apart.
         */
        public static final int black=0x7f070001;
        public static final int darkgrey=0x7f070011;
        public static final int blue_low=0x7f070012;
        public static final int contents_text=0x7f070013;
        public static final int encode_view=0x7f070014;
        public static final int font_content=0x7f070007;
        public static final int font_content_value=0x7f070008;
        public static final int font_content_value2=0x7f070003;
        public static final int font_content_value3=0x7f070004;
        public static final int font_content_value4=0x7f070005;
        public static final int font_title=0x7f070006;
        public static final int friend_result_item=0x7f07003e;
        public static final int friendlist_blue=0x7f07002b;
        public static final int gps_button_start=0x7f07002c;
        public static final int gps_button_stop=0x7f07002d;
        public static final int help_view=0x7f070016;
        public static final int help_button_view=0x7f070015;
        public static final int half_alpha_black=0x7f070010;
        /**
         * light_grey (0x7f07000f) and lightgrey (0x7f07000e) differ only by an underscore yet are
         * distinct IDs, so a typo between them silently picks the other color.
         */
        public static final int light_grey=0x7f07000f;
        public static final int lightgrey=0x7f07000e;
        public static final int nike_black=0x7f070037;
        public static final int nike_darkgray=0x7f070032;
        public static final int nike_darkgray2=0x7f070033;
        public static final int nike_darkgray3=0x7f070034;
        public static final int nike_darkgray4=0x7f070035;
        /**
         * The constants with this prefix occupy the contiguous IDs 0x2e through 0x37, even though
         * their alphabetical order scatters them within that range.
         */
        public static final int nike_green=0x7f070030;
        public static final int nike_lightgray=0x7f070031;
        public static final int nike_orange=0x7f07002e;
        public static final int nike_red=0x7f07002f;
        public static final int nike_white=0x7f070036;
        public static final int possible_result_points=0x7f070017;
        public static final int red=0x7f070002;
        public static final int result_image_border=0x7f070018;
        public static final int result_minor_text=0x7f070019;
        public static final int result_points=0x7f07001a;
        public static final int result_text=0x7f07001b;
        public static final int result_view=0x7f07001c;
        public static final int sbc_header_text=0x7f07001d;
        public static final int sbc_header_view=0x7f07001e;
        public static final int sbc_layout_view=0x7f070020;
        public static final int sbc_list_item=0x7f07001f;
        public static final int sbc_page_number_text=0x7f070021;
        public static final int sbc_snippet_text=0x7f070022;
        public static final int share_text=0x7f070023;
        public static final int share_view=0x7f070024;
        public static final int sns_login_des=0x7f07003b;
        public static final int split_line=0x7f070009;
        public static final int status_text=0x7f070026;
        public static final int status_view=0x7f070025;
        public static final int tab_color=0x7f07003a;
        public static final int tabon_color=0x7f070039;
        public static final int transparent=0x7f070027;
        /**
         * The normal-state ID (0x3d) is one above the pressed-state ID (0x3c), so the declaration
         * order gives no guide to which number belongs to which state.
         */
        public static final int umeng_fb_color_btn_normal=0x7f07003d;
        public static final int umeng_fb_color_btn_pressed=0x7f07003c;
        public static final int viewfinder_frame=0x7f070028;
        public static final int viewfinder_laser=0x7f070029;
        public static final int viewfinder_mask=0x7f07002a;
        public static final int white=0x7f070000;
    }
