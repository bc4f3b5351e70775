/*
 * When playback ends, rewinds the MediaPlayer to its start, so the next start call plays it from
 * the beginning.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.media.MediaPlayer;

class PedScanFriendCompletionListener implements MediaPlayer.OnCompletionListener {

	PedScanFriendActivity act;

	PedScanFriendCompletionListener(PedScanFriendActivity activity) {
		this.act = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}

}
