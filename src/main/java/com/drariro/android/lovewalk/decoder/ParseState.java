package com.drariro.android.lovewalk.decoder;

/**
 * Receiver states of PacketCodec.parseByte.
 */
enum ParseState {

    START,
    SIZE,
    DATA,
    DATA_ESCAPE // Previous byte was the 0xCC escape marker.
}
