/*
 * Dialog click listener with an empty body; the stored ModifyNicknameActivity reference is never
 * read, so a click does nothing beyond what the dialog itself does.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

class ModifyNicknameCancelListener implements DialogInterface.OnClickListener {

    final ModifyNicknameActivity activity;

    ModifyNicknameCancelListener(ModifyNicknameActivity modifyNicknameActivity) {
        activity = modifyNicknameActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
