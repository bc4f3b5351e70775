/*
 * Shows a loading screen titled from the intent's title extra and registers a LoadingReceiver for
 * the FINISH, TITLE and DATAONE actions. A Timer runs LoadingTimeoutTask every ten seconds until
 * onDestroy. Keys and touches only broadcast FINISH, leaving the reaction to its receivers.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Timer;

import com.drariro.android.lovewalk.R;

public class LoadingBLEActivity  extends Activity {
	BroadcastReceiver receiver;
	TextView titleView;
	private Timer timer;  // 时钟
	
	public void startTimer(){
		timer = new Timer();
		
		long delay = 10000;  // 10秒后开始第一次提醒
		long period = 10000; // 10秒后每隔10秒提醒一次
		// The task runs on the Timer's background thread, not on the UI thread.
		timer.scheduleAtFixedRate(new LoadingTimeoutTask(this), delay, period);
	}
	
	/**
	 * Nulling the field makes a second call do nothing. A cancelled Timer cannot be reused, so
	 * startTimer always creates a new one.
	 */
	public void stopTimer(){
		if (timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ped_loading);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		titleView = (TextView) findViewById(R.id.ped_loading_text);
		titleView.setText(title);
		
		IntentFilter filter = new IntentFilter("LoadingActivityBLE.FINISH");
		filter.addAction("LoadingActivityBLE.TITLE");
		filter.addAction("DeviceWrapper.DATAONE");
		receiver = new LoadingReceiver(this);
		registerReceiver(receiver, filter);
		
		startTimer();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
	
	/**
	 * Returning true consumes every key, back included, so no key closes the activity by default
	 * handling.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent keyEvent){
		Intent intent2 = new Intent("LoadingActivityBLE.FINISH");
    	this.sendBroadcast(intent2);
    	return true;
    }
	
	public boolean onTouchEvent(MotionEvent motionEvent){
		Intent intent2 = new Intent("LoadingActivityBLE.FINISH");
    	this.sendBroadcast(intent2);
		return true;
	}
}
