package com.drariro.android.lovewalk.ui.ped;

//好友排行的容器，容纳好友名字和好友的step步数
public class FriendRecord {

	final PedFriendActivity activity;
	public int value;
	public String name;
	
	public FriendRecord(PedFriendActivity activity,String name, String value) {
		this.activity = activity;
		this.name = name;
		// A missing or non-numeric value becomes 0, so that friend ranks with zero steps.
		try {
			this.value = Integer.parseInt(value);
		} catch (Exception e) {
			this.value = 0;
		}
	}
}
