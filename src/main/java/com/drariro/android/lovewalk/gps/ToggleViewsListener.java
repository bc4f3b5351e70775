/*
 * Shows or hides the top and bottom bars together on each click.
 */
package com.drariro.android.lovewalk.gps;

import android.view.View;

class ToggleViewsListener implements android.view.View.OnClickListener{

	final GpsSportActivity activity;

	ToggleViewsListener(GpsSportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is read before it is flipped, so a true value makes this click show both views
		// and the next click hide them.
		if(activity.viewsVisible){
			activity.topView.setVisibility(View.VISIBLE);
			activity.bottomView.setVisibility(View.VISIBLE);
		}else{
			activity.topView.setVisibility(View.GONE);
			activity.bottomView.setVisibility(View.GONE);
		}
		activity.viewsVisible = !activity.viewsVisible;		
	}
}
