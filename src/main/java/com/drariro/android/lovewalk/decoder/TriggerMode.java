/*
 * Three trigger kinds; AudioEngine stores ZERO_CROSS in its mode field.
 */
package com.drariro.android.lovewalk.decoder;

enum TriggerMode {

    ZERO_CROSS,
    NEGATIVE_PEAK,
    POSITIVE_PEAK

}
