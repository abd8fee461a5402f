/*
 * Binds drug search results, each a DrugSearchSolrDocumentEntity, to list rows. setItems keeps the
 * given list and notifies the list view, which then calls getCount, getItem and getView for each
 * visible position. getView reuses each row's DrugResultViewHolder and loads the first box photo
 * through an OssStorageController into Volley's image loader. It resets every view it touches,
 * since a recycled row still shows the previous item.
 */
package com.tortenix.medalert.ui.adapter2;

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

public class DrugResultAdapter extends BaseAdapter {
	/**
	 * Placeholder box images shared by all instances; getView picks one at random on each bind and
	 * uses it as both the loading and the error image.
	 */
	private static List<Integer> drugBoxIcons = new ArrayList<>();
	static {
		drugBoxIcons.add(R.drawable.icon_drugbox_default_001);
		drugBoxIcons.add(R.drawable.icon_drugbox_default_002);
		drugBoxIcons.add(R.drawable.icon_drugbox_default_003);
	}

	private Context context;
	private List<DrugSearchSolrDocumentEntity> items;

	private OssStorageController imageProvider;

	public DrugResultAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<DrugSearchSolrDocumentEntity> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list or it is empty; otherwise the position must lie
		// within the list's bounds.
		return (items != null && !items.isEmpty()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugResultViewHolder holder;
		// A new row is inflated and its holder stored as the tag; a recycled row hands back the
		// holder stored when it was first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_result_list_item, null);
			holder = new DrugResultViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (DrugResultViewHolder) convertView.getTag();

		// 获取当前数据
		DrugSearchSolrDocumentEntity item = (DrugSearchSolrDocumentEntity) getItem(position);

		// 随机选取默认药盒图标
		int defaultDrugIcon = drugBoxIcons.get(RandomUtils.randomInt(0, drugBoxIcons.size()));
		// 设置默认药盒
		holder.image.setErrorImageResId(defaultDrugIcon);
		holder.image.setDefaultImageResId(defaultDrugIcon);
		// 设置药盒照片
		if (item.picPath != null && item.picPath.size() > 0) {
			String imagePath = item.picPath.get(0);
			// Only the first picture is used. Its storage flag picks the file type, 0 for DRUGBOX
			// and any other value for PUBLIC, and is also passed on to fetchContent, so
			// picStorageFlg needs an entry whenever picPath has one.
			int flag = item.picStorageFlg.get(0).intValue();
			if (flag == 0) {
				imageProvider = new OssStorageController(OssFileType.DRUGBOX);
			} else {
				imageProvider = new OssStorageController(OssFileType.PUBLIC);
			}
			holder.image.setImageUrl(imageProvider.fetchContent(imagePath, flag),
					NetworkManager.getInstance().getImageLoader());
		} else {
			holder.image.setImageResource(defaultDrugIcon);
		}

		// 商品名（如果有）
		if (StringUtils.isBlank(item.tradeName)) {
			holder.tradeName.setVisibility(View.GONE);
		} else {
			holder.tradeName.setVisibility(View.VISIBLE);
			holder.tradeName.setText(item.tradeName);
		}

		// 通用名
		holder.productNameCn.setText(item.productNameCn);
		// 生产企业
		holder.manufacturer.setText(item.manufacturer);
		// 批准文号
		holder.approvalNumber.setText(item.approvalNumber);

		holder.warning.setVisibility(View.GONE);

		// 若为中药、西药、生物制品、辅料，显示对应图标
		holder.zhongyaoIcon.setVisibility(View.GONE);
		holder.xiyaoIcon.setVisibility(View.GONE);
		holder.shengwuIcon.setVisibility(View.GONE);
		holder.fuliaoIcon.setVisibility(View.GONE);
		String type = item.productCategory;
		if (StringUtils.isSame(type, "中药")) {
			holder.zhongyaoIcon.setVisibility(View.VISIBLE);
		} else if (StringUtils.isSame(type, "化学药品")) {
			holder.xiyaoIcon.setVisibility(View.VISIBLE);
		} else if (StringUtils.isSame(type, "生物制品")) {
			holder.shengwuIcon.setVisibility(View.VISIBLE);
		} else if (StringUtils.contains(type, "辅料")) {
			holder.fuliaoIcon.setVisibility(View.VISIBLE);
		}

		// 不良反应率
		holder.adrRateNumerator.setVisibility(View.GONE);
		holder.adrRateDivision.setVisibility(View.GONE);
		holder.adrRateDenominator.setVisibility(View.GONE);
		// 剂型
		holder.dosageForm.setVisibility(View.GONE);
		// 规格
		holder.specifications.setVisibility(View.GONE);

		// 上市公司
		holder.shangshigongsiIcon.setVisibility(View.GONE);
		// 进口药品
		holder.jinkouyaopinIcon.setVisibility(View.GONE);

		return convertView;
	}
}
