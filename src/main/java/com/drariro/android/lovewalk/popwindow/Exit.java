/*
 * A two-button confirmation shown as an activity; the caller reads the outcome from the result
 * code.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;

/**
 * Asks whether to leave the app. Exit returns result 222, which MainUIActivity takes as "exit";
 * cancel just closes the popup.
 */
public class Exit extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_dialog);
		findViewById(R.id.exitBtn0).setOnClickListener(this);
		findViewById(R.id.exitBtn1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.exitBtn0) {
			// Only exitBtn0 sets a result; the other button leaves the default RESULT_CANCELED.
			setResult(222);
		}
		finish();
	}
}
