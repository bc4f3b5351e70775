/*
 * Subclasses add raw resource ids to clips, using addNumber and addDuration for numbers. They then
 * call playClips, which blocks until every clip has played.
 */
package com.drariro.android.lovewalk.prompt;

import android.content.Context;
import android.media.MediaPlayer;

import com.drariro.android.lovewalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A spoken prompt of the run: clips of res/raw played one after another with MediaPlayer, on the
 * caller's (worker) thread.
 */
abstract class VoicePrompt {
	private static final int[] DIGITS = { R.raw.zero, R.raw.one, R.raw.two, R.raw.three, R.raw.four,
			R.raw.five, R.raw.six, R.raw.seven, R.raw.eight, R.raw.nine };
	private static final int[] PLACES = { 1000, 100, 10, 1 };
	/**
	 * The 0 marks the units place, which is spoken as the digit alone.
	 */
	private static final int[] PLACE_CLIPS = { R.raw.thousand, R.raw.hundred, R.raw.ten, 0 };

	final Context context;
	/**
	 * Filled by play() and never cleared, so each instance should be played only once.
	 */
	final List<Integer> clips = new ArrayList<Integer>();

	VoicePrompt(Context context) {
		this.context = context;
	}

	/** Plays the clips gathered so far, each to its end. */
	void playClips() throws InterruptedException {
		for (int clip : clips) {
			MediaPlayer player = MediaPlayer.create(context, clip);
			// MediaPlayer.create returns null when a clip cannot be prepared; that clip is skipped
			// and the rest still play.
			if (player == null) {
				continue;
			}
			try {
				player.start();
				// Polls every 20 ms. The loop also stops after the clip's duration plus 1000 ms of
				// counted sleep, so a player that never reports its end cannot hold the thread
				// indefinitely.
				for (int waited = 0; player.isPlaying() && waited < player.getDuration() + 1000; waited += 20) {
					Thread.sleep(20);
				}
			} finally {
				// release() runs even when the sleep is interrupted, before the exception leaves
				// playClips.
				player.release();
			}
		}
	}

	/** For the prompts whose play() declares no exception: an interrupt ends the prompt. */
	void playUninterrupted(int clip) {
		clips.add(clip);
		try {
			playClips();
		} catch (InterruptedException e) {
			// Catching the exception cleared the interrupt flag; setting it again lets the caller
			// still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Adds the words of a whole number the way the number clips combine (ten thousand is a word):
	 * 15 is "ten five", 305 "three hundred zero five", 20000 "two ten-thousand".
	 */
	void addNumber(int n) {
		if (n >= 10000) {
			addNumber(n / 10000);
			clips.add(R.raw.ten_thousand);
			n %= 10000;
			if (n == 0) {
				return;
			}
			// A remainder below 1000 gets a zero before it: 10500 gives "one ten-thousand zero
			// five hundred".
			if (n < 1000) {
				clips.add(R.raw.zero);
			}
		} else if (n >= 10 && n < 20) {
			// Teens skip the loop, so 10 is "ten" rather than "one ten". From 20 upward the tens
			// digit is spoken, so 25 is "two ten five".
			clips.add(R.raw.ten);
			if (n > 10) {
				clips.add(DIGITS[n - 10]);
			}
			return;
		} else if (n == 0) {
			clips.add(R.raw.zero);
			return;
		}
		// spoken turns true at the first non-zero digit, and gap marks zeros after it. A run of
		// zeros before the next digit therefore becomes one "zero", so 1005 gives "one thousand
		// zero five"; trailing zeros are silent.
		boolean spoken = false, gap = false;
		// Reads only four places, so it covers values below 10000; larger values arrive here only
		// as their remainder.
		for (int i = 0; i < PLACES.length; i++) {
			int digit = n / PLACES[i] % 10;
			if (digit == 0) {
				gap = spoken;
				continue;
			}
			if (gap) {
				clips.add(R.raw.zero);
			}
			clips.add(DIGITS[digit]);
			if (PLACE_CLIPS[i] != 0) {
				clips.add(PLACE_CLIPS[i]);
			}
			spoken = true;
			gap = false;
		}
	}

	/** Adds a time span in hours, minutes and seconds, leaving out the parts that are 0. */
	void addDuration(int seconds) {
		// For example, 3725 gives "one hour two minute five second".
		int hours = seconds / 3600, minutes = seconds / 60 % 60;
		if (hours > 0) {
			addNumber(hours);
			clips.add(R.raw.hour);
		}
		if (minutes > 0) {
			addNumber(minutes);
			clips.add(R.raw.minute);
		}
		// Seconds are spoken when non-zero, and also for a span of 0, so that 0 still says "zero
		// second".
		if (seconds % 60 > 0 || seconds == 0) {
			addNumber(seconds % 60);
			clips.add(R.raw.second);
		}
	}
}
