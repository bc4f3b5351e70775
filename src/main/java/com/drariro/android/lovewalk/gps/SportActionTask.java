/*
 * Plays one voice prompt chosen by an action code: 0 lock, 1 unlock, 2 pause, 3 resume, 4 progress
 * and 5 target. Any other code does nothing. The progress prompt moves the activity's
 * lastSavedSeconds forward, so the next progress prompt reports the time since this one.
 */
package com.drariro.android.lovewalk.gps;

import com.drariro.android.lovewalk.prompt.LockPrompt;
import com.drariro.android.lovewalk.prompt.PausePrompt;
import com.drariro.android.lovewalk.prompt.ProgressPrompt;
import com.drariro.android.lovewalk.prompt.ResumePrompt;
import com.drariro.android.lovewalk.prompt.TargetPrompt;
import com.drariro.android.lovewalk.prompt.UnlockPrompt;

class SportActionTask implements Runnable {
	final GpsSportActivity activity;
	private final int action;
	SportActionTask(GpsSportActivity gpsSportActivity, int action) {
		this.activity = gpsSportActivity;
		this.action = action;
	}

	@Override
	public void run() {
		switch (action) {
		case 0:
			new LockPrompt(activity).play();
			break;
		case 1:
			new UnlockPrompt(activity).play();
			break;
		case 2:
			new PausePrompt(activity).play();
			break;
		case 3:
			new ResumePrompt(activity).play();
			break;
		case 4:
			// Example: totalSeconds 900 and lastSavedSeconds 600 give 300 seconds, and
			// distanceMeters 2500 gives 2 km after truncation. Distance is the run total, not the
			// part since the last prompt.
			int beganSeconds = (int) (activity.totalSeconds - activity.lastSavedSeconds);
			int beganDistanceKM = (int) (activity.distanceMeters / 1000.0);
			// Updated only after the interval has been computed; doing it earlier would make the
			// interval always 0.
			activity.lastSavedSeconds = activity.totalSeconds;
			ProgressPrompt progressPrompt = new ProgressPrompt(activity, beganSeconds, beganDistanceKM);
			// An interrupt while the prompt plays is logged, and the task simply ends.
			try {
				progressPrompt.play();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// The targets are static fields of GpsSportActivity, so the values shared across all
			// instances are the ones read.
			TargetPrompt targetPrompt = new TargetPrompt(activity, GpsSportActivity.targetDuration, GpsSportActivity.targetCalories, GpsSportActivity.targetDistanceKM,
					GpsSportActivity.targetSteps);
			try {
				targetPrompt.play();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
