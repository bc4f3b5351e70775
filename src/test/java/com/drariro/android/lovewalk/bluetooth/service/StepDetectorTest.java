/*
 * Drives StepDetector with accelerometer events built by Robolectric and counts the reported steps
 * with a StepCounter listener. Each feed call continues on the same detector, so the counter's
 * total adds up across the whole test.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The native step detector (libtransjni) behind StepDetector, fed accelerometer samples at 20 Hz. */
@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** Feeds samples of 1 g plus a swing of the given size (in g) with the given period (in samples). */
    private void feed(StepDetector detector, int samples, double swing, double period) {
        for (int t = 0; t < samples; t++) {
            // x and y stay fixed and only z swings around 9.8 m/s²; e.g. swing 0.3 ranges z from
            // about 6.9 to 12.7.
            float z = (float) (9.8 * (1 + swing * Math.sin(2 * Math.PI * t / period)));
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0.3f, -0.2f, z}).setTimestamp(t).build());
        }
    }

    @Test
    public void countsAWalkButNotRestOrAFewJolts() {
        StepDetector detector = new StepDetector();
        StepCounter counter = new StepCounter();
        detector.addListener(counter);

        feed(detector, 200, 0.01, 7); // resting
        assertEquals(0, counter.getSteps());
        feed(detector, 30, 0.3, 10); // three jolts, then rest: no walk
        feed(detector, 100, 0, 1);
        assertEquals(0, counter.getSteps());
        // Period 10 gives 100 cycles in 1000 samples, one step each; ten samples at 20 Hz take
        // half a second.
        feed(detector, 1000, 0.3, 10); // 100 steps at 2 a second
        assertEquals(100, counter.getSteps());
        // 700 samples of period 7 are again 100 cycles, so the total reaches 200.
        feed(detector, 700, 0.8, 7); // 100 running steps
        assertEquals(200, counter.getSteps());
    }
}
