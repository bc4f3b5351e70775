/*
 * Dialog click listener that ignores every click; none of its code reads the PedBriefActivity
 * reference it stores.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

/**
 * 对话框点击处理（不做任何操作）
 * 
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final PedBriefActivity activity;

	EmptyDialogClickListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
