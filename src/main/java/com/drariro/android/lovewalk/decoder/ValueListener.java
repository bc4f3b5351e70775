/*
 * Callback interface that delivers one int value on each call.
 */
package com.drariro.android.lovewalk.decoder;

public interface ValueListener {

    public void onValue(int value);

}
