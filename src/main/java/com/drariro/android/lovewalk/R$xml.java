/*
 * Holds one XML resource ID, with type byte 0x05 and index 0.
 */
package com.drariro.android.lovewalk;

public final class R$xml {
	public static final int est_appwidget = 0x7f050000;
}
