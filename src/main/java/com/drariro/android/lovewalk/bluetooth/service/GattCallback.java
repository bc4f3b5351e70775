/*
 * Receives GATT events from the Samsung BLE SDK for MiBLEService and turns them into service
 * actions and Messages to service.activityHandler. A connection adds a BluetoothServiceHandle to
 * pendingDevices and starts service discovery. Discovery enables notifications, and the descriptor
 * write that follows starts an AcceptedConnectionThread on the first pending handle. Changed
 * characteristic values are then queued into that handle's input stream. A disconnection is
 * reported to the activity and empties pendingDevices. Message codes 21 to 25 tell the handler
 * which of these events occurred.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.output.AcceptedConnectionThread;
import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic;
import com.samsung.android.sdk.bt.gatt.BluetoothGattDescriptor;

import java.util.ArrayList;

class GattCallback extends BluetoothGattCallback {
	final MiBLEService service;
	
	GattCallback(MiBLEService service) {
		this.service = service;
	}
	
	@Override
	public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
		Log.d("BLEDEBUG", "onScanResult() - device=" + device
				+ ", rssi=" + rssi);
		// devices in broadcast mode are not reported
		if (service.isBroadcastOnly(scanRecord) != true) {
			Bundle b = new Bundle();
			Message msg = Message.obtain(service.activityHandler,
					25);
			b.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
			b.putInt("RSSI", rssi);
			b.putInt("SOURCE",
					10);
			msg.setData(b);
			msg.sendToTarget();
		} else {
			Log.i("BLEDEBUG", "device =" + device
					+ " is in Brodacast mode, hence not displaying");
		}
	}
	
	@Override
	public void onServicesDiscovered(BluetoothDevice device, int status) {
		Log.d("BLEDEBUG", "onServicesDiscovered()");
		service.enableNotifications(device);
	}

	@Override
	public void onCharacteristicRead(
			BluetoothGattCharacteristic characteristic, int status) {
		Log.d("BLEDEBUG", "onCharacteristicRead()");
		Log.v("BLEDEBUG",
				"onCharacteristicRead: "
						+ characteristic.getUuid().toString() + "   ");
		byte[] s = characteristic.getValue();
		Log.v("BLEDEBUG", "getValue(): "
				+ ByteHexFormatter.bytesToHex(s));
		// Only the TX power characteristic's value is passed on, as message 24 under VALUE. Reads
		// of other characteristics are only logged.
		if (MiBLEService.TX_POWER_UUID.equals(characteristic.getUuid())) {
			Bundle b = new Bundle();
			Message msg = Message.obtain(service.activityHandler,
					24);

			b.putByteArray("VALUE", characteristic.getValue());
			msg.setData(b);
			msg.sendToTarget();
		}
	}

	@Override
	public void onCharacteristicChanged(
			BluetoothGattCharacteristic characteristic) {

		
		byte[] s = characteristic.getValue();
		
		// Feeds the first pending handle whatever device sent the notification. An empty
		// pendingDevices list makes get(0) throw IndexOutOfBoundsException.
		BluetoothServiceHandle handle = (BluetoothServiceHandle)
				service.pendingDevices.get(0);
			if (handle.getDevice().getAddress() != null) {
				handle.addBytes(s);
			}
		
		// A TX power value is both queued as stream data above and sent to the activity as message
		// 24.
		if (MiBLEService.TX_POWER_UUID.equals(characteristic.getUuid())) {

			Bundle b = new Bundle();
			Message msg = Message.obtain(service.activityHandler,
					24);

			b.putByteArray("VALUE", characteristic.getValue());
			msg.setData(b);
			msg.sendToTarget();
		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGattDescriptor descriptor,
			int status) {
		Log.e("ccccc", "onDescriptorWrite");
		// Runs after notifications are enabled. It builds and starts a new
		// AcceptedConnectionThread on the first pending handle, overwriting any earlier bleClient
		// reference, then sends message 23.
		service.bleClient = new AcceptedConnectionThread(((BluetoothServiceHandle)service.pendingDevices.get(0)), service.getApplicationContext());
		service.bleClient.start();
		
		Message.obtain(service.activityHandler, 23)
				.sendToTarget();
	}

	@Override
	public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
		Log.i("BLEDEBUG", "onDescriptorRead");
		descriptor.getCharacteristic();
		Log.i("BLEDEBUG", "Registering for notification");

	}

	@Override
	public void onReadRemoteRssi(BluetoothDevice device, int rssi, int status) {

	}

	/**
	 * Called when connected or disconnected to peer GATT server
	 * 
	 * @param device
	 *            - device for which connection state changed
	 * @param status
	 *            - status code
	 * @param newState
	 *            - new device state
	 * 
	 */
	@Override
	public void onConnectionStateChange(BluetoothDevice device, int status,
			int newState) {
		Log.d("BLEDEBUG", " Client onConnectionStateChange (" + device.getAddress() + ")");
		

		// Connection changes are acted on only while service.gatt is set, which
		// GattProfileListener does when the GATT profile proxy arrives.
		if (newState == BluetoothProfile.STATE_CONNECTED && service.gatt != null) {
			Log.i("BLEDEBUG",
					"MiBLEService onConnectionStateChange(newState == connected)");
			BluetoothServiceHandle handle = new BluetoothServiceHandle(service, device);
			synchronized (service.pendingDevices) {
				service.pendingDevices.add(handle);
				Log.v("StepResult", "after added: " + service.pendingDevices.size());
			}
			// Discovery starts for pendingDevices.get(0), which is the device just added only when
			// the list was empty before.
			service.discoverServices(((BluetoothServiceHandle)service.pendingDevices.get(0)).device);
			Bundle b = new Bundle();
			Message msg = Message.obtain(service.activityHandler,
					21);
			// Here EXTRA_DEVICE holds the address string, unlike scan results, which put the
			// parcelable device.
			b.putString(BluetoothDevice.EXTRA_DEVICE, device.getAddress());

			msg.setData(b);
			msg.sendToTarget();
		} 
		
		if (newState == BluetoothProfile.STATE_DISCONNECTED 
				&& service.gatt != null) {
			Log.i("BLEDEBUG",
					"MiBLEService onConnectionStateChange(newState == STATE_DISCONNECTED)");
			Bundle b = new Bundle();
			Message msg = Message.obtain(service.activityHandler,
					22);
			b.putString(BluetoothDevice.EXTRA_DEVICE, device.getAddress());

			msg.setData(b);
			msg.sendToTarget();
			Log.v("StepResult", "to remove: " + service.pendingDevices.size());
			
			// The loading-finished broadcast goes out before any pending handle is released.
			service.broadcastLoadingFinish();
			
			// Every pending handle is removed, whatever its address, and releaseBleClient is
			// called once per handle. The loop walks a copy, as the list shrinks meanwhile.
			synchronized (service.pendingDevices) {
				for (BluetoothServiceHandle handle : new ArrayList<BluetoothServiceHandle>(service.pendingDevices)) {
					Log.v("StepResult", "in remove: " + handle.getDevice().getAddress() + "   " + device.getAddress()); 
					service.releaseBleClient();
					service.pendingDevices.remove(handle);
					Log.v("StepResult", "after remove: " + service.pendingDevices.size());
				}
			}
		}
	}

}
