/*
 * Sends a club join request off the UI thread for the row chosen in the join dialog. It reads the
 * club's name, admin_uid and clubid from the activity's item map at that position. The String[]
 * reply, which may be null, goes to the club activity's handler as message 4664, where
 * PedClubHandler reports it.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.util.Map;

class PedClubAdminThread extends Thread {
	final PedClubJoinConfirmListener owner;
	private final int position;

	PedClubAdminThread(PedClubJoinConfirmListener owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		// owner.owner.activity walks from the confirm listener through the join listener to
		// PedClubActivity.
		LoveWalkApi api = new LoveWalkApi(owner.owner.activity.userName,
				owner.owner.activity.userPassword);
		String clubName = ((Map) (owner.owner.activity.items
				.get(this.position))).get("name").toString();
		String adminId = ((Map) (owner.owner.activity.items.get(this.position)))
				.get("admin_uid").toString();
		String clubId = ((Map) (owner.owner.activity.items.get(this.position)))
				.get("clubid").toString();
		String[] reqResult = api.joinClub(adminId, clubId, clubName);
		Message msg = new Message();
		msg.what = 4664;
		msg.obj = reqResult;
		owner.owner.activity.handler.sendMessage(msg);
	}
}
