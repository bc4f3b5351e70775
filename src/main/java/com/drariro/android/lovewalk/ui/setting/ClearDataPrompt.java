/*
 * Opens a yes-or-no dialog over NewParamSettingActivity when its clear-data row is clicked.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.drariro.android.lovewalk.R;

/**
 * 清除数据：the clear-data row of the advanced settings asks first; ClearDataListener clears the
 * data kept on this phone, NoOpClickListener keeps it.
 */
class ClearDataPrompt implements View.OnClickListener {
	final NewParamSettingActivity activity;

	ClearDataPrompt(NewParamSettingActivity newParamSettingActivity) {
		activity = newParamSettingActivity;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, and this prompt is passed to both button listeners
		// rather than the activity.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.alter_information)
				.setMessage(R.string.clear_data_confirm)
				.setPositiveButton(R.string.positive_button, new ClearDataListener(this))
				.setNegativeButton(R.string.negative_button, new NoOpClickListener(this)).show();
	}
}
