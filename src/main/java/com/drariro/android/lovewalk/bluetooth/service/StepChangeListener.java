/*
 * Callback that receives the new step, calorie and distance totals together.
 */
package com.drariro.android.lovewalk.bluetooth.service;

public interface StepChangeListener {
   public void onStepsChanged(int steps, int calories, int distance);
}
