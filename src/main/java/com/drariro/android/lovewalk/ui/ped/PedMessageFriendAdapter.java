/*
 * Lists the friend messages held by the activity, one row per message map, with a holder kept as
 * the row's tag. For messages of type 1 the row shows either an accepted or rejected label or an
 * action button, chosen by the map's isread value. The button opens the accept/reject choice for
 * that row. Title, icon resource and brief come from the map's title, image and brief entries.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedMessageFriendAdapter extends BaseAdapter {
	final PedMessageFriendActivity activity;
	
	public PedMessageFriendAdapter(PedMessageFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PedMessageFriendViewHolder holder;
		View view;
		if ( convertView == null ) {
			view = activity.inflater.inflate(R.layout.message_item, null);
			
			holder = new PedMessageFriendViewHolder(activity);
			holder.titleView = (TextView) view.findViewById(R.id.item_title);
			holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
			holder.briefView = (TextView) view.findViewById(R.id.item_brief);
			holder.stateView = (TextView) view.findViewById(R.id.item_state);
			holder.actionButton = (Button) view.findViewById(R.id.item_btn);
			
			view.setTag( holder );
		}else{
			view = convertView;
			holder = (PedMessageFriendViewHolder) view.getTag();
			
			// A recycled row hides the button and the state label first, so a row reused from a
			// friend request does not keep them for a message of another type.
			holder.actionButton.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.GONE);
		}
		
		// friend requests show either their answered state or the action button
		if ( ((Integer)activity.messages.get(position).get("msgtype")).intValue() == 1 ) {
			// isread 2 shows the accepted label and 3 shows the rejected label; any other value,
			// such as 1, shows the action button.
			int isread = (Integer) activity.messages.get(position).get("isread");
			if ( isread == 2 ) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText(R.string.item_accepted);
				holder.actionButton.setVisibility(View.GONE);
			}else if ( isread == 3 ) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText(R.string.item_rejected);
				holder.actionButton.setVisibility(View.GONE);
			}else{
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.GONE);
			}
		}
		holder.titleView.setText(activity.messages.get(position).get("title").toString());
		holder.iconView.setImageResource(((Integer)activity.messages.get(position).get("image")).intValue());
		holder.briefView.setText(activity.messages.get(position).get("brief").toString());
		// Every call binds a new listener with the current position and holder, replacing the one
		// left from the row's previous item.
		holder.actionButton.setOnClickListener(new PedMessageFriendItemClickListener(this, position, holder));
		return view;
	}
}
