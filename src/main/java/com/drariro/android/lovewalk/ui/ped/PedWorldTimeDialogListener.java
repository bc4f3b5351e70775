/*
 * Switches the ranking to the range chosen in the dialog: it resets paging to offset 0, stores the
 * choice under RankTimeWorld, shows its label and reloads through setRankType.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

public class PedWorldTimeDialogListener implements DialogInterface.OnClickListener{

	PedWorldActivity activity;
	
	public PedWorldTimeDialogListener(PedWorldActivity act) {
		this.activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pageOffset = 0;
		// which serves directly as the range and as an index into timeLabels, so the dialog's
		// items must follow that order.
		activity.rankTime = which;
		activity.prefs.edit().putInt("RankTimeWorld", activity.rankTime).commit();
		activity.rankTitleText.setText(activity.timeLabels[activity.rankTime]);
		activity.listView.setFooterDividersEnabled(true);
		activity.setRankType(activity.rankType);
		dialog.dismiss();
	}
}
