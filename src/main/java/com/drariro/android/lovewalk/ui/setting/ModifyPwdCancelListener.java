/*
 * Dialog cancel listener that does nothing on cancel; the stored ModifyPwdActivity reference is
 * never used.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

class ModifyPwdCancelListener implements DialogInterface.OnCancelListener {

	final ModifyPwdActivity activity;
	
	ModifyPwdCancelListener(ModifyPwdActivity modifyPwdActivity) {
		activity = modifyPwdActivity;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
   }
}
