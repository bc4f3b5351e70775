package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

//单选对话框监听器
public class FriendOptionListener implements DialogInterface.OnClickListener {

	final PedFriendActivity activity;
	/**
	 * 0 or 1 picks which option label gets updated; selectOption is called for any value.
	 */
	int choice;

	//构造函数
	public FriendOptionListener(PedFriendActivity activity,int choice){
		this.activity = activity;
		this.choice = choice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {

		switch (choice) {
		case 0:
			// id is the index of the item picked in the dialog and indexes the row of optionTexts
			// for this choice.
			activity.rankTypeText.setText(activity.choiceItems[choice][id]);
			break;
		case 1:
			activity.rankTimeText.setText(activity.choiceItems[choice][id]);
			break;
		}
		activity.applyRankSelection(choice,id);
		dialog.dismiss();
	}
}
