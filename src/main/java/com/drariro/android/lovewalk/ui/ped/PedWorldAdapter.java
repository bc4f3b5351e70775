/*
 * Binds the activity's ranking rows, the maps in itemMaps, to list rows that show an avatar, a
 * name, a rank icon, a rank number and a step bar. The bar's width comes from the activity's
 * computeBarWidth, which gets the row's step count together with those of the first and last rows,
 * so each bar is sized against the list's whole range. Views are cached in a PedWorldItemHolder
 * kept in the row's tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedWorldAdapter extends BaseAdapter {

	PedWorldActivity activity;

	public PedWorldAdapter(PedWorldActivity act) {
		this.activity = act;
	}

	@Override
	public int getCount() {
		return activity.itemMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.itemMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PedWorldItemHolder holder;

		if (convertView == null) {
			holder = new PedWorldItemHolder(activity);
			convertView = activity.inflater.inflate(R.layout.ped_rank_item,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.PedName);
			holder.stepView = (TextView) convertView
					.findViewById(R.id.PedAllStepCount);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.Ranking);
			holder.idView = (TextView) convertView.findViewById(R.id.RankText);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.PedHeadImg);
			convertView.setTag(holder);
		} else {
			holder = (PedWorldItemHolder) convertView.getTag();
		}

		activity.imageLoader.displayAvatar((String) activity.itemMaps.get(position).get("url"),
				holder.photoView);
		String rankStep = activity.itemMaps.get(position).get("step")
				.toString();
		// Reading rows 0 and getCount() - 1 needs a non-empty list, which holds whenever a valid
		// position is being bound.
		String firstRankStep = activity.itemMaps.get(0).get("step").toString();
		String lastRankStep = activity.itemMaps.get(this.getCount() - 1)
				.get("step").toString();
		int barWidth = activity.computeBarWidth(rankStep, firstRankStep,
				lastRankStep, holder.stepView);

		// Positions 0 to 2 show an empty rank text; from position 3 on, the row's id value is
		// printed.
		if (position > 2) {
			String idS = activity.itemMaps.get(position).get("id").toString();
			holder.idView.setText(idS);
		} else {
			holder.idView.setText("");
		}

		// img has to hold an Integer drawable id; unboxing a missing value throws.
		Integer rankIcon = (Integer) activity.itemMaps.get(position).get("img");
		holder.rankIcon.setImageResource(rankIcon);

		holder.nameView.setText(activity.itemMaps.get(position).get("name")
				.toString());
		((RelativeLayout.LayoutParams) holder.stepView.getLayoutParams()).width = barWidth;
		holder.stepView.setText(rankStep + "");
		return convertView;
	}
}
