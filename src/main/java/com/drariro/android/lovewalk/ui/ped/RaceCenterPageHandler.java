/*
 * Moves the activity's ViewPager to activity.targetPage on any message. The message content is
 * ignored, so targetPage must be set before the message is sent.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

/**
 * 本类完成的功能为切换ViewPager当前页的Handler<br>
 *
 */
class RaceCenterPageHandler extends Handler {
	/**
	 * 外部类PedRaceCenterActivity的对象引用
	 */
	final PedRaceCenterActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedRaceCenterActivity的对象引用
	 */
	RaceCenterPageHandler(PedRaceCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(activity.targetPage);
	}
}
