package com.drariro.android.lovewalk.bluetooth.service;

/**
 * Observer for step counter
 */
public interface StepObserver {
	/**
	 * Receives the running totals after every reset or accumulate call.
	 */
	public void onStepsChanged(int steps, int calories, int distance);
}
