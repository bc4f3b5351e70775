/*
 * On a tap in the member list, skips the header row, stores the tapped member's "name" and "uid"
 * as friendName and friendUid, and opens PedFriendBottomActivity with rank 1 under request code
 * 444.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PedMyGroupDetailMemberClickListener implements AdapterView.OnItemClickListener {
  final PedMyGroupDetailActivity activity;

  PedMyGroupDetailMemberClickListener(PedMyGroupDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int
  position, long id) {
    /* 列表位置偏移一项 */
    position = position - 1;
    if (position < 0) {
      return;
    }
    Intent intent = new Intent(activity, PedFriendBottomActivity.class);
    intent.putExtra("rank", 1);
    // After the shift, position 0 is the first member; tapping the header row gives -1 and is
    // ignored.
    activity.friendName = activity.listData.get(position).get("name").toString();
    // For example, a tap at list position 3 reads listData.get(2).
    activity.friendUid = activity.listData.get(position).get("uid").toString();
    activity.startActivityForResult(intent, 444);
  }

}
