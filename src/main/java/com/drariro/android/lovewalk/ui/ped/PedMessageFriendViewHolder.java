/*
 * Caches one friend message row's child views so the adapter can rebind a recycled row without
 * looking them up again.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PedMessageFriendViewHolder {
	final PedMessageFriendActivity activity;
	
	public TextView titleView;
	public TextView stateView;
	public ImageView iconView;
	public TextView briefView;
	public Button actionButton;
	
	public PedMessageFriendViewHolder(PedMessageFriendActivity activity) {
		this.activity = activity;
	}
}
