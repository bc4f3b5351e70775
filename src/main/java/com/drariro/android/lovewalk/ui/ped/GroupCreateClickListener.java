/*
 * Opens the group creation screen for a result under request code 222, so its outcome returns to
 * the manage activity's onActivityResult with that code.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;

class GroupCreateClickListener implements View.OnClickListener {

    final PedFriendGroupManageActivity activity;

    GroupCreateClickListener(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, PedFriendGroupCreateActivity.class);
        activity.startActivityForResult(it, 222);
    }
}
