/*
 * Caches the name, avatar, action button, status and phone views of one contact row, stored as its
 * tag, so ContactListAdapter finds them once.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder {
    public TextView nameView;

    public ImageView avatarView;

    public Button actionButton;

    public TextView statusView;

    public TextView phoneView;

    final PedFriendAddActivity activity;

    public ContactViewHolder(PedFriendAddActivity activity) {
        this.activity = activity;
    }
}
