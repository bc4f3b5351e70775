package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//好友排行列表的监听器
class FriendItemClickListener implements AdapterView.OnItemClickListener{
	final PedFriendActivity activity;
	
	FriendItemClickListener(PedFriendActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Position 0 is the list header, so rows are shifted by one; a tap on the header is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表第一行不是数据项，需减一
		int index = position - 1;
		if (index < 0) {
			return;
		}

		//启动好友底部界面
		Intent intent = new Intent(activity, PedFriendBottomActivity.class);
		intent.putExtra("rank", 1);
		//获得好友的相关信息
		activity.friendName = activity.friendMaps.get(index).get("name")
				.toString();
		activity.friendUid = activity.friendMaps.get(index).get("uid")
				.toString();
		activity.startActivityForResult(intent, 444);
	}
}
