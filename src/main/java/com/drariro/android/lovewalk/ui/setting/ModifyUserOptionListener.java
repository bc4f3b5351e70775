/*
 * Handles a choice from either the sex dialog or the mode dialog, selected by index: 0 means sex,
 * and any other value means mode. The dialog position becomes a one-based string code in userInfo,
 * which is saved through the activity and shown through the matching names array before the dialog
 * is dismissed.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

/**
 * 选择健身模式和性别的监听类
 */
public class ModifyUserOptionListener implements DialogInterface.OnClickListener {

    final ModifyUserActivity activity;
    int index;

    public ModifyUserOptionListener(ModifyUserActivity modifyUserActivity, int _index) {
        activity = modifyUserActivity;
        index = _index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0表示性别，其他表示健身模式
        if (index == 0) {
            switch (which) {
            case 0:
                activity.userInfo[5] = "1";
                break;
            case 1:
                activity.userInfo[5] = "2";
                break;
            }
            activity.saveUserBasic();
            // Turns the code back into a label: "2" selects sexNames[1]. A position with no case
            // leaves userInfo unchanged, but saveUserBasic still runs.
            activity.sexText.setText(activity.sexNames[Integer.parseInt(activity.userInfo[5]) - 1]);
        } else {
            switch (which) {
            case 0:
                activity.userInfo[4] = "1";
                break;
            case 1:
                activity.userInfo[4] = "2";
                break;
            case 2:
                activity.userInfo[4] = "3";
                break;
            }
            activity.saveMode();
            // The same mapping for mode: "3" selects modeNames[2], so modeNames needs at least
            // three entries.
            activity.modeText.setText(activity.modeNames[Integer.parseInt(activity.userInfo[4]) - 1]);

        }
        dialog.dismiss();
    }

}
