/*
 * Converts bytes to upper-case two-digit hex text and formats distances and durations for display.
 * bytesToHex hands the whole array to bytesToHexRange, which calls byteToHex once per byte and
 * joins the results.
 */
package com.drariro.android.lovewalk.bluetooth.format;

import android.content.Context;

public final class ByteHexFormatter
{

    /**
     * Masking with 0xff maps negative bytes to 128-255, and a single digit is left-padded with 0.
     * For example, 10 gives "a", padded to "0A", and -1 gives "FF".
     */
    public static String byteToHex(byte b)
    {
        String s = new String();
        s = (new StringBuilder(String.valueOf(s))).append(Integer.toHexString(b & 0xff)).toString();
        if (s.length() == 1)
        {
            s = (new StringBuilder(String.valueOf('0'))).append(s).toString();
        }
        return s.toUpperCase();
    }

    /**
     * Values below 1000 keep one decimal, so 850 gives 850.0. From 1000 up the value is divided by
     * 1000 with two decimals, so 1500 gives 1.50. The suffix is empty and the decimal separator
     * follows the default locale.
     */
    public static String formatDistance(Context context, double d)
    {
        while (d < 1000D) 
        {
            return String.format("%1$.1f%2$s", new Object[] {Double.valueOf(d), ""});
        }
        return String.format("%1$.2f%2$s", new Object[] {Double.valueOf(d / 1000D), ""});
    }

    /**
     * Seconds split into hours, minutes and seconds, and leading zero units are dropped. One quote
     * follows hours and minutes, and two follow seconds. For example, 3725 gives 1'2'5'', 125
     * gives 2'5'' and 45 gives 45''.
     */
    public static String formatDuration(Context context, long l)
    {
        String s;
label0:
        {
            if (l < 3600L)
            {
                break label0;
            }
            s = "%1$d%2$s%3$d%4$s%5$d%6$s";
            Object args[] = new Object[6];
            args[0] = Long.valueOf(l / 3600L);
            args[1] = "'";
            args[2] = Long.valueOf(l % 3600L / 60L);
            args[3] = "'";
            args[4] = Long.valueOf(l % 60L);
            args[5] = "''";
            return String.format(s, args);
        }
        if (l >= 60L)
        {
            s = "%1$d%2$s%3$d%4$s";
            Object args[] = new Object[4];
            args[0] = Long.valueOf(l % 3600L / 60L);
            args[1] = "'";
            args[2] = Long.valueOf(l % 60L);
            args[3] = "''";
            return String.format(s, args);
        } else
        {
            s = "%1$d%2$s";
            Object args[] = new Object[2];
            args[0] = Long.valueOf(l % 60L);
            args[1] = "''";
            return String.format(s, args);
        }
    }

    public static String bytesToHex(byte bytes[])
    {
        String s = new String();
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    /**
     * Reads j bytes starting at index i, so i + j must not exceed the array length. For example,
     * {0x0A, 0xFF} gives 0AFF.
     */
    public static String bytesToHexRange(byte bytes[], int i, int j)
    {
        String s = new String();
        for (int k = i; k < i + j; k++)
        {
            s = (new StringBuilder(String.valueOf(s))).append(byteToHex(bytes[k])).toString();
        }
        if (s.length() == 1)
        {
            s = (new StringBuilder(String.valueOf('0'))).append(s).toString();
        }
        return s;
    }
}
