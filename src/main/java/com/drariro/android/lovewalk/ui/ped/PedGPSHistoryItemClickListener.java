/*
 * Opens the detail screen for the tapped run in the history list, copying that run's fields from
 * its row map into intent extras.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PedGPSHistoryItemClickListener implements AdapterView.OnItemClickListener{
	final PedGPSHistoryActivity activity;
	
	PedGPSHistoryItemClickListener(PedGPSHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		Intent intent = new Intent();
		intent.setClass(activity,PedGPSHistoryDetailActivity.class);
		// The casts assume the map holds an Integer for iid, stepsNum and durance and a Double for
		// calorie and distance. Any other type throws ClassCastException.
		Integer iid=(Integer) activity.historyList.get(position).get("iid");
		Integer steps=(Integer) activity.historyList.get(position).get("stepsNum");
		Double calorie=(Double) activity.historyList.get(position).get("calorie");
		Double distance=(Double) activity.historyList.get(position).get("distance");
		// The value read from "durance" is put back under the same "durance" key, so the detail
		// screen has to read that key.
		Integer duration=(Integer) activity.historyList.get(position).get("durance");
		intent.putExtra("iid", iid);
		intent.putExtra("steps", steps);
		intent.putExtra("calorie", calorie);
		intent.putExtra("distance", distance);
		intent.putExtra("durance", duration);
		activity.startActivity(intent);
	}
}
