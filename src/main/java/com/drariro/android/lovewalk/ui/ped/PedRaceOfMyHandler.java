/*
 * Applies race-list load results on the handler's thread: code 1 parses the JSON string in msg.obj
 * into the activity's list and refreshes the adapter, code 2 shows a short toast.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedRaceOfMyHandler extends Handler {

	PedRaceOfMyActivity act;

	PedRaceOfMyHandler(PedRaceOfMyActivity activity) {
		this.act = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Both outcomes close the loading dialog first; the null check lets this run when no
			// dialog was created.
			if (act.loadingDialog != null) {
				act.loadingDialog.dismiss();
			}
			act.parseRaceList((String) msg.obj);
			act.adapter.notifyDataSetChanged();
			break;
		case 2:
			if (act.loadingDialog != null) {
				act.loadingDialog.dismiss();
			}
			Toast.makeText(act, R.string.notice_title, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

}
