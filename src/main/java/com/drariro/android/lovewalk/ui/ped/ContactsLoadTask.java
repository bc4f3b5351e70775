/*
 * Reads every phone entry from the device contacts, sorted by display name, into the activity's
 * friendList. Each entry is a map with name, id, status and phone keys, where status comes from
 * userAddStore for the dash-stripped number. When done, it posts what 1 to the activity's
 * serviceHandler.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.HashMap;
import java.util.Map;

class ContactsLoadTask implements Runnable {

    final PedFriendAddActivity activity;

    ContactsLoadTask(PedFriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String[] projection = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};

        Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI, projection, null,
                null, "display_name COLLATE LOCALIZED ASC");

        // If the query returns null, nothing is added and no message is posted.
        if (cursor != null) {

            int contactsIdIndex = cursor.getColumnIndex(Phone.CONTACT_ID);
            int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            int phoneNumberIndex = cursor.getColumnIndex(Phone.NUMBER);

            while (cursor.moveToNext()) {

                Map<String, Object> contactItem = new HashMap<String, Object>();

                long contactId = cursor.getLong(contactsIdIndex);
                String name = cursor.getString(nameIndex);
                // Dashes are removed so the number is looked up and shown in one form, e.g.
                // 555-0100 becomes 5550100.
                String number = cursor.getString(phoneNumberIndex).replaceAll("-", "");
                int status = activity.userAddStore.getUserAddStatus(number);

                contactItem.put("name", name);
                contactItem.put("id", contactId);
                contactItem.put("status", status);
                contactItem.put("phone", number);
                activity.friendList.add(contactItem);
            }
            cursor.close();

            Message msg = new Message();
            msg.what = 1;
            activity.serviceHandler.sendMessage(msg);
        }
    }
}
