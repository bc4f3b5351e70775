/*
 * Picks the destination group for a move: it records the tapped position and gid on the activity.
 * Unless that gid equals the activity's groupId, it then shows a progress dialog and calls
 * moveToSelectedGroup.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.drariro.android.lovewalk.R;

class TransferItemClickListener implements AdapterView.OnItemClickListener {

    final PedFriendGroupTansferActivity activity;

    TransferItemClickListener(PedFriendGroupTansferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.selectedGid = activity.groups.get(position).get("gid");
        // Tapping the group already in groupId updates the selection fields but starts no move.
        if (!activity.selectedGid.equals(activity.groupId)) {
            activity.progressDialog = (ProgressDialog) activity.showProgressDialog(activity.getString(R.string.al_handling),
                    activity.getString(R.string.al_loading));
            activity.moveToSelectedGroup();
        }
    }

}
