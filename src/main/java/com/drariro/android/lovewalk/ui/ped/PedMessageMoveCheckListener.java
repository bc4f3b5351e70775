/*
 * Reloads the activity's messages whenever the watched compound button changes state in either
 * direction; the button and its new value are ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.CompoundButton;

class PedMessageMoveCheckListener implements CompoundButton.OnCheckedChangeListener{
	final PedMessageMoveActivity activity;
	
	PedMessageMoveCheckListener(PedMessageMoveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.loadMessages();
	}
}
