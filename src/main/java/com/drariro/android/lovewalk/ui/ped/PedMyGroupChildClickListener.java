/*
 * Handles a tap on a class row: after storing the row's id and name, a tap in the first group
 * opens the class detail screen under request code 333, while any other group shows the join
 * dialog. The group and child positions are recorded after either path, and false is returned so
 * the tap stays unconsumed.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class PedMyGroupChildClickListener implements ExpandableListView.OnChildClickListener {
  final PedMyGroupActivity activity;

  PedMyGroupChildClickListener(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent,
      View v, int groupPosition, int childPosition, long id) {
    // The "gid" value is stored in selectedGid, which PedMyGroupDetailThread then sends.
    activity.selectedGid = activity.childLists.get(groupPosition)
        .get(childPosition).get("gid");
    activity.selectedGroupName = activity.childLists.get(groupPosition)
        .get(childPosition).get("name");
    if (groupPosition == 0) {
      /* 第一组打开班级详情 */
      Intent intent = new Intent(activity, PedMyGroupDetailActivity.class);
      // The detail screen receives the id as "gid" and the name as "gname".
      intent.putExtra("gid", activity.selectedGid);
      intent.putExtra("gname", activity.selectedGroupName);
      activity.startActivityForResult(intent, 333);
    } else {
      /* 其余分组弹出对话框 */
      activity.showJoinDialog();
    }

    activity.groupPosition = groupPosition;
    activity.childPosition = childPosition;
    return false;
  }
}
