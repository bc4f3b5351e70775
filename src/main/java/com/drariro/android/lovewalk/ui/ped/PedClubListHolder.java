/*
 * Caches the icon, title and intro views of one club row for PedClubListAdapter's view reuse.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedClubListHolder {
	final PedClubActivity activity;
	ImageView icon;
	TextView titleView;
	TextView introView;

	public PedClubListHolder(PedClubActivity activity) {
		this.activity = activity;
	}

}
