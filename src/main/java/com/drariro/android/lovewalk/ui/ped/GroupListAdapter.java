/*
 * Shows each group map's name in a single-text row, reading the activity's groups list on every
 * call, so a replaced list appears after notifyDataSetChanged.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

class GroupListAdapter extends BaseAdapter {

    final PedFriendGroupManageActivity activity;

    GroupListAdapter(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than the map; GroupItemClickListener reads the activity's groups by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;
        // Fetched on each call but only used when a new row must be inflated.
        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new GroupViewHolder(activity);
            convertView = inflater.inflate(R.layout.item_pedfriend_group, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_label);
            convertView.setTag(holder);
        } else {
            // Recycled rows carry the holder set as their tag when inflated.
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.nameView.setText(activity.groups.get(position).get("name"));
        return convertView;
    }

}
