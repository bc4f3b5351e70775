/*
 * Binds the activity's contact list to list rows, where each contact is a map with name, phone and
 * status keys. Each row reuses a cached holder and shows the default avatar. Its action button is
 * hidden when status is 1. A fresh AddFriendClickListener is attached on every bind, so a tap
 * targets the position currently shown.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class ContactListAdapter extends BaseAdapter {

    final PedFriendAddActivity activity;

    public ContactListAdapter(PedFriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.item_add_cotact, null);
            holder = new ContactViewHolder(activity);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_item_add_contact_name);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.iv_item_add_contact_avatar);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.btn_item_add_contact_action);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_item_add_contact_status);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.tv_item_add_contact_phone);

            convertView.setTag(holder);

        } else {
            holder = (ContactViewHolder) convertView.getTag();
            // A recycled row may still have its button hidden from an earlier status-1 contact or
            // an earlier tap, so visibility is reset before the status check below.
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        }
        holder.nameView.setText(activity.friendList.get(position).get("name").toString());
        holder.avatarView.setImageResource(R.drawable.img_default_avatar);

        holder.phoneView.setText(activity.friendList.get(position).get("phone").toString());

        // The map value is unboxed here; ContactsLoadTask stores an int under "status", which
        // autoboxes to Integer.
        if ((Integer) activity.friendList.get(position).get("status") == 1) {
            // 状态为1时隐藏按钮，显示状态文字
            holder.actionButton.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind, since a recycled view would otherwise keep a listener holding an
        // older position.
        holder.actionButton.setOnClickListener(
                new AddFriendClickListener(this, holder, position));

        return convertView;
    }
}
