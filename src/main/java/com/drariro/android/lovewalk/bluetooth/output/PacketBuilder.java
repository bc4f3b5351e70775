package com.drariro.android.lovewalk.bluetooth.output;

import com.drariro.android.lovewalk.bluetooth.crc.Crc16;

import java.util.Calendar;

/**
 * A Builder for packet.
 * 
 */
public class PacketBuilder {

    /**
     * A constructor for PacketBuilder.
     */
    public PacketBuilder() {
        // Nothing to do here now.
    }

    /**
     * Build a setup packet.
     * 
     * @return byte array for a setup packet.
     */
    public byte[] buildSetupPacket() {
        // The frame layout is: magic A7 B8 at offsets 0–1, 0x01 at offset 3, total length at
        // offsets 4–7 (big-endian), the type at offset 8, the payload, and a two-byte checksum at
        // the end.
        byte[] packet = new byte[12];
        packet[0] = (byte) 0xA7;
        packet[1] = (byte) 0xB8;
        packet[8] = (byte) 0x01;
        packet[3] = (byte) 0x01;

        packet[4] = 0x00;
        packet[5] = 0x00;
        packet[6] = 0x00;
        // Only the low byte of the length is set. For a 12-byte packet this gives 0x0C, and it
        // holds only for packets under 256 bytes.
        packet[7] = (byte) (packet.length & 0xFF);

        // add checksum.
        Crc16.appendChecksum(packet, packet.length - 2);

        return packet;
    }

    /**
     * Build a request packet.
     * 
     * @param requestCode byte written at offset 9.
     * @return byte array for a packet.
     */
    public byte[] buildRequestPacket(byte requestCode) {
        // 44 bytes, so offset 7 becomes 0x2C, matching connectRequestPacket.
        byte[] packet = new byte[44];
        packet[0] = (byte) 0xA7;
        packet[1] = (byte) 0xB8;
        packet[8] = (byte) 0x01;
        packet[3] = (byte) 0x01;

        packet[10] = (byte) 0x01;
        packet[11] = (byte) 0x02;
        packet[12] = (byte) 0x03;
        packet[13] = (byte) 0x04;
        packet[14] = (byte) 0x05;
        packet[15] = (byte) 0x06;
        packet[16] = (byte) 0x07;
        packet[17] = (byte) 0x08;
        packet[18] = (byte) 0x09;
        packet[19] = (byte) 0x0a;
        packet[20] = (byte) 0x0b;
        packet[21] = (byte) 0x0c;

        packet[25] = (byte) 0x01;

        packet[30] = (byte) 0x01;
        packet[31] = (byte) 0x01;
        packet[32] = (byte) 0x01;
        packet[33] = (byte) 0x01;

        packet[34] = (byte) 0x02;
        packet[35] = (byte) 0x02;
        packet[36] = (byte) 0x02;
        packet[37] = (byte) 0x02;

        packet[38] = (byte) 0x03;
        packet[39] = (byte) 0x03;
        packet[40] = (byte) 0x03;
        packet[41] = (byte) 0x03;

        // With requestCode 0 the frame matches connectRequestPacket up to the checksum, except
        // offsets 22–25, where that constant has 0x0d–0x0f and zero while this builder has zeros
        // and 0x01.
        packet[9] = requestCode;

        packet[4] = 0x00;
        packet[5] = 0x00;
        packet[6] = 0x00;
        packet[7] = (byte) (packet.length & 0xFF);

        // add checksum.
        Crc16.appendChecksum(packet, packet.length - 2);

        return packet;
    }

    /**
     * Build an ack packet.
     * 
     * @return byte array for an ack packet.
     */
    public byte[] buildAckPacket() {
        byte[] packet = new byte[12];
        packet[0] = (byte) 0xA7;
        packet[1] = (byte) 0xB8;
        packet[8] = (byte) 0x02;
        packet[3] = (byte) 0x01;

        packet[4] = 0x00;
        packet[5] = 0x00;
        packet[6] = 0x00;
        packet[7] = (byte) (packet.length & 0xFF);

        // add checksum.
        Crc16.appendChecksum(packet, packet.length - 2);

        return packet;
    }

    /**
     * Build a command packet.
     * 
     * @return byte array for a command packet.
     */
    public byte[] buildCommandPacket(byte command) {
        byte[] packet = new byte[12];
        packet[0] = (byte) 0xA7;
        packet[1] = (byte) 0xB8;
        packet[8] = (byte) 0x08;
        packet[3] = (byte) 0x01;

        packet[9] = command;

        packet[4] = 0x00;
        packet[5] = 0x00;
        packet[6] = 0x00;
        packet[7] = (byte) (packet.length & 0xFF);

        // add checksum.
        Crc16.appendChecksum(packet, packet.length - 2);

        return packet;
    }

    /**
     * Build a packet carrying the current date and time.
     * 
     * @return byte array for a time packet.
     */
    public byte[] buildTimePacket() {
        Calendar cal = Calendar.getInstance();

        byte[] packet = new byte[20];
        packet[0] = (byte) 0xA7;
        packet[1] = (byte) 0xB8;
        packet[2] = (byte) 0x00;
        packet[3] = (byte) 0x01;
        // Offsets 4–6 keep their default zero. Offsets 2–3 are 00 01 as in the other frames.
        packet[7] = (byte) (packet.length & 0xFF);
        packet[8] = (byte) 0x04;
        packet[9] = (byte) 0x00;
        // Big-endian year, for example 2024 gives 0x07 0xE8.
        packet[10] = (byte) ((cal.get(Calendar.YEAR) >> 8) & 0xFF);
        packet[11] = (byte) (cal.get(Calendar.YEAR) & 0xFF);
        // Calendar months are 0-based, so +1 stores January as 1.
        packet[12] = (byte) (cal.get(Calendar.MONTH) + 1);
        packet[13] = (byte) (cal.get(Calendar.DAY_OF_MONTH));
        packet[14] = (byte) (cal.get(Calendar.HOUR_OF_DAY));
        packet[15] = (byte) (cal.get(Calendar.MINUTE));
        // Offset 16 is left at zero, between minute and second.
        packet[16] = (byte) 0x00;
        packet[17] = (byte) (cal.get(Calendar.SECOND));

        // add checksum.
        Crc16.appendChecksum(packet, packet.length - 2);

        return packet;
    }
}
