/*
 * Holds the integer IDs of the raw resources, which are opened by ID through calls such as
 * Resources.openRawResource. Each value has the package byte 0x7f, the raw type byte 0x06, and an
 * index from 0x00 to 0x20 in alphabetical order, for 33 entries.
 */
package com.drariro.android.lovewalk;

public final class R$raw {
	public static final int average_pace = 0x7f060000;
	public static final int beep = 0x7f060001;
	public static final int beginning_workout = 0x7f060002;
	public static final int calorie = 0x7f060003;
	public static final int congratulations = 0x7f060004;
	/**
	 * The number names are sorted as words, not by their value. For example, zero is 0x7f060020
	 * while one is 0x7f06000e, so a digit's ID cannot be found by adding the digit to the ID of
	 * zero.
	 */
	public static final int eight = 0x7f060005;
	public static final int five = 0x7f060006;
	public static final int four = 0x7f060007;
	public static final int hour = 0x7f060008;
	public static final int hundred = 0x7f060009;
	public static final int kilometers = 0x7f06000a;
	public static final int meter = 0x7f06000b;
	public static final int minute = 0x7f06000c;
	public static final int nine = 0x7f06000d;
	public static final int one = 0x7f06000e;
	public static final int pausing_workout = 0x7f06000f;
	public static final int per_kilometer = 0x7f060010;
	public static final int resuming_workout = 0x7f060011;
	public static final int second = 0x7f060012;
	public static final int seven = 0x7f060013;
	public static final int six = 0x7f060014;
	public static final int step = 0x7f060015;
	public static final int ten = 0x7f060016;
	public static final int ten_thousand = 0x7f060017;
	public static final int thousand = 0x7f060018;
	public static final int three = 0x7f060019;
	public static final int two = 0x7f06001a;
	public static final int workout_completed = 0x7f06001b;
	public static final int workout_distance = 0x7f06001c;
	public static final int workout_time = 0x7f06001d;
	public static final int youve_burned = 0x7f06001e;
	public static final int youve_walked = 0x7f06001f;
	/**
	 * This is the highest index, 0x20. It is last because zero sorts after every other name.
	 */
	public static final int zero = 0x7f060020;
}
