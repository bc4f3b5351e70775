/*
 * Pairs a name with a number parsed from text.
 */
package com.drariro.android.lovewalk.ui.ped;

/**
 * 本类为群组详情的数据类
 */
public class PedGroupEntry {

	/**
	 * 外部类PedMyGroupDetailActivity的对象引用
	 */
	final PedMyGroupDetailActivity activity;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 数值，解析失败时为0
	 */
	public int number;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupDetailActivity的对象引用
	 * @param name 名称
	 * @param number 数值的字符串形式
	 */
	public PedGroupEntry(PedMyGroupDetailActivity activity, String name,
			String number) {
		this.activity = activity;
		this.name = name;
		try {
			// Any parse failure gives 0. For example, "350" gives 350, while "35a", "" or null
			// give 0.
			this.number = Integer.parseInt(number);
		} catch (Exception e) {
			this.number = 0;
		}
	}
}
