/*
 * Starts binding when a row of the shown-device list is tapped. The row's btsearchAddress value is
 * turned into a BluetoothDevice through the Bluetooth adapter and passed to bindDevice.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceBindBLEActivity activity;

    DeviceItemClickListener(final DeviceBindBLEActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // position indexes shownDevices, the paged list, not searchDevices.
        String address = (String) ((HashMap<?, ?>) activity.shownDevices
                .get(position)).get("btsearchAddress");

        BluetoothDevice device = activity.bluetoothAdapter.getRemoteDevice(address);
        DeviceBindBLEActivity.bindDevice(activity, device);
    }
}
