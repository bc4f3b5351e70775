/*
 * Starts, binds and stops background services according to the integer "DeviceType" in the app's
 * private preferences, which defaults to 1 when unset. For starting and stopping, types 0, 2 and 3
 * map to BluetoothService, MiBLEService and StepService. Type 4 starts no service here: it is
 * handled by the DeviceWrapper.BIND and UNBIND broadcasts, and by MiACService when binding. Type 1
 * and unknown types start, bind and stop nothing. stopAllServices reads the same key and passes it
 * to stopServices, so it stops what startServices would start for the stored type.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;

import com.drariro.android.lovewalk.decoder.MiACService;

public class BleServiceHelper {
	
	public static void startServices(Context context) {
		SharedPreferences sharedPreferences = context.
				getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
		int type = sharedPreferences.getInt("DeviceType", 1);
		
		Intent intent = null;
		switch (type) {
		case 2:
			// Type 2 runs MiBLEService only above ICE_CREAM_SANDWICH (API 14). On API 14 and below
			// there is no break, so control continues into case 0 and starts BluetoothService
			// instead.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				intent = new Intent();
				intent.setClass(context, MiBLEService.class);
				break;
			}
			// older SDKs fall through to the classic Bluetooth service
		case 0:
			intent = new Intent();
			intent.setClass(context, BluetoothService.class);
			break;
		case 3:
			intent = new Intent();
			intent.setClass(context, StepService.class);
			break;
		default:
		}
		
		if (null != intent) {
			context.startService(intent);
		}
		
        // Types 4 and 2 block the calling thread for 600 ms, then broadcast the bind request. An
        // interrupt during the sleep is only printed, and the broadcast is still sent.
        switch (type) {
		case 4:
			try { Thread.sleep(600); } catch (InterruptedException e) { e.printStackTrace(); }
			context.sendBroadcast(new Intent("DeviceWrapper.BIND"));
			break;
		case 2:
			try { Thread.sleep(600); } catch (InterruptedException e) { e.printStackTrace(); }
			context.sendBroadcast(new Intent("DeviceWrapper.BIND"));
			break;
		default:
        }
		
	}
	
	/**
	 * Uses the type argument rather than the stored preference, so it can stop the services of a
	 * type other than the current setting.
	 */
	public static void stopServices(Context context, int type) {
        Intent intent = null;
		switch (type) {
		case 4:
			context.sendBroadcast(new Intent("DeviceWrapper.UNBIND"));
			break;
		case 2:
			// stop BLE service
			context.sendBroadcast(new Intent("DeviceWrapper.UNBIND"));
			
			// Type 2 needs both steps: the UNBIND broadcast and stopping MiBLEService. Type 4 only
			// broadcasts, because no service is started for it.
			intent = new Intent();
			intent.setClass(context, MiBLEService.class);
			break;
		case 0:
			intent = new Intent();
			intent.setClass(context, BluetoothService.class);
			break;
		case 3:
			intent = new Intent();
			intent.setClass(context, StepService.class);
			break;
		default:
		}
		if (null != intent) {
			context.stopService(intent);
		}
	}
	
	
	/**
	 * Only types 2 and 4 bind, to MiBLEService or MiACService with BIND_AUTO_CREATE. The same
	 * intent is then passed to startService, so the service stays started after conn unbinds.
	 */
	public static void bindServices(Context context, ServiceConnection conn) {
		SharedPreferences sharedPreferences = context.
				getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
		int type = sharedPreferences.getInt("DeviceType", 1);
		
		Intent intent = null;
		switch (type) {
		case 2:
			intent = new Intent();
			intent.setClass(context, MiBLEService.class);
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
			break;
                case 4:
                        intent = new Intent();
                        intent.setClass(context, MiACService.class);
                        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                        break;
		default:
		}
		
		if (null != intent) {
			context.startService(intent);
		}
	}
	
	public static void stopAllServices(Context context) {
		SharedPreferences sharedPreferences = context.
				getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
		int type = sharedPreferences.getInt("DeviceType", 1);
		
		BleServiceHelper.stopServices(context, type);
	}
}
