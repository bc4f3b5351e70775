/*
 * Dispatches race center page messages on the handler's thread. Code 1 parses the poster reply
 * string in obj, codes 2 and 3 both refresh the banner images, and any other code is ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

/**
 * 本类为赛事中心页面的消息管理类<br>
 *
 */
class RaceCenterHandler extends Handler {
	/**
	 * 外部类PedRaceCenterActivity的对象引用
	 */
	final PedRaceCenterActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedRaceCenterActivity的对象引用
	 */
	RaceCenterHandler(PedRaceCenterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 消息处理方法
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.parsePosters((String) msg.obj);
				break;
			case 2:
				activity.updateBannerImages();
				break;
			case 3:
				activity.updateBannerImages();
				break;
		}
	}
}
