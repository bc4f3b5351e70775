/*
 * Exposes the class screen data to an ExpandableListView: groups come from activity.groupNames,
 * titled by "classname", and each group's children from the same index in activity.childLists,
 * showing only "name". Rows are inflated once and reused through holders kept as view tags. IDs
 * are positions and reported stable.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedMyGroupListAdapter extends BaseExpandableListAdapter {

  final PedMyGroupActivity activity;

  public PedMyGroupListAdapter(PedMyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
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
    PedGroupChildHolder holder;
    // With no recycled row, inflate view_select_item and keep its views in a new holder set as the
    // tag; otherwise reuse the tag's holder.
    if (convertView == null) {
      holder = new PedGroupChildHolder(activity);
      convertView = activity.inflater.inflate(
          R.layout.view_select_item, null);
      holder.title = (TextView) convertView.findViewById(R.id.item_title);
      holder.icon = (ImageView) convertView.findViewById(R.id.item_image_right);
      convertView.setTag(holder);
    } else {
      holder = (PedGroupChildHolder) convertView.getTag();
    }

    // Only the title is bound; the icon keeps the layout's image.
    holder.title.setText(activity.childLists.get(groupPosition)
        .get(childPosition).get("name"));
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // While childLists is empty every group reports 0 children, so headers can show before
    // children load; once it is filled it needs an entry per group, e.g. two groups with one child
    // list throws on group 1.
    return activity.childLists.size() > 0 ? activity.childLists
        .get(groupPosition).size() : 0;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return activity.groupNames.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return activity.groupNames.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    PedGroupGroupHolder holder;
    if (convertView == null) {
      holder = new PedGroupGroupHolder(activity);
      convertView = activity.inflater.inflate(
          R.layout.view_group_title, null);
      holder.title = (TextView) convertView.findViewById(R.id.group_title);
      holder.icon = (ImageView) convertView.findViewById(R.id.group_title_icon);
      convertView.setTag(holder);
    } else {
      holder = (PedGroupGroupHolder) convertView.getTag();
    }

    // Group titles come from the map's "classname" key; the icon follows isExpanded.
    holder.title.setText(activity.groupNames.get(groupPosition).get("classname"));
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
    return true;
  }
}
