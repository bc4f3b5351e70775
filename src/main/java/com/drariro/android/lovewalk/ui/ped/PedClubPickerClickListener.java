/*
 * Applies a choice from one of two option dialogs. which 0 writes options[0][position] to
 * categoryText, and which 1 writes options[1][position] to rankValueText. Either way,
 * updateRankType(which, position) runs before the dialog closes.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

public class PedClubPickerClickListener implements DialogInterface.OnClickListener {
	final PedClubActivity activity;
	int which;
	
	public PedClubPickerClickListener(PedClubActivity activity, int which) {
		super();
		this.activity = activity;
		this.which = which;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		switch (which) {
		case 0:
			activity.categoryText.setText(activity.options[0][position]);
			break;
		case 1:
			activity.rankValueText.setText(activity.options[1][position]);
			break;
		}
		activity.updateRankType(which, position);
		dialog.dismiss();
	}
}
