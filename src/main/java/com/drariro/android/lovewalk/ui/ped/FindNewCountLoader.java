package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;

/**
 * Counts unread messages off the UI thread and posts the count to the activity's handler as a
 * string.
 */
class FindNewCountLoader extends Thread {
	final PedFindNewActivity activity;
	FindNewCountLoader(PedFindNewActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		try {
			LoveWalkDatabase db = new LoveWalkDatabase();
			// On an exception nothing is posted, so the badge keeps whatever text it already had.
			int count = db.countUnreadMessages();
			//发送消息
			activity.handler.obtainMessage(0x1237, -1, -1, Integer.toString(count)).sendToTarget();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
