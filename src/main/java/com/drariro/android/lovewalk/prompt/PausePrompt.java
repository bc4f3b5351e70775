/*
 * Plays one clip and blocks the calling thread until it ends or the thread is interrupted.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;

import com.drariro.android.lovewalk.R;

/**
 * The run is paused (SportActionTask action 2): plays "pausing_workout".
 */
public class PausePrompt extends VoicePrompt {
	public PausePrompt(Context context) {
		super(context);
	}

	public void play() {
		playUninterrupted(R.raw.pausing_workout);
	}
}
