/*
 * Keeps the name and avatar views of one search-result row so they are looked up once per inflated
 * view.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class ResultViewHolder {
    TextView nameView;

    ImageView avatarView;

    final PedFriendResultActivity activity;

    public ResultViewHolder(PedFriendResultActivity activity) {
        this.activity = activity;
    }
}
