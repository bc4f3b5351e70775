/*
 * Builds the spoken sentence from the distance and the time, then plays it on the calling thread.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;

import com.drariro.android.lovewalk.R;

/**
 * The run's progress at each whole kilometre: the kilometres so far, then the time the last one
 * took (the seconds since the previous prompt) as the pace per kilometre.
 */
public class ProgressPrompt extends VoicePrompt {
	private final int seconds;
	private final int distanceKm;

	public ProgressPrompt(Context context, int seconds, int distanceKm) {
		super(context);
		this.seconds = seconds;
		this.distanceKm = distanceKm;
	}

	/**
	 * Call this once per instance, because clips accumulate. For example, 330 s gives "five minute
	 * three ten second".
	 */
	public void play() throws InterruptedException {
		clips.add(R.raw.workout_distance);
		addNumber(distanceKm);
		clips.add(R.raw.kilometers);
		clips.add(R.raw.average_pace);
		addDuration(seconds);
		clips.add(R.raw.per_kilometer);
		playClips();
	}
}
