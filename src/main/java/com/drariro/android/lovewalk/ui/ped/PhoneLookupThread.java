package com.drariro.android.lovewalk.ui.ped;

/**
 * Background worker that resolves a phone number to a user id and reports the outcome to the
 * activity's search handler.
 */
class PhoneLookupThread extends Thread {

    private final String phone;
    final PedFriendAddActivity activity;

    PhoneLookupThread(PedFriendAddActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {

        String uid = activity.httpClient.requestFriendByPhone(phone);

        // A null uid posts what 1 (lookup failed); any non-null uid posts what 2 carrying the uid
        // as obj.
        if (uid != null) {
            // 查询成功，发送UID
            activity.uiHandler.obtainMessage(2, -1, -1, uid).sendToTarget();
        } else {
            // 查询失败
            activity.uiHandler.obtainMessage(1, -1, -1, uid).sendToTarget();
        }
    }
}
