/*
 * Cancel callback for a club dialog; cancelling takes no action beyond the dialog's own closing.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class PedClubDismissListener implements DialogInterface.OnCancelListener {
	final PedClubActivity activity;

	PedClubDismissListener(PedClubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
