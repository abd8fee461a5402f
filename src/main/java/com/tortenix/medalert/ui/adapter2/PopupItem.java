/*
 * Row data for PopupAdapter: text fills the row, and visible shows its icon.
 */
package com.tortenix.medalert.ui.adapter2;

public class PopupItem {
	// 泡泡数据
	public String text;
	// 是否显示图标
	public boolean visible;
	public String extra;
	public int code;
}
