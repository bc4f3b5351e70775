package com.drariro.android.lovewalk.decoder;

import android.util.Log;

import java.util.ArrayList;

public class PacketCodec {

    private final int maxPacketSize = 254;

    private ParseState parseState = ParseState.START;
    private int expectedSize;
    int checksum = 0; // Uses only the lower byte. Upper bytes are ignored.
    private ArrayList payload = new ArrayList(); // Packet data followed by the checksum byte.
    private ArrayList escapedBytes = new ArrayList();

    private PacketListener packetListener;
    private PacketWriter packetWriter;

    private void deliverPacket(int newChecksum) {

        // sum of the data bytes (not used for the check)
        int sum = 0;
        for (int i = 0;i < payload.size()-1;i++) {
            sum = sum + (Integer)payload.get(i);
        }

        // Extract checksum
        int lastByte = (Integer) payload.get(payload.size()-1);
        // Only the low byte of the running sum is compared with the trailing checksum byte; on
        // mismatch the packet is dropped silently.
        if ((newChecksum & 0xFF) == lastByte) {

            // The checksum byte is not part of the delivered packet.
            int[] ba = new int[payload.size()-1];
            for (int i = 0; i < payload.size()-1; i++) {
                ba[i] = (Integer) payload.get(i);
            }
            packetListener.onPacket(ba);
        }

    }

    public void sendPacket() {

        int[] buffer = new int[escapedBytes.size()+3];

        buffer[0] = 0xDD;
        // The size byte counts the escaped data plus the checksum byte.
        buffer[1] = escapedBytes.size()+1;

        for (int i=0; i< escapedBytes.size(); i++) {
            buffer[i+2] = (Integer) escapedBytes.get(i);
            // The checksum sums the bytes after escaping, including the 0xCC markers, then keeps
            // the low byte.
            buffer[escapedBytes.size()+2] += buffer[i+2];

        }

        buffer[escapedBytes.size()+2] = buffer[escapedBytes.size()+2] & 0xFF;
        escapedBytes.clear();

        // Ten 0xAA bytes are placed before and ten after the frame.
        int[] buffer2 = new int[buffer.length+20];

        for (int i=0; i<buffer.length+20; i++) {

            buffer2[i] = 0xAA;

        }

        for (int i=0; i<buffer.length; i++) {

            buffer2[i+10] = buffer[i];
        }

        packetWriter.writePacket(buffer2);
    }


    /**
     * Process single incoming byte. Delivers packet through listener on match.
     * @param b byte to add to buffer/parser
     */
    public void parseByte(int b) {

        int nextByte = b;
        // An unescaped 0xDD always restarts a packet, even mid-payload; escaping in writeByte
        // keeps data from matching it.
        if (nextByte == 0xDD && parseState != ParseState.DATA_ESCAPE) {

            parseState = ParseState.SIZE;
            payload.clear();

        } else {
            switch (parseState) {
                case START:
                    // Waiting for start of packet.
                    // Explicitly ruled by synch start byte.
                    break;
                case SIZE:
                    // Current byte is expected data packet size.
                    if (nextByte > this.maxPacketSize) {
                        // Packet size exceeds maximum allowed. Reset state, await next start of packet marker.
                        parseState = ParseState.START;
                    } else {
                        // Size is valid, proceed to data parsing.
                        checksum = 0;
                        expectedSize = nextByte ;
                        parseState = ParseState.DATA;
                    }
                    break;
                case DATA:
                    // The last byte of the payload is the checksum itself and is not added to the
                    // sum.
                    if (payload.size()<expectedSize-1) {
                        checksum = checksum + nextByte;
                        Log.v("aaa7", expectedSize + " " + Integer.toString(nextByte) + " " + Integer.toString(checksum));
                    }
                    if (nextByte==0xCC) {
                        // Escape marker, the next byte is taken as data
                        parseState = ParseState.DATA_ESCAPE;
                        // The escape marker consumes one unit of the announced size, so the size
                        // matches what sendPacket counted.
                        expectedSize--;
                        break;
                    }
                    payload.add(nextByte);
                    Log.v("aaa5", expectedSize + " " + payload.size() + " " + Integer.toString(nextByte));
                    if (payload.size() == expectedSize) {
                        // Expected size.
                        deliverPacket(checksum);
                        parseState = ParseState.START;
                    }
                    break;
                case DATA_ESCAPE:
                    // Bypass start char test
                    if (payload.size()<expectedSize-1) {
                        checksum = checksum + nextByte;
                        Log.v("aaa7", expectedSize + " " + Integer.toString(nextByte) + " " + Integer.toString(checksum));
                    }
                    parseState = ParseState.DATA;
                    payload.add(nextByte);
                    Log.v("aaa5", expectedSize + " " + payload.size() + " " + Integer.toString(nextByte));
                    if (payload.size() == expectedSize) {
                        // Expected size.
                        deliverPacket(checksum);
                        parseState = ParseState.START;
                    }
                    break;
            }
        }
    }

    public void setPacketListener(PacketListener packetListener) {
        this.packetListener = packetListener;
    }

    public void setPacketWriter(PacketWriter packetWriter) {
        this.packetWriter = packetWriter;
    }

    public void writeByte(int b) {
        // 0xCC and 0xDD are preceded by the 0xCC escape marker.
        if ((b & 0xFF) == 0xCC  || (b & 0xFF) == 0xDD) escapedBytes.add(0xCC);
        escapedBytes.add(b);
    }
}
