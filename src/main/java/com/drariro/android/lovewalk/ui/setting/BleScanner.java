/*
 * Gives DeviceActivityBLE one place to turn LE scanning on or off.
 */
package com.drariro.android.lovewalk.ui.setting;

/**
 * Starts and stops DeviceActivityBLE's LE scan through the bound MiBLEService; nothing scans
 * before the service is connected.
 */
class BleScanner {
	final DeviceActivityBLE activity;

	BleScanner(DeviceActivityBLE deviceActivityBLE) {
		activity = deviceActivityBLE;
	}

	void setScanning(boolean enable) {
		// A request made while bleService is null is dropped rather than queued, so it must be
		// made again after binding.
		if (activity.bleService != null) {
			activity.bleService.scan(enable);
		}
	}
}
