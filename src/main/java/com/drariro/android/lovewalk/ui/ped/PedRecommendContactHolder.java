/*
 * Caches the four child views of one contact row so the adapter can rebind a recycled row without
 * looking them up again.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PedRecommendContactHolder {
	public TextView nameView;
	public TextView phoneView;
	public ImageView avatarView;
	public Button inviteButton;
	
	PedRecommendMobileActivity activity;
	
	public PedRecommendContactHolder(PedRecommendMobileActivity act) {
		this.activity = act;
	}
}
