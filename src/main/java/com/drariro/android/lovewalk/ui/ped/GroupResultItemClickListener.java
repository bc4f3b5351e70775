/*
 * Turns a tap on a search result into a join confirmation for that group.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.View;
import android.widget.AdapterView;

/**
 * 群组搜索列表的监听器类
 */
class GroupResultItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 外部类PedMyGroupResultActivity的对象引用
	 */
	final PedMyGroupResultActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 */
	GroupResultItemClickListener(PedMyGroupResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped map's "tagid" must be a String; it is the only row data passed to
		// showConfirmDialog.
		String tagid = (String) activity.resultList.get(position).get("tagid");
		String tagName = (String) activity.resultList.get(position).get("tagname");
		activity.showConfirmDialog(tagid);
	}
}
