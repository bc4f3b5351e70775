/*
 * Dialog button listener whose onClick body is empty, so pressing that button starts no work from
 * this class.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

class GroupEditDialogListener implements android.content.DialogInterface.OnClickListener {

    final PedFriendGroupEditActivity activity;

    GroupEditDialogListener(PedFriendGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
