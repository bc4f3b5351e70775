/*
 * Fills the ranking grid from the activity's items list. Each row shows a logo, a medal or place
 * number, the name, and a bar whose width comes from activity.computeBarWidth. That width uses the
 * row's value together with the values of the first and last items. Rows are recycled through
 * PedClubGridHolder tags.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

import java.util.Map;

public class PedClubRankAdapter extends BaseAdapter {
	final PedClubActivity activity;

	public PedClubRankAdapter(PedClubActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PedClubGridHolder holder = null;
		if (convertView == null) {
			holder = new PedClubGridHolder(activity);
			convertView = activity.inflater.inflate(
					R.layout.ped_choiceclub_griditem, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.text);
			holder.barView = (TextView) convertView.findViewById(R.id.rankbar);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.rankback);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.club_logo);
			convertView.setTag(holder);
		} else {
			holder = (PedClubGridHolder) convertView.getTag();
		}
		// When rankTypeA is 2, the row's url is shown as an avatar; otherwise every row gets the
		// fixed club logo.
		if (activity.rankTypeA == 2) {
			activity.avatarLoader.displayAvatar((String) ((Map) activity.items.get(position))
					.get("url"), holder.logoView);
		} else {
			holder.logoView.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.club_log));
		}
		String value = ((Map) activity.items.get(position)).get(
				"value").toString();
		// Reading items.get(0) and the last item on every row needs a non-empty list. That holds
		// whenever getCount lets a row be drawn.
		String topScore = ((Map) activity.items.get(0)).get("value")
				.toString();
		String lastScore = ((Map) activity.items.get(getCount() - 1))
				.get("value").toString();
		int width = activity.computeBarWidth(value, topScore, lastScore,
				holder.barView);
		// Positions 0 to 2 show only their medal image. From position 3 on, the text is position
		// plus one, so position 3 shows "4".
		if (position > 2) {
			holder.rankText.setText(new StringBuilder(String
					.valueOf(position + 1)).toString());
		} else {
			holder.rankText.setText("");
		}

		switch (position) {
		case 0:
			holder.rankIcon.setImageResource(R.drawable.rank_one);
			break;
		case 1:
			holder.rankIcon.setImageResource(R.drawable.rank_two);
			break;
		case 2:
			holder.rankIcon.setImageResource(R.drawable.rank_three);
			break;
		default:
			holder.rankIcon.setImageResource(R.drawable.rank_four);
			break;
		}

		holder.nameView.setText(((Map) activity.items.get(position)).get(
				"name").toString());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.barView
				.getLayoutParams();
		// The computed width is written into the bar's existing RelativeLayout params, so the bar
		// view must sit in a RelativeLayout.
		layoutParams.width = width;
		// For rankTypeA 0 or 1 with rankTypeB 1, the value gets a percent sign, so "75" shows as
		// "75%". Otherwise it is shown as stored.
		if ((activity.rankTypeA == 0 || activity.rankTypeA == 1)
				&& activity.rankTypeB == 1) {
			holder.barView.setText(new StringBuilder(String
					.valueOf(value)).append("%").toString());
		} else {
			holder.barView.setText(value);
		}
		return convertView;
	}
}
