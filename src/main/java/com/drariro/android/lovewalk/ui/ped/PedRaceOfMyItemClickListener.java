/*
 * Opens a detail screen for a tapped row of the activity's race list, where each row is a string
 * map. When the activity's myRaceList is null, every tap opens PedRaceInfoOfMyActivity with the
 * row's id, uid, username, type, title, start_time, end_time and membernum as string extras.
 * Otherwise a row with a non-empty url opens PedPublicNoticeActivity on that url, and the other
 * rows fall back to the same detail screen with the same extras.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PedRaceOfMyItemClickListener implements AdapterView.OnItemClickListener {

	PedRaceOfMyActivity act;

	PedRaceOfMyItemClickListener(PedRaceOfMyActivity activity) {
		this.act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		final Map<String, String> map = act.raceItems.get(position);
		if (act.myRaceList == null) {
			Intent intent = new Intent(act, PedRaceInfoOfMyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", map.get("id"));
			bundle.putString("uid", map.get("uid"));
			bundle.putString("username", map.get("username"));
			bundle.putString("type", map.get("type"));
			bundle.putString("title", map.get("title"));
			bundle.putString("start_time", map.get("start_time"));
			bundle.putString("end_time", map.get("end_time"));
			bundle.putString("membernum", map.get("membernum"));
			intent.putExtras(bundle);
			act.startActivity(intent);
		} else {
			// In this branch each row needs a url key, because a missing key makes get return null
			// and the equals call then throws.
			if (!act.raceItems.get(position).get("url").equals("")) {
				Intent intent = new Intent(act, PedPublicNoticeActivity.class);
				intent.putExtra("url", act.raceItems.get(position).get("url"));
				act.startActivity(intent);
			} else {
				Intent intent = new Intent(act, PedRaceInfoOfMyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", map.get("id"));
				bundle.putString("uid", map.get("uid"));
				bundle.putString("username", map.get("username"));
				bundle.putString("type", map.get("type"));
				bundle.putString("title", map.get("title"));
				bundle.putString("start_time", map.get("start_time"));
				bundle.putString("end_time", map.get("end_time"));
				bundle.putString("membernum", map.get("membernum"));
				intent.putExtras(bundle);
				act.startActivity(intent);
			}
		}
	}

}
