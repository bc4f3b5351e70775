/*
 * Caches the views of one rank grid row, so PedClubRankAdapter can reuse a recycled row through
 * its tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedClubGridHolder {
	final PedClubActivity activity;
	ImageView logoView;
	TextView barView;
	TextView nameView;
	ImageView rankIcon;
	TextView rankText;

	public PedClubGridHolder(PedClubActivity activity) {
		this.activity = activity;
	}

}
