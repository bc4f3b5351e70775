/*
 * Dialog button listener that does nothing, so its button only closes the prompt.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener(ClearDataPrompt dlg) {
		prompt = dlg;
	}

	final ClearDataPrompt prompt;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
