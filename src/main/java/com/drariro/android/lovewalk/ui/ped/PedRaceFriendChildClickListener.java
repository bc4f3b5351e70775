/*
 * Toggles a friend's checkbox on tap and keeps the activity's selectedFriends list in step with
 * the checkbox.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.drariro.android.lovewalk.R;

class PedRaceFriendChildClickListener implements ExpandableListView.OnChildClickListener {
  final PedRaceFriendActivity activity;
  
  PedRaceFriendChildClickListener(PedRaceFriendActivity act) {
    activity = act;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v,
      int groupPosition, int childPosition, long id) {
    // The tapped friend is also kept in tappedFriendUid and tappedFriendName.
    activity.tappedFriendUid = activity.childLists.get(groupPosition).get(childPosition).get("fid");
    activity.tappedFriendName = activity.childLists.get(groupPosition).get(childPosition).get("name");
    CheckBox box = (CheckBox) v.findViewById(R.id.ped_race_friend_checkbox);
    box.toggle();

    // Entries are keyed as "fid,name", the same form the adapter looks for in preselectedFriends.
    String friendId = activity.tappedFriendUid + "," + activity.tappedFriendName;
    
    if (box.isChecked()) {
      activity.selectedFriends.add(friendId);
    } else {
      // Removal deletes only the first matching entry.
      if (activity.selectedFriends.contains(friendId)) {
        int idx = activity.selectedFriends.indexOf(friendId);
        activity.selectedFriends.remove(idx);
      }
    }
    
    // Returns false, so this listener does not mark the click as handled.
    return false;
  }
  
}
