package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

//单选对话框监听器
public class FriendOptionListener implements DialogInterface.OnClickListener {

	final PedFriendActivity activity;
	/**
	 * 0 or 1 picks which option label gets updated; applyRankSelection is called for any value.
	 */
	int optionGroup;

	//构造函数
	public FriendOptionListener(PedFriendActivity activity,int optionGroup){
		this.activity = activity;
		this.optionGroup = optionGroup;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int selection) {

		switch (optionGroup) {
		case 0:
			// selection is the index of the item picked in the dialog and indexes the row of
			// choiceItems for this option group.
			activity.rankTypeText.setText(activity.choiceItems[optionGroup][selection]);
			break;
		case 1:
			activity.rankTimeText.setText(activity.choiceItems[optionGroup][selection]);
			break;
		}
		activity.applyRankSelection(optionGroup,selection);
		dialog.dismiss();
	}
}
