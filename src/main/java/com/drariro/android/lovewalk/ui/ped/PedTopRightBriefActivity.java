/*
 * A popup-style screen with three rows that share one PedTopRightBriefClickListener. Touches that
 * no row consumes close the screen.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.drariro.android.lovewalk.R;

public class PedTopRightBriefActivity extends Activity {
	private LinearLayout topLinearLayout;
	private LinearLayout middleLinearLayout;
	private LinearLayout bottomLinearLayout;
	/**
	 * Created when the activity is constructed with this activity as its argument. onCreate
	 * attaches the same instance to all three rows.
	 */
	PedTopRightBriefClickListener mClickListener = new PedTopRightBriefClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_top_right_brief_layout);
		topLinearLayout = (LinearLayout) findViewById(R.id.topRightHighQuality);
		topLinearLayout.setOnClickListener(mClickListener);

		middleLinearLayout = (LinearLayout) findViewById(R.id.topRightNormal);
		middleLinearLayout.setOnClickListener(mClickListener);

		bottomLinearLayout = (LinearLayout) findViewById(R.id.topRightSmooth);
		bottomLinearLayout.setOnClickListener(mClickListener);
	}

	/**
	 * Any touch that no row consumes finishes the activity and is reported as handled, so tapping
	 * outside the rows dismisses it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
