/*
 * Receives each framed packet, padded with filler bytes, to be sent onward.
 */
package com.drariro.android.lovewalk.decoder;

public interface PacketWriter {
    void writePacket(int[] data);
}
