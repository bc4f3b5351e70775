/*
 * Supplies fillOutput with a bit count, followed by that many individual bits.
 */
package com.drariro.android.lovewalk.decoder;

public interface BitSource {

    public int readBitCount();
    public boolean readBit();

}
