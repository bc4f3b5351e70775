/*
 * Maps dimension resource names to int IDs, all beginning 0x7f08, which callers use to look up
 * sizes such as text sizes, heights and margins. Fields are sorted by name, not by ID. The
 * text-size group shows the gap most clearly. As compile-time constants, the values are inlined
 * into every class that references them, so any change requires rebuilding those classes.
 */
package com.drariro.android.lovewalk;

public final class R$dimen {
        /**
         * These two names are capitalized, unlike the rest, but they are ordinary constants with
         * consecutive IDs 0x13 and 0x14.
         */
        public static final int BasicTextSize=0x7f080013;
        public static final int LargeTextSize=0x7f080014;
        /** <p></p>
        <p>Dimension
        </p>
         */
        public static final int action_bar=0x7f080012;
        /** <p></p>
        <p>Dimension
        </p>
         */
        public static final int bottom_tab_font_size=0x7f080001;
        public static final int bottom_tab_padding_drawable=0x7f080003;
        public static final int bottom_tab_padding_up=0x7f080002;
        /**
         * button_height holds entry index 0x0000, the lowest dimension ID, although it is declared
         * after several other fields.
         */
        public static final int button_height=0x7f080000;
        public static final int date_bar_font_size=0x7f080011;
        public static final int listview1_left_image_height=0x7f080017;
        public static final int listview1_left_image_left_padding=0x7f080018;
        public static final int listview1_left_image_width=0x7f080016;
        public static final int listview1_row_height=0x7f080015;
        public static final int new_blog_size=0x7f08000d;
        /**
         * normal_textsize_7pt (0x7f080019) and textsize_7pt (0x7f080020) are different IDs, so the
         * two names can point to differently valued dimensions.
         */
        public static final int normal_textsize_7pt=0x7f080019;
        public static final int period_button_padding=0x7f080010;
        public static final int popmenu_width=0x7f08000e;
        public static final int popmenu_yoff=0x7f08000f;
        public static final int sta_height=0x7f080006;
        public static final int switch_logo_bottom_padding=0x7f080004;
        /**
         * The textsize_ IDs rise with the number in the name, from textsize_3pt at 0x1a to
         * textsize_35pt at 0x2e. Name sorting places textsize_10pt (0x23) before textsize_3pt
         * (0x1a), so the order of lines here is not the order of sizes.
         */
        public static final int textsize_10pt=0x7f080023;
        public static final int textsize_11pt=0x7f080024;
        public static final int textsize_12pt=0x7f080025;
        public static final int textsize_13pt=0x7f080026;
        public static final int textsize_14pt=0x7f080027;
        public static final int textsize_15pt=0x7f080028;
        public static final int textsize_16pt=0x7f080029;
        public static final int textsize_18pt=0x7f08002a;
        public static final int textsize_20pt=0x7f08002b;
        public static final int textsize_25pt=0x7f08002c;
        public static final int textsize_33pt=0x7f08002d;
        public static final int textsize_35pt=0x7f08002e;
        public static final int textsize_3pt=0x7f08001a;
        public static final int textsize_4pt=0x7f08001b;
        public static final int textsize_5_5pt=0x7f08001d;
        public static final int textsize_5pt=0x7f08001c;
        public static final int textsize_6_5pt=0x7f08001f;
        public static final int textsize_6pt=0x7f08001e;
        public static final int textsize_7pt=0x7f080020;
        public static final int textsize_8pt=0x7f080021;
        public static final int textsize_9pt=0x7f080022;
        /**
         * title_height (0x0c) sits right after new_blog_size (0x0d) alphabetically, but the
         * widget_ fields below hold IDs 0x05 to 0x0b.
         */
        public static final int title_height=0x7f08000c;
        public static final int widget_content_margin_left=0x7f08000a;
        public static final int widget_content_margin_top=0x7f080009;
        public static final int widget_height=0x7f080005;
        public static final int widget_logo_size=0x7f08000b;
        public static final int widget_write_margin_left=0x7f080008;
        public static final int widget_write_margin_top=0x7f080007;
    }
