/*
 * Keeps a row's position from bind time and, on click, asks the mall activity to open that
 * product.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.view.View;

class ProductClickListener implements View.OnClickListener {

	final MallAdapter adapter;

	private final int position;

	ProductClickListener(MallAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openProduct(position);
	}
}
