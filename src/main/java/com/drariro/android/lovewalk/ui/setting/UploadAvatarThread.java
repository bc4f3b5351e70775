/*
 * Uploads a chosen avatar bitmap with the current user's credentials and reports the outcome to
 * resultHandler. The avatar row is made unclickable first, and ModifyUserHandler makes it
 * clickable again for codes 2 to 5.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.graphics.Bitmap;

import com.drariro.android.lovewalk.http.LoveWalkApi;

public class UploadAvatarThread extends Thread {

    final ModifyUserActivity activity;
	Bitmap bitmap;

	public UploadAvatarThread(final ModifyUserActivity modifyUserActivity, final Bitmap bitmap) {
	    activity = modifyUserActivity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {

	    activity.avatarRow.setClickable(false);
		LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName,
				activity.userPassword);
		// Result 9 sends code 2 with the bitmap, 1 sends 4, 2 sends 5, and -1 or any unlisted
		// result sends 3.
		switch (loveWalkApi.uploadAvatar(bitmap)) {
			
			case -1:
				activity.resultHandler.obtainMessage(3).sendToTarget();
				break;
			case 1:
				activity.resultHandler.obtainMessage(4).sendToTarget();
				break;
			case 2:
				activity.resultHandler.obtainMessage(5).sendToTarget();
				break;
			case 9:
				activity.resultHandler.obtainMessage(2, bitmap).sendToTarget();
				break;
			default:
				activity.resultHandler.obtainMessage(3).sendToTarget();
				break;
		}
	}
}
