/*
 * Shows a fixed product list and opens a product's page in another app when it is chosen. onCreate
 * builds one row map for each entry of PRODUCT_IMAGES, taking the name and content at the same
 * index from string arrays. MallAdapter draws productList. openProduct maps a list position to the
 * same index in mall_urls.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城：产品列表，点击打开产品页面
 */
public class MallActivity extends Activity {
	/**
	 * The image array sets the product count, so mall_names, mall_contents and mall_urls need at
	 * least four entries in the same order, or the lookups throw.
	 */
	private static final int[] PRODUCT_IMAGES = { R.drawable.mall_ant, R.drawable.mall_color,
			R.drawable.mall_flame, R.drawable.mall_magic };

	List productList = new ArrayList();
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_mall);
		inflater = LayoutInflater.from(this);

		String[] names = getResources().getStringArray(R.array.mall_names);
		String[] contents = getResources().getStringArray(R.array.mall_contents);
		for (int i = 0; i < PRODUCT_IMAGES.length; i++) {
			HashMap<String, Object> product = new HashMap<String, Object>();
			product.put("proName", names[i]);
			product.put("proContent", contents[i]);
			product.put("proImage", PRODUCT_IMAGES[i]);
			productList.add(product);
		}
		((ListView) findViewById(R.id.mall_list)).setAdapter(new MallAdapter(this));
	}

	void openProduct(int position) {
		String url = getResources().getStringArray(R.array.mall_urls)[position];
		// ACTION_VIEW lets the system pick an app for the URL; ActivityNotFoundException is thrown
		// if none can open it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void btn_back(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
