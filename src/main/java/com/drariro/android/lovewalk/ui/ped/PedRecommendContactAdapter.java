/*
 * Feeds the activity's friends list of contact maps into a list view, with one row per contact
 * showing name, phone, a default avatar and an invite button. Rows are recycled through a
 * PedRecommendContactHolder stored as the view's tag, so findViewById runs only when a new row is
 * inflated.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedRecommendContactAdapter extends BaseAdapter {

	PedRecommendMobileActivity activity;

	public PedRecommendContactAdapter(PedRecommendMobileActivity act) {
		this.activity = act;
	}

	@Override
	public int getCount() {
		return activity.friends.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PedRecommendContactHolder holder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.ped_recommend_friend_item, null);
			holder = new PedRecommendContactHolder(activity);
			holder.nameView = (TextView) convertView.findViewById(R.id.PedName);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatarImage);
			holder.inviteButton = (Button) convertView
					.findViewById(R.id.inviteBtn);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.recommendPhone);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was put in its tag when the row was
			// first built.
			holder = (PedRecommendContactHolder) convertView.getTag();
		}
		// name and phone are read with toString, so each map needs both keys with non-null values.
		holder.nameView.setText(activity.friends.get(position).get("name")
				.toString());
		holder.avatarView.setImageResource(R.drawable.headimage_default);
		holder.phoneView.setText(activity.friends.get(position).get(
				"phone").toString());
		// A fresh listener is set on every bind so that a recycled button sends to the contact now
		// at this position, not the one it showed before.
		holder.inviteButton.setOnClickListener(new PedRecommendSmsClickListener(
				this, position));
		return convertView;
	}
}
