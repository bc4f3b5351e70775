/*
 * Builds a sentence from every target that is above 0, then plays it; when every target is 0, only
 * "congratulations" is spoken.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;

import com.drariro.android.lovewalk.R;

/**
 * The run's target is reached: "congratulations", then each target that is set (not 0): the
 * time in minutes, the calories burned, the kilometres and the steps walked.
 */
public class TargetPrompt extends VoicePrompt {
	private final int durationMinutes;
	private final int calories;
	private final int distanceKm;
	private final int steps;

	public TargetPrompt(Context context, int durationMinutes, int calories, int distanceKm, int steps) {
		super(context);
		this.durationMinutes = durationMinutes;
		this.calories = calories;
		this.distanceKm = distanceKm;
		this.steps = steps;
	}

	public void play() throws InterruptedException {
		clips.add(R.raw.congratulations);
		if (durationMinutes > 0) {
			clips.add(R.raw.workout_time);
			// Minutes become seconds so that addDuration can split them: 90 gives "one hour three
			// ten minute".
			addDuration(durationMinutes * 60);
		}
		if (calories > 0) {
			clips.add(R.raw.youve_burned);
			addNumber(calories);
			clips.add(R.raw.calorie);
		}
		if (distanceKm > 0) {
			clips.add(R.raw.workout_distance);
			addNumber(distanceKm);
			clips.add(R.raw.kilometers);
		}
		if (steps > 0) {
			clips.add(R.raw.youve_walked);
			addNumber(steps);
			clips.add(R.raw.step);
		}
		playClips();
	}
}
