/*
 * Handles a tap on a friend inside a group. It copies that child's "name" and "uid" into the
 * activity's friendName and friendUid, then opens PedFriendBottomActivity with rank 1 under
 * request code 444, so the result comes back to the activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

//好友列表子项点击监听
class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
	final PedFriendActivity activity;

	FriendChildClickListener(PedFriendActivity activity) {
		this.activity = activity;		
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(activity, PedFriendBottomActivity.class);
		intent.putExtra("rank", 1);
		//获得好友的相关信息
		activity.friendName= activity.groupChildren.get(groupPosition).get(childPosition).get("name").toString();
		activity.friendUid= activity.groupChildren.get(groupPosition).get(childPosition).get("uid").toString();
		//启动好友底部界面
		activity.startActivityForResult(intent, 444);
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
