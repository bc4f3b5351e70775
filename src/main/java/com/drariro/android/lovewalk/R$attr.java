/*
 * Holds no attribute ID constants, because the class body is empty.
 */
package com.drariro.android.lovewalk;

public final class R$attr {}
