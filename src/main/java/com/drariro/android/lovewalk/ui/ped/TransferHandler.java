package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * Applies the results of moving a friend between groups on the handler's thread. what 2, from the
 * group load, refreshes the adapter. what 3, a successful move, shifts the check mark from the old
 * row to the chosen one when they are on screen, then finishes with RESULT_OK and a RESUME extra.
 * what 4 toasts a client error.
 */
class TransferHandler extends Handler {

    final PedFriendGroupTansferActivity activity;

    TransferHandler(PedFriendGroupTansferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 2:
                activity.progressDialog.dismiss();
                activity.groupAdapter.notifyDataSetChanged();
                break;
            case 3:
                // 转移分组成功，返回列表
                activity.progressDialog.dismiss();
                // getChildAt takes a visible-child index, so list positions are offset by the
                // first visible position; rows that are off screen are skipped.
                View checkedRow = activity.listView.getChildAt(activity.checkedIndex - activity.listView.getFirstVisiblePosition());
                if (checkedRow != null) {
                    checkedRow.findViewById(R.id.iv_friend_grouplist_check)
                            .setVisibility(View.GONE);
                }

                // For example, with selectedIndex 7 and first visible position 5, child 2 is the
                // chosen row; a null result means it is scrolled out of view.
                View selectedRow = activity.listView.getChildAt(activity.selectedIndex - activity.listView.getFirstVisiblePosition());
                if (selectedRow != null) {
                    selectedRow.findViewById(R.id.iv_friend_grouplist_check)
                            .setVisibility(View.VISIBLE);
                }
                // loading becomes true before being copied into RESUME, so the caller receives
                // true.
                activity.loading = true;

                intent = new Intent(activity, PedMyFriendActivity.class);
                intent.putExtra("RESUME", activity.loading);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

                break;
            case 4:
                // 转移分组失败
                activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.client_error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
