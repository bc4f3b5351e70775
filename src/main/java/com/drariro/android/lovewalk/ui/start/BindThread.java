/*
 * Runs the device bind call off the UI thread and turns its integer result into a message for
 * activity.handler. A result of 9 becomes 4660 (success), -1 becomes 4662 and -2 becomes 4663.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

class BindThread extends Thread {
    final DeviceBindingActivity activity;

    BindThread(final DeviceBindingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            int result = activity.deviceService.bindDevice(activity.deviceId,
                    activity.deviceCode);
            Message msg = new Message();
            // Any other result value sends no message.
            switch (result) {
            case 9:
                msg.what = 4660;
                activity.handler.sendMessage(msg);
                break;
            case -1:
                msg.what = 4662;
                activity.handler.sendMessage(msg);
                break;
            case -2:
                msg.what = 4663;
                activity.handler.sendMessage(msg);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 4662;
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
