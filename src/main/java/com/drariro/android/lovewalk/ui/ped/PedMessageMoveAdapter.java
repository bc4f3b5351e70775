/*
 * Lists the activity's messages as rows showing title, time, brief, an unread dot and an icon,
 * with a holder kept as the row's tag. The icon is picked from the title, the message id or the
 * message index. Each row's layout gets a click listener that opens that message's detail screen.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class PedMessageMoveAdapter extends BaseAdapter {
	final PedMessageMoveActivity activity;
	
	public PedMessageMoveAdapter(PedMessageMoveActivity activity) {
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
		PedMessageMoveViewHolder holder;
		View view;
		if ( convertView == null ) {
			try {  
				view=activity.inflater.inflate(R.layout.message_move_item, null);
	        } catch (Exception e) {  
	            view=null;
	        }  	
			holder = new PedMessageMoveViewHolder(activity);
			// The child views are looked up only when a row is first inflated and are then cached
			// in the holder.
			holder.titleView = (TextView) view.findViewById(R.id.move_title);
			holder.iconView = (ImageView) view.findViewById(R.id.item_head_img);
			holder.timeView = (TextView) view.findViewById(R.id.move_time);
			holder.briefView = (TextView) view.findViewById(R.id.move_brief);
			holder.layout=(LinearLayout) view.findViewById(R.id.message_move_item_layout);
			holder.readDot=(ImageView) view.findViewById(R.id.item_read_dot);
			
			view.setTag( holder );
		}else{
			view = convertView;
			holder = (PedMessageMoveViewHolder) view.getTag();
		}
		
		Integer msgType = (Integer)activity.messages.get(position).get("msgtype");
		String title=activity.messages.get(position).get("title").toString();
		holder.titleView.setText(title);
		holder.timeView.setText(activity.messages.get(position).get("datetime").toString());
		holder.briefView.setText(activity.messages.get(position).get("brief").toString());
		// The dot shows only when isread equals 1. Both branches set the visibility, so a recycled
		// row never keeps a stale dot.
		if(((Integer)activity.messages.get(position).get("isread")).intValue()!=1){
			holder.readDot.setVisibility(View.GONE);
		}else{
			holder.readDot.setVisibility(View.VISIBLE);
		}
		// icon: ranking messages, fixed ids 1..4, otherwise rotated by index
		if(title.equals("每日排名")){
			holder.iconView.setImageResource(R.drawable.icon_msg_rank);
		}else{
			int id=(Integer)activity.messages.get(position).get("id");
			// Ids 1 to 4 map to four fixed icons; for example, id 3 shows the new-message icon.
			if(id<5&&id>0){
				switch(id){
					case 1:
						holder.iconView.setImageResource(R.drawable.icon_sys_message);
						break;
					case 2:
						holder.iconView.setImageResource(R.drawable.icon_korn_message);
						break;
					case 3:
						holder.iconView.setImageResource(R.drawable.icon_new_message);
						break;
					case 4:
						holder.iconView.setImageResource(R.drawable.icon_map_message);
						break;
				
				}
				
			}else{
				int index = (Integer)activity.messages.get(position).get("index");
				
				// Other ids cycle through three default icons by index modulo 3; for example,
				// index 7 gives 1, which is the hiking icon.
				switch(index%3){
				case 0:
					holder.iconView.setImageResource(R.drawable.message_icon_recipe_defult);
					break;
				case 1:
					holder.iconView.setImageResource(R.drawable.message_icon_hiking_defult);
					break;
				case 2:
					holder.iconView.setImageResource(R.drawable.message_icon_sport_defult);
					break;
				}
				
			}
		}
		
		// Each call binds a new listener that carries the current position, so a recycled row
		// opens the message it now shows.
		holder.layout.setOnClickListener(new PedMessageMoveItemClickListener(this, position));
		return view;
	}
}
