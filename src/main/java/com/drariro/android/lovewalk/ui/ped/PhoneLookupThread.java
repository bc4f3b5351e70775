package com.drariro.android.lovewalk.ui.ped;

/**
 * Background worker that sends a friend request by phone number and reports the server's reply to
 * the activity's search handler.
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

        String response = activity.httpClient.requestFriendByPhone(phone);

        // A null reply posts what 1 (lookup failed); any other reply posts what 2 carrying it as
        // obj.
        if (response != null) {
            // 查询成功，发送结果
            activity.uiHandler.obtainMessage(2, -1, -1, response).sendToTarget();
        } else {
            // 查询失败
            activity.uiHandler.obtainMessage(1, -1, -1, response).sendToTarget();
        }
    }
}
