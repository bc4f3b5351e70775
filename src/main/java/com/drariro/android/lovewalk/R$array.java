/*
 * Gives each array resource name an int ID, all in the 0x7f0b range, declared alphabetically
 * rather than by ID. For example, language_list holds entry 0x0000 though it appears midway.
 */
package com.drariro.android.lovewalk;

public final class R$array {
    public static final int device_list=0x7f0b0007;
    public static final int findnew_club_rank_titles=0x7f0b000a;
    public static final int findnew_club_rank_type_a=0x7f0b0008;
    public static final int findnew_club_rank_type_b=0x7f0b0009;
    public static final int language_list=0x7f0b0000;
    public static final int mode_list=0x7f0b0002;
    public static final int rank_friend=0x7f0b0005;
    public static final int rank_time=0x7f0b0006;
    public static final int rank_type=0x7f0b0004;
    public static final int ranktype_titles=0x7f0b0003;
    public static final int request_avatar_items=0x7f0b000b;
    public static final int sex_list=0x7f0b0001;
}
