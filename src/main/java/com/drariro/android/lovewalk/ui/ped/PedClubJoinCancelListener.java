/*
 * Negative button of the join confirmation dialog; its click does nothing, so the dialog simply
 * closes.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class PedClubJoinCancelListener implements DialogInterface.OnClickListener {
	final PedClubJoinListener owner;

	PedClubJoinCancelListener(PedClubJoinListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
