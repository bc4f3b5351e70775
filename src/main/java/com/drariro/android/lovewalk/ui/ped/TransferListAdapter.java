/*
 * Lists the activity's groups for the move screen, showing each name and a check mark on the row
 * whose map equals groupParams. Binding that row also records its index in checkedIndex, which
 * TransferHandler uses to clear the old mark.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

class TransferListAdapter extends BaseAdapter {

    final PedFriendGroupTansferActivity activity;

    TransferListAdapter(PedFriendGroupTansferActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TransferViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new TransferViewHolder(activity);
            convertView = inflater.inflate(R.layout.item_pedfriend_group_select, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_label);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.iv_friend_grouplist_check);
            convertView.setTag(holder);
        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }

        // indexOf compares maps with equals, so it matches by content; if no entry equals
        // groupParams it returns -1 and no row is checked.
        int currentGroup = activity.groups.indexOf(activity.groupParams);

        if (currentGroup == position) {
            // Set only when that row is bound, so checkedIndex stays unchanged until the row has
            // been drawn.
            activity.checkedIndex = currentGroup;
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may carry a visible check, so it is hidden explicitly.
            holder.checkView.setVisibility(View.GONE);
        }

        holder.nameView.setText(activity.groups.get(position).get("name"));
        return convertView;
    }
}
