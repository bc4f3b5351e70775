/*
 * Plays one clip, blocking the caller until it finishes or the thread is interrupted.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;

import com.drariro.android.lovewalk.R;

/**
 * The run goes on (SportActionTask action 3): plays "resuming_workout".
 */
public class ResumePrompt extends VoicePrompt {
	public ResumePrompt(Context context) {
		super(context);
	}

	public void play() {
		playUninterrupted(R.raw.resuming_workout);
	}
}
