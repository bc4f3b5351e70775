/*
 * Reads every phone entry from the device contacts, sorted by display name in the locale's order.
 * It appends each entry as a map with name, contact id and dash-stripped phone to the activity's
 * friends list. Once the cursor is exhausted, it sends code 1 to the activity's handler so the
 * list can be shown.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds;

import java.util.HashMap;
import java.util.Map;

class PedRecommendContactsLoader implements Runnable {

	PedRecommendMobileActivity activity;

	PedRecommendContactsLoader(PedRecommendMobileActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		ContentResolver resolver = activity.getContentResolver();

		String[] projection = new String[] { CommonDataKinds.Phone.CONTACT_ID,
				CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.DATA1 };

		String selection = null;
		String[] selectionArgs = null;

		String sortOrder = CommonDataKinds.Phone.DISPLAY_NAME
				+ " COLLATE LOCALIZED ASC";

		Cursor cursor = resolver.query(CommonDataKinds.Phone.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		// When the query returns null, nothing is added and no message is sent.
		if (cursor != null) {
			int id = cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID);
			int name = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME);
			int numb = cursor.getColumnIndex(CommonDataKinds.Phone.DATA1);

			while (cursor.moveToNext()) {
				Map<String, Object> item = new HashMap<String, Object>();
				long userid = cursor.getLong(id);
				String username = cursor.getString(name);
				String cellnumb = cursor.getString(numb);
				// Example: 555-123-4567 becomes 5551234567; only hyphens are removed, and spaces
				// stay.
				cellnumb = cellnumb.replaceAll("-", "");
				item.put("name", username);
				item.put("id", userid);
				item.put("phone", cellnumb);
				activity.friends.add(item);
			}

			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
