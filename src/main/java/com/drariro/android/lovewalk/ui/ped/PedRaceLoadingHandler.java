/*
 * Turns signup result codes into toasts through PedWebInterface and then closes that interface's
 * progress dialog.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

/**
 * Handle load result and show toast message.
 *
 */
class PedRaceLoadingHandler extends Handler {
  final PedWebInterface webInterface;
  
  PedRaceLoadingHandler(PedWebInterface iface) {
    super();
    webInterface = iface;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // Code 7 is success, and 8 and 9 show the exception and check-error texts. Any other code
    // shows the generic message.
    case 7:
      webInterface.showToast(webInterface.context.getString(R.string.race_signup_success));
      break;
    case 8:
      webInterface.showToast(webInterface.context.getString(R.string.ped_loading_page_exception));
      break;
    case 9:
      webInterface.showToast(webInterface.context.getString(R.string.ped_loading_page_checkerr));
      break;
    default:
      webInterface.showToast(webInterface.context.getString(R.string.ped_loading_page_others));
    }
    // Runs after every case, including the default, so the dialog closes whatever the code.
    webInterface.progressDialog.dismiss();
    super.handleMessage(msg);
  };
};
