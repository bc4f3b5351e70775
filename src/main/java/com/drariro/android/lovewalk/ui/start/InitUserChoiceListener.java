/*
 * Stores a choice from one of InitUserActivity's list dialogs in the profile array and shows its
 * label. Option 0 means gender (profile[3]); any other option means the fitness mode (profile[2]).
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.DialogInterface;

public class InitUserChoiceListener implements DialogInterface.OnClickListener {

	final InitUserActivity activity;

	int option;

	public InitUserChoiceListener(InitUserActivity activity, int option) {
		this.activity = activity;
		this.option = option;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (option) {
		case 0:// 性别
			switch (which) {
			case 0:
				activity.profile[3] = "1";
				break;
			case 1:
				activity.profile[3] = "2";
				break;
			}
			// Stored codes are one-based and labels zero-based: tapping item 1 stores "2" and
			// shows genderLabels[1].
			activity.genderText.setText(activity.genderLabels[Integer
					.parseInt(activity.profile[3]) - 1]);
			break;
		default:// 健身模式
			switch (which) {
			case 0:
				activity.profile[2] = "1";
				break;
			case 1:
				activity.profile[2] = "2";
				break;
			case 2:
				activity.profile[2] = "3";
				break;
			}
			activity.modeText.setText(activity.modeLabels[Integer
					.parseInt(activity.profile[2]) - 1]);
			break;
		}
		dialog.dismiss();
	}

}
