/*
 * Positive button of the join confirmation. It shows a loading dialog in progressDialog, which
 * PedClubHandler dismisses on message 4664, then starts PedClubAdminThread for the chosen row.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class PedClubJoinConfirmListener implements DialogInterface.OnClickListener {
	final PedClubJoinListener owner;
	private final int position;

	PedClubJoinConfirmListener(PedClubJoinListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.progressDialog = owner.activity.createLoadingDialog();
		owner.activity.progressDialog.show();
		new PedClubAdminThread(this, position).start();
	}
}
