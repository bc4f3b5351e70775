/*
 * Caches one product row's four child views; kept as the row's tag, it lets recycled rows skip
 * findViewById.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	ProductViewHolder(MallAdapter adapter) {
		this.adapter = adapter;
	}

	final MallAdapter adapter;

	TextView nameView, contentView;
	ImageView imageView;
	Button button;
}
