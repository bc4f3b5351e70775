/*
 * Binds a device picked from the search results. The scan is turned off with scan(false) and the
 * row's address is read from searchDevices. That address is resolved through the Bluetooth
 * adapter, and bindDevice starts pairing.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

class DeviceSearchItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceBindBLEActivity activity;

    DeviceSearchItemClickListener(final DeviceBindBLEActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {

        activity.bleService.scan(false);
        String address = (String) ((HashMap<?, ?>) activity.searchDevices
                .get(position)).get("btsearchAddress");
        Log.e("address", address);
        // getRemoteDevice sits outside the try, so only exceptions thrown inside bindDevice are
        // turned into the failure toast.
        BluetoothDevice device = activity.bluetoothAdapter.getRemoteDevice(address);

        try {
            DeviceBindBLEActivity.bindDevice(activity, device);// 开始配对
        } catch (Exception exception) {
            exception.printStackTrace();
            // The toast joins the not-matched text, the device name and the exception text.
            Toast.makeText(
                    activity,
                    activity.getString(R.string.bluetooth_not_match)
                            + device.getName() + exception.toString(),
Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
