/*
 * Handles the outcome of ModifyPhoneThread on the handler's thread. Both known codes close the
 * progress dialog. Code 4710 shows a message that the number is unchanged. Code 4708 saves the
 * number under "UserMobile", returns it with result code 11 and finishes the screen.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

class ModifyPhoneHandler extends Handler {

    final ModifyPhoneActivity activity;

    ModifyPhoneHandler(ModifyPhoneActivity modifyPhoneActivity) {
        activity = modifyPhoneActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

        case 4710:
            activity.progressDialog.dismiss();
            new AlertDialog.Builder(activity).setMessage(
                    R.string.mobile_number_same).show();
            break;
        case 4708:
            activity.progressDialog.dismiss();

            // set the preferences
            SharedPreferences.Editor mEditor = activity.prefs.edit();
            mEditor.putString("UserMobile", activity.phone);
            mEditor.commit();

            // The result intent names no component; only the "UserMobile" extra and code 11 carry
            // the data back.
            Intent mIntent = new Intent();
            mIntent.putExtra("UserMobile", activity.phone);
            activity.setResult(11, mIntent);
            activity.finish();
            break;
        }
        // Runs for every code after the switch, including codes the switch does not list.
        super.handleMessage(message);
    }
}
