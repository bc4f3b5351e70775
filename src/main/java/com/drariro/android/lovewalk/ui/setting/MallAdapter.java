/*
 * Feeds MallActivity.productList to a list, one product_item row per entry. Each entry is a
 * HashMap read for proName, proContent and proImage, the last being an Integer drawable id. Rows
 * are recycled through a ProductViewHolder kept as the view's tag, and each row's button opens its
 * product through ProductClickListener.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

import java.util.HashMap;

public class MallAdapter extends BaseAdapter {

	final MallActivity activity;

	public MallAdapter(MallActivity dlg) {
		activity = dlg;
	}

	@Override
	public int getCount() {
		// The count is read live from the activity's list, so after productList changes the list
		// view must be told through notifyDataSetChanged.
		return activity.productList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductViewHolder holder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.product_item, null);// 得到加载view

			holder = new ProductViewHolder(this);// 持有组建位置的对象
			convertView.setTag(holder);// 绑定ViewHolder对象

			holder.nameView = (TextView) convertView
					.findViewById(R.id.product_item_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.product_item_hint);// 实例化组件
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.product_item_image);// 实例化组件
			holder.button = (Button) convertView
					.findViewById(R.id.product_item_button);
		} else {
			holder = (ProductViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		holder.nameView.setText((String) ((HashMap) activity.productList.get(position))
				.get("proName"));
		holder.contentView.setText((String) ((HashMap) activity.productList.get(position))
				.get("proContent"));

		holder.imageView.setImageResource((Integer) ((HashMap) activity.productList.get(
				position)).get("proImage"));

		// A new listener is set on every bind because a recycled row may now show a different
		// position; the old listener would open the wrong product.
		holder.button.setOnClickListener(new ProductClickListener(this,position));

		return convertView;
	}

}
