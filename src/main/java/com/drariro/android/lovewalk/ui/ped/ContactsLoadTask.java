package com.drariro.android.lovewalk.ui.ped;

import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads every phone entry from the contacts provider, sorted by display name, into the activity's
 * contact list.
 */
class ContactsLoadTask implements Runnable {

    final PedFriendAddActivity activity;

    ContactsLoadTask(PedFriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String[] projects = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};

        Cursor phone = activity.getContentResolver().query(Phone.CONTENT_URI, projects, null,
                null, "display_name COLLATE LOCALIZED ASC");

        // A null cursor posts nothing, so the contacts handler never receives what 1.
        if (phone != null) {

            int contactsIdIndex = phone.getColumnIndex(Phone.CONTACT_ID);
            int nameIndex = phone.getColumnIndex(Phone.DISPLAY_NAME);
            int phoneNumberIndex = phone.getColumnIndex(Phone.NUMBER);

            while (phone.moveToNext()) {

                Map<String, Object> contactItem = new HashMap<String, Object>();

                long contactId = phone.getLong(contactsIdIndex);
                String name = phone.getString(nameIndex);
                // Dashes are stripped before the status lookup, so "138-0000" is looked up and
                // stored as "1380000".
                String number = phone.getString(phoneNumberIndex).replaceAll("-", "");
                int status = activity.rankService.getUserAddStatus(number);

                contactItem.put("name", name);
                contactItem.put("id", contactId);
                contactItem.put("status", status);
                contactItem.put("phone", number);
                // One map per phone row, so a contact with two numbers appears twice.
                activity.friendList.add(contactItem);
            }
            phone.close();

            // what 1 is posted only after the cursor is closed and every row has been added.
            Message msg = new Message();
            msg.what = 1;
            activity.serviceHandler.sendMessage(msg);
        }
    }
}
