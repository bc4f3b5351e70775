/*
 * Routes a tap on the message category list by row position: 0 opens PedMessageMoveActivity, 1
 * PedMessageFriendActivity and 2 PedMessageRaceActivity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PedMessageSortClickListener implements AdapterView.OnItemClickListener {
  final PedMessageSortActivity activity;

  PedMessageSortClickListener(PedMessageSortActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent,
      View view, int position, long id) {
    // Any other position matches no case and does nothing.
    switch (position) {
    case 0:
      activity.startActivity(new Intent(activity, PedMessageMoveActivity.class));
      break;
    case 1:
      activity.startActivity(new Intent(activity, PedMessageFriendActivity.class));
      break;
    case 2:
      activity.startActivity(new Intent(activity, PedMessageRaceActivity.class));
      break;
    }
  }
}
