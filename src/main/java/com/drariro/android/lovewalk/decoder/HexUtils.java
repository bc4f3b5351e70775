package com.drariro.android.lovewalk.decoder;

/**
 * Utilities for converting bytes to hexadecimal representations.
 */
public final class HexUtils {

    /**
     * Return a hex representation of a byte.
     * @param b the byte
     * @return the hex representation
     */
    public static String toHex(byte b) {
        String result = new String();
        result += Integer.toHexString(b & 0xff);
        // Pads single-digit values so each byte gives exactly two hex characters.
        if (result.length() == 1) result = '0' + result;
        return result.toUpperCase();
    }

    /**
     * Return a hex representation of a byte array.
     * @param ba the byte array
     * @return the hex representation
     */
    public static String toHex(byte[] ba) {
        String result = new String();
        return toHex(ba, 0, ba.length);
    }

    /**
     * Return a hex representation of a range in a byte array.
     * @param ba the byte array
     * @return the hex representation
     */
    public static String toHex(byte[] ba, int offset, int length) {
        String result = new String();
        // Each byte is preceded by a space, so a non-empty range yields a leading space.
        for (int i = offset; i < offset + length; i++) result += ' ' + toHex(ba[i]);
        if (result.length() == 1) result = '0' + result;
        return result;
    }

}
