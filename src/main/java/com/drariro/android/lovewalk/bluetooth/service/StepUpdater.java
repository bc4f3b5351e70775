/*
 * Lets a step source add step, calorie and distance increments to a running counter.
 */
package com.drariro.android.lovewalk.bluetooth.service;

/**
 * Step counter updater
 */
public interface StepUpdater {
	public void accumulate(int newStep, int newCal, int newDis);
}
