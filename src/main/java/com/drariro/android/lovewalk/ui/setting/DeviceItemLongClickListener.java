package com.drariro.android.lovewalk.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

/**
 * 设备列表长按事件
 */
class DeviceItemLongClickListener implements OnItemLongClickListener {
	final DeviceActivity activity;

	DeviceItemLongClickListener(DeviceActivity deviceActivity) {
		activity = deviceActivity;

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view,
			int position, long l) {
		HashMap<String, Object> itemMap = activity.savedDeviceList
				.get(position);
		// The address is kept on the activity because the delete-one confirmation deletes the
		// saved device by it.
		activity.selectedDeviceAddress = ((String) itemMap.get("btsearchAddress"));
		String deleteOptions[] = {
				activity.getString(R.string.delete_item_one),
				activity.getString(R.string.delete_item_all) };
		new android.app.AlertDialog.Builder(activity).setTitle(
				activity.getString(R.string.alter_information))
				.setItems(deleteOptions, new DeleteOptionsClickListener(this, position))
				.show();

		// Returning true consumes the long press so a normal item click does not also fire.
		return true;
	}

}
