package com.drariro.android.lovewalk.ui.setting;

import android.os.Message;

class ModifyPhoneThread extends Thread {

    final ModifyPhoneActivity activity;

    ModifyPhoneThread(ModifyPhoneActivity modifyPhoneActivity) {
        activity = modifyPhoneActivity;
    }

    @Override
    public void run() {
        super.run();
        try {

            // update the phone number
            String result = activity.apiClient.submitContact(activity.phone);
            // send the result to UI thread
            Message msg = new Message();
            switch (Integer.parseInt(result)) {

            case -1:
                msg.what = 4710;
                break;

            case 9:
                msg.what = 4708;
                break;
            }
            activity.requestHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request is reported as a result of -1, so the dialog goes.
            Message msg = new Message();
            msg.what = 4710;
            activity.requestHandler.sendMessage(msg);
        }
    }
}
