/*
 * Sends a scanned code to the server as a friend request on a worker thread and reports the result
 * to the activity's resultHandler. It posts code 3 when the JSON reply's result is yes. It posts
 * code 1, with the raw reply as obj, for a null reply, a reply that is not a JSON object, a parse
 * failure or a missing result key.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class PedScanFriendCheckThread extends Thread {

	PedScanFriendActivity act;

	PedScanFriendCheckThread(PedScanFriendActivity activity) {
		this.act = activity;
	}

	@Override
	public void run() {
		String data = null;
		JSONObject jObject = null;
		LoveWalkApi api = new LoveWalkApi(act.userName, act.userPassword);
		data = api.addScannedFriend(act.scanResult);
		if (data != null) {
			try {
				// nextValue may yield an array, a string or a number; only an object is kept, so
				// anything else leaves jObject null and takes the error branch below.
				Object value = new JSONTokener(data).nextValue();
				if (value instanceof JSONObject) {
					jObject = (JSONObject) value;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message error = act.resultHandler
						.obtainMessage(1, -1, -1, data);
				error.sendToTarget();
			}
			if (jObject != null) {
				try {
					String status = jObject.getString("result");
					// A result other than yes posts no message at all.
					if (status.equals("yes")) {
						Message yes = act.resultHandler.obtainMessage(3, -1, -1,
								status);
						yes.sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message error = act.resultHandler.obtainMessage(1, -1, -1,
							data);
					error.sendToTarget();
				}
			} else {
				Message error = act.resultHandler.obtainMessage(1, -1, -1, data);
				error.sendToTarget();
			}
		} else {
			// A null reply still posts code 1, with a null obj.
			Message error = act.resultHandler.obtainMessage(1, -1, -1, null);
			error.sendToTarget();
		}
	}
}
