/*
 * Keeps one message row's looked-up views, including its clickable layout and unread dot, so the
 * adapter can rebind recycled rows without searching the layout again.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PedMessageMoveViewHolder {
	final PedMessageMoveActivity activity;
	
	public TextView titleView;
	public TextView timeView;
	public ImageView iconView;
	public TextView briefView;
	public LinearLayout layout;
	public ImageView readDot;
	
	public PedMessageMoveViewHolder(PedMessageMoveActivity activity) {
		this.activity = activity;
	}
}
