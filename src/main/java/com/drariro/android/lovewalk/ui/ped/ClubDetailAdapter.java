/*
 * Supplies one row view for each entry of the activity's items list, which holds maps with "url",
 * "value" and "name" keys. Each row reuses a ClubItemHolder kept in the view's tag and loads its
 * avatar through the activity's avatarLoader. It sizes the value bar with computeBarWidth, passing
 * the first entry as max and the last as min. Rows 0 to 2 get the three top icons and empty rank
 * text; later rows show their 1-based rank.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * 成员列表item适配器
 */
public class ClubDetailAdapter extends BaseAdapter {
	final PedClubDetailActivity activity;

	// 构造函数
	public ClubDetailAdapter(PedClubDetailActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// The count is read live from the activity's items, so the list must be notified whenever
		// items changes.
		return activity.items.size();
	}

	public Object getItem(int position) {

		return activity.items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * 设定成员列表item每一项显示内容
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder caches the five child views, so findViewById runs only when a row is first
		// inflated; recycled rows take the holder back from the tag.
		ClubItemHolder holder = null;
		//如果该item空
		if (convertView == null) {
			holder = new ClubItemHolder(activity);
			//创建放在listItems中视图
			convertView = activity.inflater.inflate(R.layout.activity_ped_ranking_item, null);
			
			//将取得的View对象放到对应的成员变量中
			holder.nameView = (TextView) convertView.findViewById(R.id.nametextview);
			holder.valueView = (TextView) convertView.findViewById(R.id.len);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.img);
			holder.indexView = (TextView) convertView.findViewById(R.id.spnzm);
			//头像视图
			holder.photoView = (ImageView) convertView.findViewById(R.id.rankphotoImageView);

			convertView.setTag(holder);
		} else {
			holder = (ClubItemHolder) convertView.getTag();
		}
		//根据传入的URL加载头像图片
		activity.avatarLoader.displayAvatar(activity.items.get(position).get("url"),holder.photoView);

		// 根据当前值、第一项和最后一项的值计算进度条宽度
		String value = activity.items.get(position).get("value").toString();
		// The first and last entries bound the bar scale, so with values 8000, 5000 and 2000 the
		// middle row is scaled between 8000 and 2000; with a single item all three are the same
		// entry.
		String max = activity.items.get(0).get("value").toString();
		String min = activity.items.get(getCount() - 1).get("value").toString();
		int width = activity.computeBarWidth(value, max, min, holder.valueView);

		// 根据位置设置排名
		if (position > 2)
			holder.indexView.setText((position + 1) + "");
		else
			holder.indexView.setText("");

		// 根据位置设置图标
		switch (position) {
		// Position 5, for example, falls to the default icon and also shows rank text "6" from the
		// branch above.
		case 0:
			holder.rankIcon.setImageResource(R.drawable.rankinglist_rank1_img);
			break;
		case 1:
			holder.rankIcon.setImageResource(R.drawable.rankinglist_rank2_img);
			break;
		case 2:
			holder.rankIcon.setImageResource(R.drawable.rankinglist_rank3_img);
			break;
		default:
			holder.rankIcon.setImageResource(R.drawable.rankinglist_rank4_img);
			break;
		}

		// Every item needs a non-null "name", because toString is called on it directly.
		holder.nameView.setText(activity.items.get(position).get("name").toString());

		((RelativeLayout.LayoutParams) holder.valueView.getLayoutParams()).width = width;
		holder.valueView.setText(value + "");

		return convertView;
	}
}
