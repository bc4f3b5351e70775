/*
 * A dialog button handler whose click does nothing. It keeps a reference to the activity but never
 * uses it.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final MainUIActivity activity;

	NoOpClickListener(MainUIActivity mainUIActivity) {
		this.activity = mainUIActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
