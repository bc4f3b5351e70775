/*
 * Handles the choice made in the long-press options list of the saved-device list. Each choice
 * opens a confirmation dialog: the first item asks about deleting the pressed row and hands its
 * position to DeleteOneConfirmListener, while any other item asks about deleting everything
 * through DeleteAllConfirmListener. Both cancel buttons get listeners that do nothing.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

//删除选项单击事件
class DeleteOptionsClickListener implements
        android.content.DialogInterface.OnClickListener {
    final DeviceItemLongClickListener owner;
    /**
     * Row position from the long press; it is only forwarded to the delete-one confirmation.
     */
    private final int position;

    DeleteOptionsClickListener(DeviceItemLongClickListener deviceItemLongClickListener, int position) {
        this.owner = deviceItemLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is the index in the options array built by the long-press listener: 0 is delete
        // one, and anything else means delete all.
        switch (which) {
            case 0:// 删除当前项
                new android.app.AlertDialog.Builder(owner.activity)
                        .setTitle(
                                owner.activity.getString(R.string.alter_information))
                        .setMessage(
                                owner.activity.getString(R.string.delete_confirm))
                        .setPositiveButton(
                                owner.activity.getString(R.string.positive_button),
                                new DeleteOneConfirmListener(this, position))
                        .setNegativeButton(
                                owner.activity.getString(R.string.negative_button),
                                new DeleteOneCancelListener(this)).show();
                break;
            default:
                new android.app.AlertDialog.Builder(owner.activity)
                        .setTitle(
                                owner.activity.getString(R.string.alter_information))
                        .setMessage(
                                owner.activity.getString(R.string.delete_confirm_all))
                        .setPositiveButton(
                                owner.activity.getString(R.string.positive_button),
                                new DeleteAllConfirmListener(this))
                        .setNegativeButton(
                                owner.activity.getString(R.string.negative_button),
                                new DeleteAllCancelListener(this)).show();
                break;
        }
    }


}
