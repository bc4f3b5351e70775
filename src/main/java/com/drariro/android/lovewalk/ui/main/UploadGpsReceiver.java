/*
 * Receives ACTION_UPLOADGPS broadcasts and, when the extras report code 9 for a positive track id,
 * marks that track uploaded for the owner's userName in GpsDatabase and shows a toast.
 */
package com.drariro.android.lovewalk.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drariro.android.lovewalk.database.GpsDatabase;

class UploadGpsReceiver extends BroadcastReceiver {
	final MainUIActivity owner;

	UploadGpsReceiver(MainUIActivity host) {
		super();

		owner = host;
	}

	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("ACTION_UPLOADGPS")) {
			// Missing keys read as 0, so the id test below rejects them.
			int postCode = intent.getExtras().getInt("code");

			int markID = intent.getExtras().getInt("id");

			if (markID > 0 && postCode == 9) {

				new GpsDatabase().markUploaded(markID, 1, owner.userName);
				Toast.makeText(owner, "上传轨迹成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
