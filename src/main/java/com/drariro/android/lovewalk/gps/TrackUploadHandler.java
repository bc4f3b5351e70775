/*
 * Receives the outcome of a track upload and reports it on screen: what 9 means success, any other
 * value failure.
 */
package com.drariro.android.lovewalk.gps;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.database.GpsDatabase;

class TrackUploadHandler extends Handler {
	final GpsSportActivity activity;
	
	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so creating this
	 * on the main thread keeps the dialog and toast calls there.
	 */
	TrackUploadHandler(GpsSportActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 9){
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "上传轨迹成功", Toast.LENGTH_SHORT).show();
			// arg1 is passed to markUploaded with the value 1 and the stored user name, or "guest"
			// when none is saved.
			new GpsDatabase().markUploaded(msg.arg1, 1, activity.prefs.getString("UserName", "guest"));
		}else{
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "上传轨迹失败", Toast.LENGTH_SHORT).show();
		}
		// The result screen was opened by SessionSaveTask's map capture before the upload.
		super.handleMessage(msg);
	}

}
