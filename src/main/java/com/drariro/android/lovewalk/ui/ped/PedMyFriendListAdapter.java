/*
 * Exposes the friends screen data to an ExpandableListView: groups come from activity.groupList,
 * titled by "name", and each group's children from the same index in activity.childLists, showing
 * "name" with an avatar from "url". Rows are inflated once and reused through holders kept as view
 * tags. Both lists are read live on each call, so childLists needs an entry for every index of
 * groupList. IDs are positions and reported stable.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedMyFriendListAdapter extends BaseExpandableListAdapter {
  final PedMyFriendActivity activity;

  public PedMyFriendListAdapter(PedMyFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Returns the child's map of string fields.
    return activity.childLists.get(groupPosition).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // The child ID is its position inside its group; BaseExpandableListAdapter combines it with
    // the group ID.
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    PedFriendChildHolder holder;
    // With no recycled row, inflate view_select_item and keep its title and right image in a new
    // holder set as the tag; otherwise the holder comes back from the tag.
    if (convertView == null) {
      holder = new PedFriendChildHolder(activity);
      convertView = activity.inflater.inflate(
          R.layout.view_select_item, null);
      holder.title = (TextView) convertView.findViewById(R.id.item_title);
      holder.icon = (ImageView) convertView.findViewById(R.id.item_image_right);
      convertView.setTag(holder);
    } else {
      holder = (PedFriendChildHolder) convertView.getTag();
    }

    // Avatar and name are set on every call because a recycled row still holds the last friend it
    // showed.
    activity.avatarLoader.displayAvatar(activity.childLists.get(groupPosition)
        .get(childPosition).get("url"), holder.icon);
    holder.title.setText(activity.childLists.get(groupPosition)
        .get(childPosition).get("name"));
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Throws when childLists has fewer entries than groupList.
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
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    PedFriendGroupHolder holder;
    if (convertView == null) {
      holder = new PedFriendGroupHolder(activity);
      convertView = activity.inflater.inflate(
          R.layout.view_group_title, null);
      holder.title = (TextView) convertView.findViewById(R.id.group_title);
      holder.icon = (ImageView) convertView.findViewById(R.id.group_title_icon);
      convertView.setTag(holder);
    } else {
      holder = (PedFriendGroupHolder) convertView.getTag();
    }

    // Group titles come from the group map's "name"; the icon follows isExpanded.
    holder.title.setText(activity.groupList.get(groupPosition).get("name"));
    if (isExpanded) {
      holder.icon.setImageResource(R.drawable.ic_expanded);
    } else {
      holder.icon.setImageResource(R.drawable.ic_collapsed);
    }
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    // IDs are positions, so they follow rows rather than items when the lists change.
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Every child is selectable, so child clicks are delivered.
    return true;
  }
}
