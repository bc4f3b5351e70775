/*
 * Expandable list adapter for choosing race friends. It reads directly from the activity's
 * groupList, where each group map has a name, and from childLists, where the entry for group g
 * holds maps with fid and name. Row views are inflated once and then reused through view holders
 * stored in each view's tag. Checkboxes reflect preselectedFriends, and group arrows reflect
 * whether the group is expanded.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedRaceFriendListAdapter extends BaseExpandableListAdapter {
  final PedRaceFriendActivity activity;
  
  public PedRaceFriendListAdapter(PedRaceFriendActivity act) {
    super();
    activity = act;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return activity.childLists.get(groupPosition).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are their positions, so they are unique only within one group.
    return (long)childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    PedRaceFriendChildViewHolder holder;
    
    // A null convertView means there is no recycled row, so a new row is inflated and its holder
    // stored in the tag. Otherwise the stored holder is reused.
    if (convertView == null) {
      holder = new PedRaceFriendChildViewHolder(activity);
      convertView = activity.inflater.inflate(R.layout.ped_race_friend_item, null);
      holder.name = (TextView) convertView.findViewById(R.id.ped_race_friend_name);
      holder.icon = (ImageView) convertView.findViewById(R.id.ped_race_friend_icon);
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.ped_race_friend_checkbox);
      convertView.setTag(holder);
    } else {
      holder = (PedRaceFriendChildViewHolder) convertView.getTag();
    }
    
    String friendName = activity.childLists.get(groupPosition).get(childPosition).get("name");
    String friendId = activity.childLists.get(groupPosition).get(childPosition).get("fid");
    holder.name.setText(friendName);
    
    // The checkbox is set from preselectedFriends using the "fid,name" key. When that list is
    // empty, the checkbox keeps whatever state the recycled row had.
    if (activity.preselectedFriends.size() > 0 ) {
      boolean checked = activity.preselectedFriends.contains(friendId + "," + friendName);
      if (checked)
        holder.checkBox.setChecked(true);
      else
        holder.checkBox.setChecked(false);
    }
    
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return activity.childLists.get(groupPosition).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return activity.groupList.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return activity.groupList.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return (long)groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    PedRaceFriendGroupViewHolder holder;
    
    if (convertView == null) {
      holder = new PedRaceFriendGroupViewHolder(activity);
      convertView = activity.inflater.inflate(R.layout.ped_race_friend_group_item, null);
      holder.title = (TextView) convertView.findViewById(R.id.ped_race_friend_group_name);
      holder.arrow = (ImageView) convertView.findViewById(R.id.ped_race_friend_arrow);
      convertView.setTag(holder);
    }else{
      holder = (PedRaceFriendGroupViewHolder) convertView.getTag();
    }
    
    holder.title.setText(activity.groupList.get(groupPosition).get("name"));
    // The arrow follows the expanded state: ic_expand when the group is open, ic__collapse when it
    // is closed.
    if(isExpanded){
      holder.arrow.setImageResource(R.drawable.ic_expand);
    }else{
      holder.arrow.setImageResource(R.drawable.ic__collapse);
    }
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
