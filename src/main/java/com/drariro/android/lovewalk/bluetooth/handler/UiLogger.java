/*
 * Holds one ToastHandler in a static field, and each setHandler call replaces it.
 */
package com.drariro.android.lovewalk.bluetooth.handler;

public final class UiLogger
{

    private static ToastHandler handler;

    public static void report(String s)
    {
    }

    public static void setHandler(ToastHandler toasthandler)
    {
        handler = toasthandler;
    }
}
