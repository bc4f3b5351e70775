/*
 * Holds the name view of one group row, stored as the row's tag by GroupListAdapter.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.TextView;

class GroupViewHolder {
    TextView nameView;

    final PedFriendGroupManageActivity activity;

    GroupViewHolder(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }
}
