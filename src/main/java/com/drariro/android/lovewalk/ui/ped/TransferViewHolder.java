/*
 * Holds one group row's name view and check mark so TransferListAdapter finds them once per
 * inflated view.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

class TransferViewHolder {
    TextView nameView;

    ImageView checkView;

    final PedFriendGroupTansferActivity activity;

    TransferViewHolder(PedFriendGroupTansferActivity activity) {
        this.activity = activity;
    }
}
