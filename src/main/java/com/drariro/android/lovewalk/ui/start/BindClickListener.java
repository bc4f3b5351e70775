/*
 * Starts a device bind from the form. It copies the typed id and code into the activity and checks
 * them, then shows a progress dialog and launches the bind with a fresh result handler.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.View;

import com.drariro.android.lovewalk.R;

class BindClickListener implements View.OnClickListener {
    final DeviceBindingActivity activity;

    BindClickListener(final DeviceBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.deviceId = activity.deviceIdText.getText().toString();
        activity.deviceCode = activity.deviceCodeText.getText().toString();
        if (activity.checkInput(activity.deviceId, activity.deviceCode)) {
            activity.progressDialog = activity.createProgressDialog("",
                    activity.getString(R.string.progress_dialog_bind));
            activity.progressDialog.show();
            // A new handler is installed before startBind, because BindThread reports its result
            // through activity.handler.
            activity.handler = new BindResultHandler(activity);
            activity.startBind();
        }
    }
}
