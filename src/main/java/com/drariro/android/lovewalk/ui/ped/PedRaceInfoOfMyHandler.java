/*
 * Handles race detail loading messages from PedRaceInfoOfMyLoadThread: 1 shows the loading dialog,
 * 2 delivers the data and 3 signals a failure.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedRaceInfoOfMyHandler extends Handler{
  final PedRaceInfoOfMyActivity activity;
  
  PedRaceInfoOfMyHandler(PedRaceInfoOfMyActivity act) {
    super();
    activity = act;
  }

  @Override
  public void handleMessage(Message msg) {
    
    switch (msg.what) {
      case 1:
        // The dialog is created on first use and reused for later loads.
        if (activity.loadingDialog == null) {
          activity.loadingDialog = activity.showProgressDialog(activity.getString(R.string.ped_loading_dialog_loading_title),
              activity.getString(R.string.ped_loading_dialog_loading_msg));
        }
        
        activity.loadingDialog.show();
        break;
      case 2:
        if (activity.loadingDialog != null)
          activity.loadingDialog.dismiss();
        activity.parseRaceInfo((String) msg.obj);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ped_loading_page_done), Toast.LENGTH_SHORT).show();
        break;
      // On failure the dialog is dismissed and the page error toast is shown.
      case 3:
        if (activity.loadingDialog != null)
          activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ped_loading_page_error), Toast.LENGTH_SHORT).show();
        break;
      default:
    }
  }
}
