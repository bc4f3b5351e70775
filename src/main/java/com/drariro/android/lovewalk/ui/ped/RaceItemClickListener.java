/*
 * Opens the tapped race. Every race map needs a non-null "url"; a non-empty url goes to the web
 * notice page, and an empty one goes to the race info page after an access check.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.util.Map;

/**
 * 本类完成的功能为对活动列表列表项的监听类<br>
 *
 */
class RaceItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 外部类PedRaceActivity的对象引用
	 */
	final PedRaceActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedRaceActivity的对象引用
	 */
	RaceItemClickListener(PedRaceActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击列表项触发事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 如果比赛项是网页
		if (!activity.raceList.get(position).get("url").equals("")) {
			Intent i = new Intent(activity, PedPublicNoticeActivity.class);
			i.putExtra("url", (String) activity.raceList.get(position).get(
					"url"));
			activity.startActivity(i);
			// 如果比赛项是活动
		} else {
			Map<String, Object> race = activity.raceList.get(position);
			String user_ids = (String) race.get("invite_user_ids");
			String[] ids = user_ids.split(",");
			String myUid = (String) race.get("myuid");
			// A race whose "is_public" is "0" is private, and the user gets in only if "myuid" is
			// in the comma-separated "invite_user_ids" or equals the creator's "uid". Any other
			// value counts as public. For example, ids "3,7" with myuid "7" split into ["3","7"]
			// and match.
			boolean isInvited = true;
			if (((String) race.get("is_public")).equals("0")) {
				isInvited = false;
				// split always yields at least one element, even for "", so the creator check
				// inside the loop runs at least once.
				for (int i = 0; i < ids.length; i++) {
					if (myUid.equals(ids[i])
							|| myUid.equals((String) race.get("uid"))) {
						isInvited = true;
					}
				}
			} else {
				isInvited = true;
			}
			if (isInvited == false) {
				Toast.makeText(activity, R.string.is_not_invited,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(activity, PedRaceInfoActivity.class);
				// Every field is passed as a String, so each of these map values must be a String
				// or null.
				Bundle bundle = new Bundle();
				bundle.putString("id", (String) race.get("id"));
				bundle.putString("uid", (String) race.get("uid"));
				bundle.putString("username", (String) race
						.get("username"));
				bundle.putString("type", (String) race.get("type"));
				bundle
						.putString("title", (String) race
								.get("title"));
				bundle.putString("start_time", (String) race
						.get("start_time"));
				bundle.putString("end_time", (String) race
						.get("end_time"));
				bundle.putString("is_public", (String) race
						.get("is_public"));
				bundle.putString("membernum", (String) race
						.get("membernum"));
				i.putExtras(bundle);
				activity.startActivity(i);
			}
		}
	}
}
