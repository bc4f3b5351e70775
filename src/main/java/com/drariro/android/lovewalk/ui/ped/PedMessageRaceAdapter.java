/*
 * Lists the race messages held by the activity with title, icon and brief, reusing rows through a
 * holder kept as the view tag. The action button is shown only for messages of type 1, and no
 * listener is attached to it here.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedMessageRaceAdapter extends BaseAdapter {
	final PedMessageRaceActivity activity;
	
	public PedMessageRaceAdapter(PedMessageRaceActivity activity) {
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
		PedMessageRaceViewHolder holder;
		View view;
		if ( convertView == null ) {
			view = activity.inflater.inflate(R.layout.message_item, null);
			
			holder = new PedMessageRaceViewHolder(activity);
			holder.titleView = (TextView) view.findViewById(R.id.item_title);
			holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
			holder.briefView = (TextView) view.findViewById(R.id.item_brief);
			holder.actionButton = (Button) view.findViewById(R.id.item_btn);

			view.setTag( holder );
		}else{
			view = convertView;
			holder = (PedMessageRaceViewHolder) view.getTag();
			
			// A recycled row hides the button first, so after the check below only type 1 messages
			// show it.
			holder.actionButton.setVisibility(View.GONE);
		}
		
		if ( ((Integer)activity.messages.get(position).get("msgtype")).intValue() == 1 ) {
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		
		holder.titleView.setText(activity.messages.get(position).get("title").toString());
		// The image entry must hold an Integer drawable resource id, which is unboxed for
		// setImageResource.
		holder.iconView.setImageResource(((Integer)activity.messages.get(position).get("image")).intValue());
		holder.briefView.setText(activity.messages.get(position).get("brief").toString());
		return view;
	}
}
