/*
 * Handles taps on race messages; only messages of type 2 with isread 1 react. For those it marks
 * the message read in the local database and opens the race detail screen with the race id, title,
 * start and end.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;

class PedMessageRaceItemClickListener implements AdapterView.OnItemClickListener{
	final PedMessageRaceActivity activity;
	
	PedMessageRaceItemClickListener(PedMessageRaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		Integer msgType = (Integer)activity.messages.get(position).get("msgtype");
		// msgType and isread are unboxed for the comparison, so an entry missing from the map
		// throws NullPointerException.
		if(msgType==2){
			Integer isread = (Integer)activity.messages.get(position).get("isread");
			// A row of any other type or isread value does nothing when tapped.
			if(isread==1){
				LoveWalkDatabase db=new LoveWalkDatabase();
				int id = (Integer)activity.messages.get(position).get("id");
				db.markMessageRead(id);
				Intent intent=new Intent(activity, PedRaceInfoActivity.class);
				intent.putExtra("id", activity.messages.get(position).get("raceid").toString());
				intent.putExtra("title", activity.messages.get(position).get("race_title").toString());
				intent.putExtra("start_time", activity.messages.get(position).get("start").toString());
				intent.putExtra("end_time", activity.messages.get(position).get("end").toString());
				activity.startActivity(intent);
			}
		}
	}
}
