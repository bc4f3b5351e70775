package com.drariro.android.lovewalk.ui.ped;

//好友排行的容器，容纳好友uid和好友的step步数
public class FriendRecord {

	final PedFriendActivity activity;
	public int steps;
	public String uid;
	
	public FriendRecord(PedFriendActivity activity,String uid, String steps) {
		this.activity = activity;
		this.uid = uid;
		// A missing or non-numeric step count becomes 0, so that friend ranks with zero steps.
		try {
			this.steps = Integer.parseInt(steps);
		} catch (Exception e) {
			this.steps = 0;
		}
	}
}
