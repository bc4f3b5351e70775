/*
 * Maps each animation resource name to a fixed int ID that other code passes where an animation
 * resource is expected. Every value shares the 0x7f04 high half, so the low 16 bits alone tell
 * entries apart. The fields are static final constants, so callers compile the numbers in and must
 * be rebuilt if a value here changes.
 */
package com.drariro.android.lovewalk;

public final class R$anim {
    public static final int activityinfo_in_tween=0x7f040000;
    public static final int ani_in=0x7f040001;
    public static final int ani_out=0x7f040002;
    public static final int fade_in=0x7f040003;
    public static final int fade_out=0x7f040004;
    public static final int head_in=0x7f040005;
    public static final int head_out=0x7f040006;
    /**
     * hold (0x7f040007) and hold_long (0x7f040008) are separate IDs, so swapping one name for the
     * other selects a different animation entry.
     */
    public static final int hold=0x7f040007;
    public static final int hold_long=0x7f040008;
    public static final int out_to_left=0x7f040009;
    public static final int out_to_right=0x7f04000a;
    public static final int push_bottom_in=0x7f04000b;
    public static final int push_bottom_out=0x7f04000c;
    public static final int push_top_in=0x7f04000d;
    public static final int push_top_in2=0x7f04000e;
    public static final int push_top_out=0x7f04000f;
    public static final int push_top_out2=0x7f040010;
    public static final int slide_down_out=0x7f040011;
    public static final int slide_up_in=0x7f040012;
    public static final int title_update=0x7f040013;
    public static final int umeng_fb_slide_in_from_left=0x7f040014;
    public static final int umeng_fb_slide_in_from_right=0x7f040015;
    public static final int umeng_fb_slide_out_from_left=0x7f040016;
    public static final int umeng_fb_slide_out_from_right=0x7f040017;
}
