/*
 * Feeds the friend search results held by the activity into a list view, one row per result map.
 * Each row shows the map's "name" as text and hands the map's "url" to the activity's avatar
 * loader along with the row's ImageView. Rows are reused through a view holder stored as the
 * view's tag.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedFriendResultAdapter extends BaseAdapter {
	final PedFriendResultActivity activity;
	
	public PedFriendResultAdapter(PedFriendResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the results list is
		// unchanged.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		View view;
		// A new row is inflated and its child views looked up once. A recycled row gets its holder
		// back from the tag, so the lookups happen only on inflation.
		if ( convertView == null ) {
			holder = new ResultViewHolder(activity);
			view = activity.inflater.inflate(R.layout.friend_item, null);
			
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.avatarView = (ImageView) view.findViewById(R.id.item_avatar);
			
			view.setTag( holder );
		}else{
			view = convertView;
			holder = (ResultViewHolder)view.getTag();
		}
		
		String url = (String) activity.results.get(position).get("url");
		activity.avatarLoader.displayAvatar(url, holder.avatarView);
		
		holder.nameView.setText(activity.results.get(position).get("name").toString());

		return view;
	}
}
