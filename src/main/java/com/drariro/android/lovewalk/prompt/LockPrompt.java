/*
 * Plays one clip on the calling thread and returns when it ends or the thread is interrupted.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;

import com.drariro.android.lovewalk.R;

/**
 * SportActionTask action 0 (lock): plays "beginning_workout".
 */
public class LockPrompt extends VoicePrompt {
	public LockPrompt(Context context) {
		super(context);
	}

	public void play() {
		playUninterrupted(R.raw.beginning_workout);
	}
}
