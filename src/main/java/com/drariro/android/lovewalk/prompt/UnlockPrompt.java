/*
 * Plays a single clip on the calling thread and returns when it ends or on interrupt.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;

import com.drariro.android.lovewalk.R;

/**
 * SportActionTask action 1 (unlock): plays "workout_completed".
 */
public class UnlockPrompt extends VoicePrompt {
	public UnlockPrompt(Context context) {
		super(context);
	}

	public void play() {
		playUninterrupted(R.raw.workout_completed);
	}
}
