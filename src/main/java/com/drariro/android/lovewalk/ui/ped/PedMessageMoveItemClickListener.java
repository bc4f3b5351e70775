/*
 * Opens the detail screen for one message row, passing its title, datetime, content, index and id
 * as string extras.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;

class PedMessageMoveItemClickListener implements View.OnClickListener{
	final PedMessageMoveAdapter adapter;
	private final int position;
	
	PedMessageMoveItemClickListener(PedMessageMoveAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		// Each value goes through toString, so a key missing from the row map throws
		// NullPointerException. Index and id arrive at the detail screen as strings, not integers.
		intent.putExtra("title", adapter.activity.messages.get(position).get("title").toString());
		intent.putExtra("datetime", adapter.activity.messages.get(position).get("datetime").toString());
		intent.putExtra("content", adapter.activity.messages.get(position).get("content").toString());
		intent.putExtra("index", adapter.activity.messages.get(position).get("index").toString());
		intent.putExtra("id", adapter.activity.messages.get(position).get("id").toString());
		intent.setClass(adapter.activity, PedMessageMoveInfoActivity.class);
		adapter.activity.startActivity(intent);
	}
}
