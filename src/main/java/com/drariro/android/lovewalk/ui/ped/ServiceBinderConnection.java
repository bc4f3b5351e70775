/*
 * Connects the result activity to a bound service. On connection it wraps the binder with
 * OpenServiceStub.asInterface, stores it on the activity and forwards any pendingJson through
 * addFriend. A RemoteException is logged and printed, and disconnection only logs.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.drariro.android.lovewalk.boot.OpenServiceStub;

class ServiceBinderConnection implements ServiceConnection {

    final PedFriendResultActivity activity;

    ServiceBinderConnection(PedFriendResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.serviceBinder = OpenServiceStub.asInterface(binder);

        // With no pending payload, connecting only stores the interface.
        if (activity.pendingJson != null) {
            try {
                activity.serviceBinder.addFriend(activity.pendingJson);
            } catch (RemoteException e) {
                Log.e("PedFriendResultActivity", "调用出错！");
                e.printStackTrace();
            }
        }
        Log.e("PedFriendResultActivity", "调用成功");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("PedFriendResultActivity", "释放Service");
    }
}
