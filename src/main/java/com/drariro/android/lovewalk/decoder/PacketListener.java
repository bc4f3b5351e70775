/*
 * Receives each packet body whose checksum matched, with the checksum byte removed.
 */
package com.drariro.android.lovewalk.decoder;

public interface PacketListener {

    public void onPacket(int[] packet);
}
