/*
 * Handles a choice in the device-type dialog on the settings screen. Position 2 is refused on
 * systems below SDK 18 unless the model matches one of the listed prefixes. Position 3 is refused
 * when the type-9 sensor list is empty or the system is below SDK 9. A refused choice shows an
 * alert and leaves everything unchanged. Otherwise the services of the old type are stopped, the
 * new index is saved under "DeviceType", the row text, background and hint are updated, services
 * are restarted, and an update check starts when the stored type changed.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.BleServiceHelper;

class DeviceTypeSelectListener implements DialogInterface.OnClickListener {

    /**
     * Labels for each device type; the dialog position is used directly as an index, so it needs
     * one entry per option.
     */
    private final String[] items;
    final SettingInfoActivity activity;

	DeviceTypeSelectListener(final SettingInfoActivity settingInfoActivity, final String[] items) {
	    activity = settingInfoActivity;
        this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int paramInt) {
    
        // Read before anything is saved, defaulting to 1, and kept in activity.deviceTypeIndex so
        // the change can be detected after the new value is written.
        int currentSelectedDeviceTypeIndex = activity.prefs.getInt("DeviceType", 1);

		activity.deviceTypeIndex = currentSelectedDeviceTypeIndex;

		new Build();
        String currentDeviceModel = Build.MODEL;

       // 当选择Device的时候可能会弹出提示框
        if ((paramInt == 2) && (!currentDeviceModel.startsWith("GT-I94"))
                && (!currentDeviceModel.startsWith("GT-I95"))
                && (!currentDeviceModel.startsWith("N71"))
                && (!currentDeviceModel.startsWith("N90"))
                && (Build.VERSION.SDK_INT < 18)) {
			// Android 4.3 以下无法使用BLE
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle(activity.getResources().getString(R.string.alert))
            .setMessage(activity.getResources().getString(R.string.ble_sdk_error))
            .setPositiveButton(activity.getResources().getString(R.string.yes),
                        new DialogNoOpListener(this));
            builder.show();
        } else if ((paramInt == 3) && (((SensorManager) activity.getSystemService("sensor"))
                .getSensorList(9).size() <= 0 || Build.VERSION.SDK_INT < 9)) {
			// 没有重力传感器或系统版本过低
		    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity)
            .setTitle(activity.getResources().getString(R.string.alert))
            .setMessage(activity.getResources().getString(R.string.newton_sdk_error))
            .setPositiveButton(activity.getResources().getString(R.string.yes),
                        new DialogNoOpListenerAlt(this));
            builder1.show();
        } else {
			// 停止原设备类型的服务
            if (currentSelectedDeviceTypeIndex != paramInt) {
            	// Only the previous type's services are stopped; choosing the same type again
            	// leaves them running, while startServices below runs either way.
            	BleServiceHelper.stopServices(activity, currentSelectedDeviceTypeIndex);
            }

			// displaying
            activity.selectedIndex = paramInt;
            activity.deviceTypeText.setText(items[activity.selectedIndex]);

            // set the preference
            activity.saveInt("DeviceType", activity.selectedIndex);

            // The top-style background suits the types that show the device row; the last branch
            // swaps in the rounded style because the row beneath is hidden there.
            activity.deviceTypeRow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.setting_row_top_selector));
            if ((activity.selectedIndex == 0) || (activity.selectedIndex == 2)) {
                activity.deviceHintText.setText(R.string.ble_message);
                activity.deviceRow.setVisibility(View.VISIBLE);
            } else if ((activity.selectedIndex == 1) || (activity.selectedIndex == 4)) {
                activity.deviceHintText.setText(R.string.newton_message);
                activity.deviceRow.setVisibility(View.VISIBLE);
            } else {
                activity.deviceTypeRow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.setting_row_radius_selector));
                activity.deviceRow.setVisibility(View.GONE);
            }

			// 启动服务
            BleServiceHelper.startServices(activity);
			// Reread after saveInt and compared with the earlier value. For example, stored 1 and
			// chosen 0 gives 1 != 0, so the update check starts; choosing 1 again skips it.
			int selectedDeviceTypeIndex = activity.prefs.getInt("DeviceType", 1);
            if (activity.deviceTypeIndex != selectedDeviceTypeIndex) {
                // 设备类型有改变
                activity.startUpdateCheck();
            }
		}
	}

}
