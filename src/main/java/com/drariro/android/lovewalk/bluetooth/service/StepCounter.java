/*
 * Holds running step, calorie and distance totals and reports all three to every registered
 * StepObserver after each change.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Primitive step counter
 */
public class StepCounter implements StepUpdater{
	private int steps = 0;
	private int calories = 0;
	private int distance = 0;
	private ArrayList listeners = new ArrayList();
	
	public int getSteps() {
		return steps;
	}
	
	/**
	 * Sets steps and calories to the given values but always zeroes distance, then notifies. For
	 * example, reset(0, 0) sends 0, 0, 0.
	 */
	public void reset(int newSteps, int newCalories) {
		steps = newSteps;
		distance = 0;
		calories = newCalories;
		notifyListeners();
	}
	
	/**
	 * Adds increments: totals of 100, 4 and 70 plus accumulate(10, 1, 7) notify 110, 5 and 77.
	 */
	@Override
	public void accumulate(int newSteps, int newCalories, int newDistance) {
		steps += newSteps;
		calories += newCalories;
		distance += newDistance;
		notifyListeners();
	}
	
	public void addListener(StepObserver listener) {
		listeners.add(listener);
	}
	
	public int getCalories() {
		return calories;
	}
	
	public void notifyListeners() {
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			((StepObserver)it.next()).onStepsChanged(steps, calories, distance);
		}
	}
}
