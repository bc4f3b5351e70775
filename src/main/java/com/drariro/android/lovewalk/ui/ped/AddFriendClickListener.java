/*
 * Handles a tap on a contact row's action button: it swaps the button for the status text at once,
 * shows a progress dialog stored on the activity, and hands that row's phone number to the
 * activity's phone lookup.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.view.View;

import com.drariro.android.lovewalk.R;

class AddFriendClickListener implements View.OnClickListener {

    private final ContactViewHolder holder;

    private final int position;

    final ContactListAdapter adapter;

    AddFriendClickListener(ContactListAdapter adapter, ContactViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.actionButton.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.VISIBLE);

        adapter.activity.progressDialog = ProgressDialog.show(adapter.activity, "",
                adapter.activity.getString(R.string.al_handling));

        // The position captured when the row was bound picks the entry, so friendList must not
        // shift before the tap.
        adapter.activity.startPhoneLookup(adapter.activity.friendList.get(position).get("phone").toString());

    }
}
