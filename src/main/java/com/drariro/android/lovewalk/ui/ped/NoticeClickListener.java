/*
 * Click listener that opens PedMessageMoveInfoActivity for the message at the carousel's
 * currentIndex. It passes the title, datetime, content, index, msgid and id from that message's
 * map as string extras.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * 通知条目点击
 * 
 */
class NoticeClickListener implements View.OnClickListener {
	final NoticeCarousel holder;

	NoticeClickListener(NoticeCarousel holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// If currentIndex is outside messages, or one of these keys is missing from the map, the
		// click throws before any activity is started.
		Intent intent = new Intent();
		intent.putExtra("title",
				((Map) holder.messages.get(holder.currentIndex)).get("title").toString());
		intent.putExtra("datetime", ((Map) holder.messages.get(holder.currentIndex)).get("datetime").toString());
		intent.putExtra("content", ((Map) holder.messages.get(holder.currentIndex)).get("content").toString());
		intent.putExtra("index", ((Map) holder.messages.get(holder.currentIndex)).get("index").toString());
		intent.putExtra("msgid", ((Map) holder.messages.get(holder.currentIndex)).get("msgid").toString());
		intent.putExtra("id", ((Map) holder.messages.get(holder.currentIndex)).get("id").toString());
		intent.setClass(holder.activity, PedMessageMoveInfoActivity.class);
		holder.activity.startActivity(intent);
	}
}
