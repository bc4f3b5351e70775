/*
 * Holds the five views of one ranking row so PedWorldAdapter can rebind a recycled row without new
 * lookups.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;
import android.widget.TextView;

public class PedWorldItemHolder {

	PedWorldActivity activity;

	public PedWorldItemHolder(PedWorldActivity act) {
		this.activity = act;
	}

	ImageView photoView;
	TextView nameView;
	TextView stepView;
	TextView idView;
	ImageView rankIcon;
}
