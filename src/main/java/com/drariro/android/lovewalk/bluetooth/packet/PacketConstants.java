package com.drariro.android.lovewalk.bluetooth.packet;

/**
 * Fixed protocol packets.
 */
public class PacketConstants {

    /**
     * The model code of the last device that answered; -1 until one does.
     */
    public static int lastDeviceModel = -1;
    public static int ONE = 1;
    
    /**
     * Twelve-byte frame with the shared A7 B8 header and type byte 0x01. Its last two bytes are a
     * fixed trailer, not computed here.
     */
    public static final byte[] sessionPacket = {
        (byte) 0xA7, (byte) 0xB8, 0x00, 0x01, 0x00, 0x00, 0x00, 0x0C, 0x01, 
        0x09, (byte) 0x69, (byte) 0xC7
    };
    
    /**
     * Same layout as sessionPacket up to offset 8, with zeros from offset 9 onward, including the
     * trailer.
     */
    public static final byte[] handshakePacket = {
        (byte) 0xA7, (byte) 0xB8, 0x00, 0x01, 0x00, 0x00, 0x00, 0x0C, 0x01,
        0x00, 0x00, 0x00
    };

    /**
     * A packet for connect request.
     */
    public static final byte[] connectRequestPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x2c,
        0x01,
        0x00,
        0x00,
        0x01,
        0x02,
        0x03,
        0x04,
        0x05,
        0x06,
        0x07,
        0x08,
        0x09,
        0x0a,
        0x0b,
        0x0c,
        0x0d,
        0x0e,
        0x0f,
        0x00,
        0x00,
        0x00,
        0x00,
        0x01,
        0x01,
        0x01,
        0x01,
        0x02,
        0x02,
        0x02,
        0x02,
        0x03,
        0x03,
        0x03,
        0x03,
        (byte) 0xea, // checksum
        (byte) 0xea
    };

    /**
     * A packet for connect acknowledgement with success result.
     */
    public static final byte[] connectAckSuccessPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x01,
        0x01,
        0x21, // checksum
        0x4B,
    };

    /**
     * A packet for connect acknowledgement with failed result.
     */
    public static final byte[] connectAckFailPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x01,
        0x05,
        0x05, // checksum
        0x0d,
    };

    /**
     * 44-byte frame (0x2C at offset 7) laid out like connectRequestPacket. Only offset 9 differs
     * (0x02), so the trailer bytes differ too.
     */
    public static final byte[] statusRequestPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x2C,
        0x01,
        0x02,
        0x00,
        0x01,
        0x02,
        0x03,
        0x04,
        0x05,
        0x06,
        0x07,
        0x08,
        0x09,
        0x0a,
        0x0b,
        0x0c,
        0x0d,
        0x0e,
        0x0f,
        0x00,
        0x00,
        0x00,
        0x00,
        0x01,
        0x01,
        0x01,
        0x01,
        0x02,
        0x02,
        0x02,
        0x02,
        0x03,
        0x03,
        0x03,
        0x03,
        0x2c, // checksum
        0x6a
    };

    /**
     * Twelve-byte frame whose type byte at offset 8 is 0x09 rather than 0x01.
     */
    public static final byte[] queryPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x09,
        0x00,
        0x68, // checksum
        (byte) 0x94,
    };

    /**
     * A packet for disconnect acknowledgement with success result.
     */
    public static final byte[] disconnectAckSuccessPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x01,
        0x03,
        0x33, // checksum
        0x68
    };

    /**
     * A packet for disconnect acknowledgement with failed result.
     */
    public static final byte[] disconnectAckFailPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x01,
        0x07,
        0x17, // checksum
        0x2E,
    };

    /**
     * Type byte 0x02 at offset 8, the same type that PacketBuilder.buildAckPacket writes.
     */
    public static final byte[] dataPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x02,
        0x00,
        (byte) 0xc0, // checksum
        0x70,
    };

    /**
     * Type byte 0x08 at offset 8, the same type that PacketBuilder.buildCommandPacket writes.
     */
    public static final byte[] errorPacket = {
        (byte) 0xA7, // header
        (byte) 0xB8,
        0x00,
        0x01,
        0x00, // packet length
        0x00,
        0x00,
        0x0C,
        0x08,
        0x00,
        (byte) 0xB0, // checksum
        (byte) 0x8D,
    };
    
}
