/*
 * Shows the swipeable introduction pages. onCreate wires the ViewPager to WhatsnewPagerAdapter and
 * WhatsnewPageChangeListener, finds the three navigation images and writes First as 2 as soon as
 * the guide opens. The start button moves on to the door animation screen and finishes this one.
 * onDestroy clears the images' drawables and removes the pager's views.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

public class Whatsnew extends Activity {

	int currentPage = 0;
	private ViewPager pager;

	ImageView leftImage;
	ImageView rightImage;
	ImageView centerImage;

	protected View.OnTouchListener touchListener = new WhatsnewTouchListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();

		/* 设置页面视图 */
		setContentView(R.layout.whatsnew);

		/* 设置页面监听器 */
		pager = (ViewPager) findViewById(R.id.ViewPager01);
		pager.setOnPageChangeListener(new WhatsnewPageChangeListener(this));

		/**
		 * 应用程序的第一次启动将会跳转到引导页面，在这里启动的时候就设置图标为“第一次已经启动”
		 * */
		SharedPreferences preferencesWhatsnew = getSharedPreferences(
				"com.drariro.android.lovewalk_preferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencesWhatsnew.edit();
		// Written in onCreate rather than when the guide ends, so the flag is set even if the user
		// leaves with BACK.
		editor.putString("First", "2");// 第一次启动图标
		editor.commit();

		/* 设置当前页面图标 */
		leftImage = (ImageView) findViewById(R.id.imageLeftNav);
		rightImage = (ImageView) findViewById(R.id.imageRightNav);
		centerImage = (ImageView) findViewById(R.id.imagecenter);

		/* 滑动的适配器 */
		WhatsnewPagerAdapter adapter = new WhatsnewPagerAdapter(this);

		pager.setAdapter(adapter);
	}

	/**
	 * 点击开始按钮
	 * 
	 * @param v
	 */
	public void startbutton(View v) {
		startActivity(new Intent(this, WhatsnewDoor.class));
		this.finish();
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting a transparent color replaces each navigation image's drawable before the views
		// are released.
		if (leftImage != null) {
			leftImage.setImageResource(android.R.color.transparent);
			leftImage.destroyDrawingCache();
		}

		if (rightImage != null) {
			rightImage.setImageResource(android.R.color.transparent);
			rightImage.destroyDrawingCache();
		}

		if (centerImage != null) {
			centerImage.setImageResource(android.R.color.transparent);
			centerImage.destroyDrawingCache();
		}
		pager.removeAllViews();
	}

	/**
	 * 返回键进入主界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// BACK finishes the guide and returns true so the key is consumed; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
