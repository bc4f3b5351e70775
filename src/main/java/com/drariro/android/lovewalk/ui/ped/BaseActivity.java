/*
 * Activity base class whose key handling passes every key press unchanged to the platform
 * Activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 基础 Activity
 * 
 * 
 */
public class BaseActivity extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
