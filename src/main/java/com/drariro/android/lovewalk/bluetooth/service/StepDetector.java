/*
 * Turns each accelerometer sample into a squared magnitude and passes it to a native step routine.
 * It converts the returned count and raw distance into distance and calories, then pushes them to
 * registered StepUpdater listeners. The native library loads when the class initializes, and the
 * constructor reads the stride from the database. onSensorChanged serializes its updates on the
 * instance.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;

import java.util.ArrayList;

public class StepDetector
    implements SensorEventListener
{

    private float threshold;
    private float accelBuffer[];
    private float lowPassBuffer[];
    private float filterBuffer[];
    private float historyBuffers[][] = {
        new float[6], new float[6]
    };
    private float peakBuffer[] = new float[6];
    private float lastMagnitude;
    private int bufferIndex;
    private ArrayList listeners;
    Float stride;
    int userWeight;
    int userAge;
    int stepCount;
    int stepState;
    double lastDistance;
    double distance;
    int calories;
    int distanceDelta;
    public native int[] transJNI(int values[]);

    public StepDetector()
    {
        threshold = 10F;
        accelBuffer = new float[6];
        lowPassBuffer = new float[2];
        filterBuffer = new float[6];
        bufferIndex = -1;
        listeners = new ArrayList();
        stride = Float.valueOf(60F);
        userWeight = 70;
        userAge = 60;
        stepCount = 0;
        stepState = 0;
        lastDistance = 0.0D;
        distance = 0.0D;
        calories = 0;
        distanceDelta = 0;
        // The fourth user-info field is parsed as the stride. Any failure, including a missing
        // entry, falls back to 60.
        String info[] = (new LoveWalkDatabase()).getUserBasicInfo();
        try
        {
            stride = Float.parseFloat(info[3]);
        }
        catch (Exception exception)
        {
            stride = 60F;
        }

        // The native routine is called once here with a leading 1, and with a leading 0 for each
        // sample.
        transJNI(new int[] {
            1, 0
        });
        lastMagnitude = 480 * 0.5F;
        lowPassBuffer[0] = -(480 * 0.5F * 0.05098581F);
        lowPassBuffer[1] = -(480 * 0.5F * 0.016666668F);
    }

    /**
     * The native result holds the step count, a state and a raw distance. Distance is stride times
     * raw over 10000, so stride 60 and raw 500 give 3.0. distanceDelta is the truncated change
     * since the last call with steps. Calories are userAge times steps over 100, so 60 and 150
     * give 90.
     */
    void updateStepCount(int i)
    {
        int result[] = transJNI(new int[] {
            0, i
        });

        stepCount = result[0];
        stepState = result[1];
        distance = (stride.floatValue() * result[2]) / 10000D;
        if (stepCount > 0)
        {
            distanceDelta = (int)(distance - lastDistance);
            lastDistance = (stride.floatValue() * result[2]) / 10000D;
            calories = (userAge * stepCount) / 100;
        } else
        {
            distanceDelta = 0;
            calories = 0;
        }
    }

    public void addListener(StepUpdater stepupdater)
    {
        listeners.add(stepupdater);
    }

    public void onAccuracyChanged(Sensor sensor, int i)
    {
    }

    public void onSensorChanged(SensorEvent sensorevent)
    {
        Sensor sensor = sensorevent.sensor;
        synchronized (this)
        {
            if (sensor.getType() != Sensor.TYPE_ORIENTATION && sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            {
                // Sum of squared axes, scaled to 64 per g
                int i = 0;
                int j = 0;
                while (i < 3) 
                {
                    // Each axis is scaled to 64 per g before squaring, and the sum is truncated to
                    // int at every step. A device lying flat at (0, 0, 9.8) therefore gives 4096.
                    j = (int)((double)j + ((double)sensorevent.values[i] / 9.8000000000000007D) * 64D * (((double)sensorevent.values[i] / 9.8000000000000007D) * 64D));
                    i++;
                }
                updateStepCount(j);
                // Listeners are called only when the native count is positive.
                if (stepCount > 0)
                {
                    Log.i("StepDetector", "step changed");
                    for (Object object : listeners)
                    {
                        StepUpdater stepupdater = (StepUpdater)object;
                        stepupdater.accumulate(stepCount, calories, distanceDelta);
                    }
                }
            }
        }
    }
    
    static {
        System.loadLibrary("transjni");
    }
}
