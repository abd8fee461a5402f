/*
 * Lists share targets as icon-and-label rows. setItems swaps the list of WechatShareItem and
 * refreshes. getView inflates each row once, keeps a WechatShareHolder in its tag, and applies the
 * item's icon resource as the image background and its label as the text.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;

import java.util.List;

/**
 * 微信分享适配器
 */
public class WechatShareAdapter extends BaseAdapter {
	private Context context;
	private List<WechatShareItem> items;

	public WechatShareAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<WechatShareItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WechatShareHolder viewHolder;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(
					R.layout.layout_popup_wechat_share_list_item, null);

			viewHolder = new WechatShareHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WechatShareHolder) convertView.getTag();
		}

		// Only iconResId and label reach the row; shareType is not read here.
		WechatShareItem item = (WechatShareItem) getItem(position);

		// The icon is applied as a background, so this code never sets the image view's own
		// source.
		viewHolder.imageView.setBackgroundResource(item.iconResId);
		viewHolder.nameView.setText(item.label);

		return convertView;
	}

}
