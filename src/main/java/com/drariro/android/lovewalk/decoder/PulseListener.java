/*
 * Receives each peak-to-peak distance, in samples, found by detectPulses.
 */
package com.drariro.android.lovewalk.decoder;

public interface PulseListener {

    public void onPulse(int width, boolean isHigh);

}
