/*
 * On a tap on a friend row, stores that friend's "fid" and "name" and the row's group and child
 * positions on the activity, then opens PedFriendBottomActivity with rank 0 under request code
 * 222.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class PedMyFriendChildClickListener implements ExpandableListView.OnChildClickListener {
  final PedMyFriendActivity activity;

  PedMyFriendChildClickListener(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent,
      View v, int groupPosition, int childPosition,
      long id) {
    // fuid is what PedMyFriendRemoveThread later sends to deleteFriend.
    activity.fuid = activity.childLists.get(groupPosition).get(childPosition).get("fid");
    activity.fname = activity.childLists.get(groupPosition).get(childPosition).get("name");
    activity.groupPosition = groupPosition;
    activity.childPosition = childPosition;

    Intent intent = new Intent(activity, PedFriendBottomActivity.class);
    intent.putExtra("rank", 0);

    activity.startActivityForResult(intent, 222);
    // Returning false leaves the click unconsumed.
    return false;
  }
}
