/*
 * Shows the activity's items list as club rows with a logo, name and intro. getCount and getItem
 * read items directly, so the list shows whatever items holds when it is redrawn. A new row is
 * inflated and its views cached in a PedClubListHolder tag, and a recycled row reuses that holder.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

import java.util.Map;

public class PedClubListAdapter extends BaseAdapter {
	final PedClubActivity activity;

	public PedClubListAdapter(PedClubActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PedClubListHolder holder = null;
		if (convertView == null) {
			holder = new PedClubListHolder(activity);
			convertView = activity.inflater.inflate(
					R.layout.ped_choice_listitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text);
			holder.introView = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (ImageView) convertView.findViewById(R.id.logo);
			convertView.setTag(holder);
		} else {
			holder = (PedClubListHolder) convertView.getTag();
		}

		// Each item map must hold non-null name and intro values, since toString is called on
		// them. The logo value is cast to String and handed to avatarLoader.
		activity.avatarLoader.displayImage((String) ((Map) activity.items.get(position))
				.get("logo"), holder.icon);
		holder.titleView.setText(((Map) activity.items.get(position)).get(
				"name").toString());
		holder.introView.setText(((Map) activity.items.get(position)).get(
				"intro").toString());
		return convertView;
	}
}
