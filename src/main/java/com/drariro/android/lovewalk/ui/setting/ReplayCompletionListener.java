/*
 * When playback completes, rewinds the player to the start so the next start() plays from the
 * beginning.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.media.MediaPlayer;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
	ReplayCompletionListener(DeviceBindScanActivity dlg) {
		this.activity = dlg;
	}

	final DeviceBindScanActivity activity;

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
