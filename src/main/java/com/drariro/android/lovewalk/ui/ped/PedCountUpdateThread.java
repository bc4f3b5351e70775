package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * Joins the official race and posts the result code to the handler as the message code.
 */
class PedCountUpdateThread extends Thread {

	PedWebInterface web;
	PedCountUpdateThread(PedWebInterface act) {
		this.web = act;
	}
	
	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(web.userName, web.userPassword);
		int resultCode = api.joinOfficialRace();
		Message msg = new Message();
		msg.what = resultCode;
		// The resultCode itself becomes msg.what, so the handler decides by its value; the Message
		// built just above is never sent.
		web.handler.obtainMessage(resultCode, -1, -1, null).sendToTarget();
	}
}
