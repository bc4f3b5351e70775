/*
 * Opens the edit screen for a tapped group, passing its gid, name and list index as extras under
 * request code 111.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final PedFriendGroupManageActivity activity;

    GroupItemClickListener(PedFriendGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is ignored, so the first group in the list never opens the editor.
        if (position != 0) {
            Intent it = new Intent(activity, PedFriendGroupEditActivity.class);
            it.putExtra("gid", activity.groups.get(position).get("gid"));
            it.putExtra("gname", activity.groups.get(position).get("name"));
            it.putExtra("index", position);
            activity.startActivityForResult(it, 111);

        }
    }

}
