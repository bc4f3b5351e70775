/*
 * Feeds GPSView3's steps-per-minute chart. RUN_STEPS stores the latest cumulative count, and
 * TIMER1S counts active seconds only while not paused. Every 60th active second, the chart is
 * refreshed and the current count becomes the baseline for the next minute. A previousSteps of -1
 * means no baseline has been taken yet.
 */
package com.drariro.android.lovewalk.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StepTimerReceiver extends BroadcastReceiver {
    final GPSView3 view;

    StepTimerReceiver(GPSView3 gpsView3) {
        view = gpsView3;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_START")) {
            view.running = true;
            view.activeSeconds = 0;
            // The -1 sentinel makes the first RUN_STEPS after a start set the baseline.
            view.previousSteps = -1;
            view.records.clear();
        }

        if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_PAUSE")) {
            view.paused = true;
        }

        if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_RESUME")) {
            view.paused = false;
        }

        if (intent.getAction().equals("com.drariro.android.lovewalk.RUN_STOP")) {
            view.running = false;
        }

        if (intent.getAction().equals(
                "com.drariro.android.lovewalk.RUN_STEPS")) {
            int steps = intent.getIntExtra("steps", 0);
            intent.getIntExtra("cal", 0);
            // Example: if the first count after start is 120, both values become 120, so the first
            // minute is measured from 120.
            if (view.previousSteps == -1) {
                view.previousSteps = steps;
            }
            view.currentSteps = steps;

        }

        if (intent.getAction().equals("com.drariro.android.lovewalk.TIMER1S")) {
            // Paused seconds are not counted, so a chart minute is 60 unpaused ticks.
            if (!view.paused) {
                view.activeSeconds += 1;
                // Fires at 60, 120, 180 and so on active seconds.
                if (view.activeSeconds % 60 == 0) {
                    // 取一次步数
                    if (view.previousSteps == -1) {
                        view.previousSteps = view.currentSteps;
                    }

                    // refreshChart runs while previousSteps still holds the baseline for the
                    // minute that is ending. The baseline moves to currentSteps only afterwards,
                    // inside the same records lock.
                    synchronized (view.records) {
                        view.refreshChart();
                        view.previousSteps = view.currentSteps;
                    }

                }

            }
        }

    }
}
