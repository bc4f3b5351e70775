package com.drariro.android.lovewalk.bluetooth.uuid;

import java.util.UUID;

/**
 * The UUID to use for bluetooth communication over rfcomm channel.
 */
public final class SppUuid {
    /**
     * The well-known Serial Port Profile UUID, which RFCOMM serial peers expect.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
