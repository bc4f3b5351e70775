/*
 * On the dialog's button, stores a progress dialog on the activity before calling removeGroup, so
 * progressDialog is already set when that work begins and can later be dismissed.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

class GroupEditConfirmListener implements android.content.DialogInterface.OnClickListener {

    final PedFriendGroupEditActivity activity;

    GroupEditConfirmListener(PedFriendGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = (ProgressDialog) activity.showProgressDialog(activity.getString(R.string.al_handling),
                activity.getString(R.string.al_loading));

        activity.removeGroup();
    }

}
