/*
 * Holds the integer IDs of the style and theme resources, with the package byte 0x7f and the style
 * type byte 0x0c. Unlike the layout and raw tables, the fields are listed alphabetically, but
 * their low 16-bit indexes do not follow that order. For example, AnimBottom is index 0x10 and the
 * next entry, AnimFade, is 0x0d. The indexes span 0x00 to 0x70 across 113 entries, so no index can
 * be found from a name's position in the list. Code must refer to these styles through the field
 * names, for example when it applies a theme or passes a style to a dialog or popup.
 */
package com.drariro.android.lovewalk;

public final class R$style {
	public static final int AnimBottom = 0x7f0c0010;
	/**
	 * AnimFade is index 0x0d, lower than AnimBottom above it. This is the first place where list
	 * order and index order part.
	 */
	public static final int AnimFade = 0x7f0c000d;
	public static final int AnimHead = 0x7f0c0014;
	public static final int AnimTop2 = 0x7f0c0012;
	public static final int Anim_style2 = 0x7f0c000e;
	/**
	 * AppBaseTheme and AppTheme hold the two lowest indexes, 0x00 and 0x01, even though several
	 * entries sort before them.
	 */
	public static final int AppBaseTheme = 0x7f0c0000;
	public static final int AppTheme = 0x7f0c0001;
	public static final int Body = 0x7f0c0003;
	public static final int BriefText = 0x7f0c0006;
	public static final int ChattingUISplit = 0x7f0c0009;
	public static final int EditText = 0x7f0c0005;
	public static final int HeadScale = 0x7f0c0013;
	public static final int Label = 0x7f0c0007;
	public static final int LineEditText = 0x7f0c0004;
	public static final int LineLabel = 0x7f0c0008;
	public static final int MyDialogStyle = 0x7f0c000c;
	public static final int MyDialogStyleBottom = 0x7f0c000f;
	public static final int MyDialogStyleTop = 0x7f0c0011;
	public static final int Nickname = 0x7f0c0002;
	public static final int TextBasic = 0x7f0c0015;
	/**
	 * The number suffixes do not map to index ranges in size order. TextBasic_10 begins at 0x2e
	 * while TextBasic_20 sits lower at 0x1f, so a size cannot be derived arithmetically from a
	 * neighbouring style's ID.
	 */
	public static final int TextBasic_10 = 0x7f0c002e;
	public static final int TextBasic_10_Black = 0x7f0c0030;
	public static final int TextBasic_10_Bold = 0x7f0c002f;
	public static final int TextBasic_10_DarkGray = 0x7f0c0031;
	public static final int TextBasic_10_LightGray = 0x7f0c0032;
	public static final int TextBasic_11 = 0x7f0c0028;
	public static final int TextBasic_11_Black = 0x7f0c002a;
	public static final int TextBasic_11_DarkGray = 0x7f0c002b;
	public static final int TextBasic_11_Orange = 0x7f0c002d;
	public static final int TextBasic_11_Red = 0x7f0c0029;
	public static final int TextBasic_11_Red_Bold = 0x7f0c002c;
	public static final int TextBasic_12 = 0x7f0c0022;
	public static final int TextBasic_12_Bold = 0x7f0c0027;
	public static final int TextBasic_12_DarkGray = 0x7f0c0024;
	public static final int TextBasic_12_DarkGray4 = 0x7f0c0025;
	public static final int TextBasic_12_Red = 0x7f0c0023;
	public static final int TextBasic_12_Red_Bold = 0x7f0c0026;
	public static final int TextBasic_20 = 0x7f0c001f;
	public static final int TextBasic_20_Black = 0x7f0c0020;
	public static final int TextBasic_20_Black_Bold = 0x7f0c0021;
	/**
	 * The TextBasic_3 group takes indexes 0x6b to 0x6e, near the top of the range and far above
	 * the other numbered groups. That is why it appears here only because of alphabetical sorting.
	 */
	public static final int TextBasic_3 = 0x7f0c006b;
	public static final int TextBasic_3_DarkGray = 0x7f0c006e;
	public static final int TextBasic_3_Orange = 0x7f0c006c;
	public static final int TextBasic_3_White = 0x7f0c006d;
	public static final int TextBasic_4 = 0x7f0c0060;
	public static final int TextBasic_4_Bold = 0x7f0c0061;
	public static final int TextBasic_4_DarkGray = 0x7f0c0066;
	public static final int TextBasic_4_DarkGray_Bold = 0x7f0c0067;
	public static final int TextBasic_4_LightGray = 0x7f0c0062;
	public static final int TextBasic_4_LightGray_Bold = 0x7f0c0065;
	public static final int TextBasic_4_Orange = 0x7f0c0063;
	public static final int TextBasic_4_Red = 0x7f0c0068;
	public static final int TextBasic_4_Red_Bold = 0x7f0c0069;
	public static final int TextBasic_4_White = 0x7f0c0064;
	public static final int TextBasic_5 = 0x7f0c0056;
	/**
	 * TextBasic_55 sorts between TextBasic_5 and TextBasic_5_Bold because the digit 5 comes before
	 * the underscore. Its indexes, 0x4e to 0x53, sit below those of the TextBasic_5 group, which
	 * run from 0x56 to 0x5f.
	 */
	public static final int TextBasic_55 = 0x7f0c004e;
	public static final int TextBasic_55_Bold = 0x7f0c004f;
	public static final int TextBasic_55_DarkGray = 0x7f0c0051;
	public static final int TextBasic_55_DarkGray_Bold = 0x7f0c0052;
	public static final int TextBasic_55_LightGray = 0x7f0c0053;
	public static final int TextBasic_55_Orange = 0x7f0c0050;
	public static final int TextBasic_5_Bold = 0x7f0c0057;
	public static final int TextBasic_5_Bold_White = 0x7f0c0058;
	public static final int TextBasic_5_DarkGray = 0x7f0c005a;
	public static final int TextBasic_5_DarkGray_Bold = 0x7f0c005b;
	public static final int TextBasic_5_LightGray = 0x7f0c005c;
	public static final int TextBasic_5_Orange = 0x7f0c005d;
	public static final int TextBasic_5_Red = 0x7f0c0059;
	public static final int TextBasic_5_White = 0x7f0c005e;
	public static final int TextBasic_5_White_Bold = 0x7f0c005f;
	public static final int TextBasic_6 = 0x7f0c0042;
	public static final int TextBasic_6_ActivityHeader = 0x7f0c0045;
	public static final int TextBasic_6_Black = 0x7f0c004b;
	public static final int TextBasic_6_Black_Bold = 0x7f0c004c;
	public static final int TextBasic_6_Bold = 0x7f0c0043;
	public static final int TextBasic_6_Bold_ActivityHeader = 0x7f0c0044;
	public static final int TextBasic_6_DarkGray = 0x7f0c0049;
	public static final int TextBasic_6_DarkGray_Bold = 0x7f0c004a;
	public static final int TextBasic_6_Green = 0x7f0c0046;
	public static final int TextBasic_6_LightGray = 0x7f0c0048;
	public static final int TextBasic_6_Orange = 0x7f0c0054;
	public static final int TextBasic_6_Red = 0x7f0c0047;
	public static final int TextBasic_6_RunData = 0x7f0c0055;
	public static final int TextBasic_6_White = 0x7f0c004d;
	public static final int TextBasic_7 = 0x7f0c003f;
	public static final int TextBasic_7_Black = 0x7f0c0040;
	public static final int TextBasic_7_LightGray = 0x7f0c0041;
	public static final int TextBasic_8 = 0x7f0c0038;
	public static final int TextBasic_8_Black = 0x7f0c003b;
	public static final int TextBasic_8_Bold = 0x7f0c0039;
	public static final int TextBasic_8_Bold_DarkGray = 0x7f0c003a;
	public static final int TextBasic_8_DarkGray = 0x7f0c003c;
	public static final int TextBasic_8_DarkGray4 = 0x7f0c003d;
	public static final int TextBasic_8_LightGray = 0x7f0c003e;
	public static final int TextBasic_9 = 0x7f0c0033;
	public static final int TextBasic_9_Black = 0x7f0c0035;
	public static final int TextBasic_9_Bold = 0x7f0c0036;
	public static final int TextBasic_9_Bold_DarkGray = 0x7f0c0037;
	public static final int TextBasic_9_Red = 0x7f0c0034;
	public static final int TextBasic_Black = 0x7f0c001d;
	public static final int TextBasic_Black_Bold = 0x7f0c001e;
	public static final int TextBasic_Bold = 0x7f0c0016;
	public static final int TextBasic_DarkGray = 0x7f0c001a;
	public static final int TextBasic_DarkGray_Bold = 0x7f0c001c;
	public static final int TextBasic_Green = 0x7f0c0019;
	public static final int TextBasic_LightGray = 0x7f0c001b;
	public static final int TextBasic_Orange = 0x7f0c0017;
	public static final int TextBasic_Red = 0x7f0c0018;
	/**
	 * TextBasic_Red_8 is index 0x6a. It sits just below the TextBasic_3 group's indexes, not
	 * beside TextBasic_8 at 0x38.
	 */
	public static final int TextBasic_Red_8 = 0x7f0c006a;
	public static final int Transparent = 0x7f0c000b;
	/**
	 * Names starting with a lowercase letter come after all the capitalized ones because uppercase
	 * letters sort first. That is why largeCustomProgressBar follows Transparent.
	 */
	public static final int largeCustomProgressBar = 0x7f0c000a;
	public static final int text_white_shadow = 0x7f0c006f;
	/**
	 * This has the highest style index, 0x70, and ends the table.
	 */
	public static final int theme_lovewalk = 0x7f0c0070;
}
