/*
 * Negative button of the delete-one dialog; it does nothing, and the dialog still closes on the
 * button press.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

class DeleteOneCancelListener implements DialogInterface.OnClickListener {
    final DeleteOptionsClickListener owner;

    DeleteOneCancelListener(DeleteOptionsClickListener deleteOptionsClickListener) {
        this.owner = deleteOptionsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
