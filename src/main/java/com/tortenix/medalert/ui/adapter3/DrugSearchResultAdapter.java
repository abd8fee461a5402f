/*
 * Renders drug search results as rows. setItems swaps the list and refreshes, and getView fills a
 * DrugSearchResultHolder with a network image, names, manufacturer, approval number, category
 * icon, ADR score and two badges. Every view whose visibility depends on the item is set on both
 * branches, because rows are recycled and would otherwise keep the previous item's state. Image
 * URLs come from an OssStorageController chosen by the first picture's storage flag.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.util.RandomUtils;
import com.tortenix.medalert.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<DrugSearchSolrDocumentEntity> items;
	// 图片显示
	private static List<Integer> placeholderIcons = new ArrayList<Integer>();
	/**
	 * Replaced on every row that has a picture; getView carries nothing in it from one row to the
	 * next.
	 */
	private OssStorageController urlBuilder;
	static {
		placeholderIcons.add(R.drawable.icon_drugbox_default_001);
		placeholderIcons.add(R.drawable.icon_drugbox_default_002);
		placeholderIcons.add(R.drawable.icon_drugbox_default_003);
	}

	public DrugSearchResultAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<DrugSearchSolrDocumentEntity> items) {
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
		DrugSearchResultHolder viewHolder;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.layout_result_list_item,
					null);

			viewHolder = new DrugSearchResultHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DrugSearchResultHolder) convertView.getTag();
		}

		DrugSearchSolrDocumentEntity item = (DrugSearchSolrDocumentEntity) getItem(position);

		// The placeholder is picked again on every bind, so the same row may show a different one
		// each time it is bound.
		int placeholder = placeholderIcons.get(RandomUtils.randomInt(0,
				placeholderIcons.size()));
		viewHolder.imageView.setErrorImageResId(placeholder);
		viewHolder.imageView.setDefaultImageResId(placeholder);
		
		// Only the first path and the first storage flag are used, so picStorageFlg must have an
		// element wherever picPath does.
		if (item.picPath != null && item.picPath.size() > 0) {
			String filePath = item.picPath.get(0);
			// Flag 0 selects the DRUGBOX file type and any other value selects PUBLIC. The int
			// flag is also passed to fetchContent.
			int storageFlg = item.picStorageFlg.get(0).intValue();
			// 图片查询
			if (storageFlg == 0) {
				urlBuilder = new OssStorageController(OssFileType.DRUGBOX);
			} else {
				urlBuilder = new OssStorageController(OssFileType.PUBLIC);
			}
			viewHolder.imageView.setImageUrl(
					urlBuilder.fetchContent(filePath, storageFlg),
					NetworkManager.getInstance().getImageLoader());
		} else {
			// Clearing the URL drops any image request a recycled row still carries, before the
			// placeholder is set directly.
			viewHolder.imageView.setImageUrl(null, null);
			viewHolder.imageView.setImageResource(placeholder);
		}

		if (StringUtils.isBlank(item.tradeName)) {
			viewHolder.tradeNameView.setVisibility(View.GONE);
		} else {
			viewHolder.tradeNameView.setVisibility(View.VISIBLE);
			viewHolder.tradeNameView.setText(item.tradeName);
		}
		viewHolder.productNameView.setText(item.productNameCn);
		viewHolder.manufacturerView.setText(item.manufacturer);
		viewHolder.approvalNumberView.setText(item.approvalNumber);

		if (item.adrAllCount > 0) {
			viewHolder.warningIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.warningIcon.setVisibility(View.GONE);
		}

		// 药品种类图标
		viewHolder.zhongyaoIcon.setVisibility(View.GONE);
		viewHolder.xiyaoIcon.setVisibility(View.GONE);
		viewHolder.shengwuIcon.setVisibility(View.GONE);
		viewHolder.fuliaoIcon.setVisibility(View.GONE);
		String productCategory = item.productCategory;
		// At most one category icon is shown. Three categories need an exact string match; the
		// fourth only needs its text to appear anywhere in the category.
		if (StringUtils.isSame(productCategory, "中药")) {
			viewHolder.zhongyaoIcon.setVisibility(View.VISIBLE);
		} else if (StringUtils.isSame(productCategory, "化学药品")) {
			viewHolder.xiyaoIcon.setVisibility(View.VISIBLE);
		} else if (StringUtils.isSame(productCategory, "生物制品")) {
			viewHolder.shengwuIcon.setVisibility(View.VISIBLE);
		} else if (StringUtils.contains(productCategory, "辅料")) {
			viewHolder.fuliaoIcon.setVisibility(View.VISIBLE);
		}

		// The score shows as drugScore over adrAllCount, e.g. 3 and 10 appear as 3 and 10 in the
		// numerator and denominator views. It is visible only when adrAllCount is above zero, but
		// the texts are written either way. Both values are unboxed, so both must be non-null.
		if (item.adrAllCount > 0) {
			viewHolder.adrNumeratorView.setVisibility(View.VISIBLE);
			viewHolder.adrDivisionView.setVisibility(View.VISIBLE);
			viewHolder.adrDenominatorView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.adrNumeratorView.setVisibility(View.GONE);
			viewHolder.adrDivisionView.setVisibility(View.GONE);
			viewHolder.adrDenominatorView.setVisibility(View.GONE);
		}
		viewHolder.adrNumeratorView
				.setText(String.valueOf(item.drugScore.intValue()));
		viewHolder.adrDenominatorView.setText(String
				.valueOf(item.adrAllCount.intValue()));

		viewHolder.dosageFormView.setText(item.dosageForm);
		viewHolder.specificationsView.setText(item.specifications);

		// Both badges are hidden first. publicFlg 1 shows one and a non-null relatedImportedId
		// shows the other, so either, both or neither may appear.
		viewHolder.shangshiIcon.setVisibility(View.GONE);
		viewHolder.jinkouIcon.setVisibility(View.GONE);
		if (item.publicFlg == 1) {
			viewHolder.shangshiIcon.setVisibility(View.VISIBLE);
		}
		if (item.relatedImportedId != null) {
			viewHolder.jinkouIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
