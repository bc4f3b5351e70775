/*
 * Records the index of the clicked dialog item in the activity's selectedOption field and closes
 * the dialog, so the activity reads the choice afterwards.
 */
package com.drariro.android.lovewalk.gps;

import android.content.DialogInterface;

public class DialogSelectionListener implements android.content.DialogInterface.OnClickListener{
	
	final GpsSportActivity activity;
	
	public DialogSelectionListener(GpsSportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedOption = which;
		dialog.dismiss();
	}
}
