/*
 * Popup menu that reports the tapped button to its caller as the result code (1, 2 or 3) and
 * closes. When the launching intent's "rank" extra is 1, buttons 2 and 3 are hidden. A touch not
 * consumed by a button closes the popup without setting a result.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

public class PedFriendBottomActivity extends Activity {
	private int resultFirst = 1;
	private int resultSecond = 2;
	private int resultThird = 3;
	private int resultFourth = 4;
	private int rankType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_popup_layout);
		Intent intent = getIntent();
		if (intent != null) {
			// getExtras() is dereferenced, so the caller must pass extras including "rank".
			rankType = intent.getExtras().getInt("rank");
			if (rankType == 1) {
				Button btn2 = (Button) findViewById(R.id.friendbutton2);
				Button btn3 = (Button) findViewById(R.id.friendbutton3);
				btn2.setVisibility(View.GONE);
				btn3.setVisibility(View.GONE);

			}
		}
	}

	public void friendbutton1(View v) {
		Intent intent = new Intent(this, PedMyFriendActivity.class);
		this.setResult(resultFirst, intent);
		this.finish();
	}

	public void friendbutton2(View v) {
		Intent intent = new Intent(this, PedMyFriendActivity.class);
		this.setResult(resultSecond, intent);
		finish();
	}

	public void friendbutton3(View v) {
		Intent intent = new Intent(this, PedMyFriendActivity.class);
		this.setResult(resultThird, intent);
		finish();
	}

	/**
	 * Runs only for touches the buttons don't handle, so tapping elsewhere closes the popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
