/*
 * Holds one race message row's title, icon, brief and action button so the adapter can reuse them
 * when the row is recycled.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PedMessageRaceViewHolder {
	final PedMessageRaceActivity activity;
	
	public TextView titleView;
	public ImageView iconView;
	public TextView briefView;
	public Button actionButton;
	
	public PedMessageRaceViewHolder(PedMessageRaceActivity activity) {
		this.activity = activity;
	}
}
