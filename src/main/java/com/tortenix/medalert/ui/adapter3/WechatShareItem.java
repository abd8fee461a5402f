/*
 * Plain data for one share row: an icon resource, a label and a share type.
 */
package com.tortenix.medalert.ui.adapter3;

public class WechatShareItem {
	public int shareType;
	public int iconResId;
	public String label;
}
