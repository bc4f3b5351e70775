/*
 * Reacts to Bluetooth adapter and device broadcasts for DeviceBindBLEActivity, working directly on
 * that activity's fields. Discovery start resets foundCount and finish reports it in the search
 * tip. Found and renamed devices feed the searchDevices rows behind searchAdapter. A bond-state
 * change updates a row's pairing label and can call bindDevice by itself once the device at
 * bindAddress is bonded. The action string of an intent matches at most one of the branches.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;
import java.util.Iterator;

class DeviceBluetoothReceiver extends BroadcastReceiver {
    final DeviceBindBLEActivity activity;

    DeviceBluetoothReceiver(final DeviceBindBLEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        Bundle b = intent.getExtras();
        // Every extra of every received intent is logged, with the key as tag and the value as
        // message, before any action is handled.
        if (b != null) {
            Object[] lstKey = b.keySet().toArray();
            for (int i = 0; i < lstKey.length; i++) {
                String keyName = lstKey[i].toString();
                Log.e(keyName, String.valueOf(b.get(keyName)));
            }
        }
        // 状态改变时
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            // Resetting the count here means the finish message reports the count gathered since
            // this discovery run began.
            activity.foundCount = 0;
            activity.searchTipText = (TextView) activity
                    .findViewById(R.id.device_search_tip);
            activity.searchTipText.setVisibility(TextView.VISIBLE);
            activity.searchTipText
                    .setText(activity.getString(R.string.message_device_search));
        }
        // 状态改变时
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // The tip view is looked up again here rather than reused from the start event, so
            // this branch also works if no start broadcast arrived.
            activity.searchTipText = (TextView) activity
                    .findViewById(R.id.device_search_tip);
            activity.searchTipText.setVisibility(TextView.VISIBLE);
            // The text is the found string, then the count, then the searched string, with no
            // spaces added; with foundCount 3 the number 3 sits directly between the two strings.
            activity.searchTipText.setText(activity
                    .getString(R.string.message_device_has_found)
                    + activity.foundCount
                    + activity.getString(R.string.message_device_searched));
        }
        Log.v("hhkk11", action);

        if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            String strName = intent
                    .getStringExtra(BluetoothDevice.EXTRA_NAME);
            // The row is matched by address, because the name is the value that just changed.
            String strAddress = device.getAddress();
            boolean isValueChange = false;
            int i = 0;

            // i counts rows until the address matches. If none matches, isValueChange stays false
            // and i ends at the list size, which is then never used as an index.
            for (Iterator<HashMap> it = activity.searchDevices.iterator(); it
                    .hasNext();) {
                HashMap hm = it.next();
                if (hm.get("btsearchAddress").equals(strAddress)) {
                    isValueChange = true;
                    break;
                }
                i++;
            }
            if (isValueChange) {
                HashMap hm = activity.searchDevices.get(i);
                hm.put("btsearchName", strName);
                activity.searchDevices.set(i, hm);
            }
            // The adapter is refreshed even when no row matched.
            activity.searchAdapter.notifyDataSetChanged();

        }

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String strName = intent
                    .getStringExtra(BluetoothDevice.EXTRA_NAME);
            // A found device and its broadcast name go to addFoundDevice, the same entry point
            // DeviceFoundRunnable uses for devices arriving through DeviceFoundHandler.
            activity.addFoundDevice(device, strName);

        }

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            Bundle extras = intent.getExtras();
            int oldState = extras.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
            int newState = extras.getInt(BluetoothAdapter.EXTRA_STATE);
            // Only the step from turning on to on shows a toast; every other state change,
            // including turning off, shows nothing.
            if (BluetoothAdapter.STATE_TURNING_ON == oldState
                    && BluetoothAdapter.STATE_ON == newState) {
                Toast.makeText(activity,
                        activity.getString(R.string.bluetooth_state_off),
                        Toast.LENGTH_SHORT).show();
            }

        }

        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            String show = null;
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String address = device.getAddress();
            String name1 = device.getName();
            boolean isValueChange = false;

            int i = 0;
            // show gets the label for the new bond state, and that label is written into the row's
            // btsearchPair entry below.
            switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                show = activity
                        .getString(R.string.bluetooth_devices_table_no);
                Log.d("BlueToothTestActivity",
                        activity.getString(R.string.bluetooth_dismatch));

                // The unpaired toast appears only for the device this screen is binding, with
                // addresses compared ignoring letter case; other devices that lose their bond only
                // get the label.
                if (address.equalsIgnoreCase(activity.bindAddress)) {
                    Toast.makeText(activity,
                            activity.getString(R.string.bluetooth_dismatch),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case BluetoothDevice.BOND_BONDING:
                show = activity
                        .getString(R.string.bluetooth_devices_table_binding);
                Log.d("BlueToothTestActivity",
                        activity.getString(R.string.bluetooth_match) + "...");
                Toast.makeText(activity,
                        activity.getString(R.string.bluetooth_match) + "...",
                        Toast.LENGTH_SHORT).show();
                break;
            case BluetoothDevice.BOND_BONDED:
                show = activity
                        .getString(R.string.bluetooth_devices_table_bind);
                Log.d("BlueToothTestActivity",
                        activity.getString(R.string.bluetooth_has_match));
                Toast.makeText(activity,
                        activity.getString(R.string.bluetooth_is_match),
                        Toast.LENGTH_SHORT).show();

                break;
            }

            // This is the same address search as in the name-change branch: the first row whose
            // btsearchAddress equals the device address gets the new pairing label.
            for (HashMap hm : activity.searchDevices) {
                if (hm.get("btsearchAddress").equals(address)) {
                    isValueChange = true;
                    break;
                }
                i++;
            }

            if (isValueChange) {
                HashMap hm = activity.searchDevices.get(i);
                hm.put("btsearchPair", show);
                activity.searchDevices.set(i, hm);
            }

            // Unlike the name-change branch, this refresh is skipped while the adapter has not
            // been created.
            if (null != activity.searchAdapter) {
                activity.searchAdapter.notifyDataSetChanged();
            }

            // Auto-binds only a bonded device whose name starts with the bind prefix and whose
            // address is the one being bound. A device without a name is not auto-bound.
            if (name1 != null && name1.startsWith(activity.bindNamePrefix)
                    && address.equalsIgnoreCase(activity.bindAddress)
                    && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                try {

                    // Half a second passes between the bond event and the bind call, and onReceive
                    // does not return during that time.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DeviceBindBLEActivity.bindDevice(activity, device);

            }
            return;
        }
    }
}
