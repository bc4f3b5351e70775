/*
 * A popup-style screen with one clickable row, handled by PedTopRightClickListener. Any touch the
 * row does not consume closes the screen.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.drariro.android.lovewalk.R;

public class PedTopRightActivity extends Activity{
	private LinearLayout linearLayout;
	
	PedTopRightClickListener mClickListener = new PedTopRightClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_top_right_layout);
		linearLayout = (LinearLayout) findViewById(R.id.topRightHighQuality);
		linearLayout.setOnClickListener(mClickListener);
	}

	/**
	 * Every touch that reaches the activity finishes it and is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
