/*
 * Fills the search-result list with DrugSearchSolrDocumentEntity records: picture, names, approval
 * number, category and company markers, dosage form, specifications and an ADR fraction. setItems
 * stores the list and notifies the attached view, which then calls getView for each visible row.
 * getView reuses the ResultHolder of a recycled row or inflates a new row, then sets every widget
 * again, because a recycled row still shows the previous record. Pictures go through an
 * OssStorageController chosen by each record's storage flag and are loaded with the shared
 * ImageLoader from NetworkManager.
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

/**
 * 检索结果列表适配器。
 */
public class ResultListAdapter extends BaseAdapter {
    /** 默认图片ID */
    private static List<Integer> defaultImages = new ArrayList<Integer>();
    static {
        // These placeholders serve rows without a picture and downloads that are running or have
        // failed.
        defaultImages.add(R.drawable.icon_drugbox_default_001);
        defaultImages.add(R.drawable.icon_drugbox_default_002);
        defaultImages.add(R.drawable.icon_drugbox_default_003);
    }

    /** 应用程序上下文 */
    private Context context;
    /** 数据集合 */
    private List<DrugSearchSolrDocumentEntity> items;
    
	/**
	 * Rebuilt in getView for each record that has a picture, and used only within that call.
	 */
	private OssStorageController imageUrlBuilder;

    /**
     * 构造函数。
     * 
     * @param context
     *            应用程序上下文
     */
    public ResultListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置数据。
     * 
     * @param items
     *            数据集合
     */
    public void setItems(List<DrugSearchSolrDocumentEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != items && !items.isEmpty()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_result_list_item, null);
            holder = new ResultHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultHolder) convertView.getTag();
        }

        DrugSearchSolrDocumentEntity item = (DrugSearchSolrDocumentEntity) getItem(position);

        // 图片
        int defaultImageId = defaultImages.get(RandomUtils.randomInt(0, defaultImages.size()));
        // Setting both placeholders before the URL makes NetworkImageView show this drawable while
        // the download runs and if it fails.
        holder.image.setErrorImageResId(defaultImageId);
        holder.image.setDefaultImageResId(defaultImageId);
        if (item.picPath != null && item.picPath.size() > 0) {
        	 // Only the first picture is used, and its storage flag is read from the same index of
        	 // picStorageFlg, so the two lists are taken to run in parallel.
        	 String filePath = item.picPath.get(0);
             int bucketType = item.picStorageFlg.get(0).intValue();
             
             // Flag 0 selects the DRUGBOX file type and any other value selects PUBLIC; the flag
             // is also passed on to fetchContent. Example: flag 1 builds a PUBLIC controller and
             // calls fetchContent(path, 1).
             if (bucketType == 0) { // 以私密的方式存储，就使用这个私密的存储路径
                 imageUrlBuilder = new OssStorageController(OssFileType.DRUGBOX);
             } else { // 以public的方式存储，就使用这个public存储路径
                 imageUrlBuilder = new OssStorageController(OssFileType.PUBLIC);
             }
             
             
            holder.image.setImageUrl(imageUrlBuilder.fetchContent(filePath, bucketType), NetworkManager.getInstance().getImageLoader());
        }
        else {
            // Clearing the URL detaches any request a recycled row still carries, so the previous
            // record's picture cannot appear; the placeholder is then set directly.
            holder.image.setImageUrl(null, null);
            holder.image.setImageResource(defaultImageId);
        }

        // 药品信息
        if (StringUtils.isBlank(item.tradeName)) {
            holder.tradeName.setVisibility(View.GONE);
        } else {
            holder.tradeName.setVisibility(View.VISIBLE);
            holder.tradeName.setText(item.tradeName);
        }
        holder.productNameCn.setText(item.productNameCn);
        holder.manufacturer.setText(item.manufacturer);
        holder.approvalNumber.setText(item.approvalNumber);

        // 警告标示
        if (item.adrAllCount > 0) {
        	holder.warningIcon.setVisibility(View.VISIBLE);
        } else {
        	holder.warningIcon.setVisibility(View.GONE);
        }
        
        // 标记
        holder.zhongyaoIcon.setVisibility(View.GONE);
        holder.xiyaoIcon.setVisibility(View.GONE);
        holder.shengwuIcon.setVisibility(View.GONE);
        holder.fuliaoIcon.setVisibility(View.GONE);
        String category = item.productCategory;
        // The first three categories need an exact match, while the last only needs the category
        // to contain the fragment. The else-if chain shows at most one marker, tested in this
        // order.
        if (StringUtils.isSame(category, "\u4e2d\u836f")) {
            holder.zhongyaoIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.isSame(category, "\u5316\u5b66\u836f\u54c1")) {
            holder.xiyaoIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.isSame(category, "\u751f\u7269\u5236\u54c1")) {
            holder.shengwuIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.contains(category, "\u8f85\u6599")) {
            holder.fuliaoIcon.setVisibility(View.VISIBLE);
        }

        // ADR率
        if (item.adrAllCount > 0) {
            holder.adrRateNumerator.setVisibility(View.VISIBLE);
            holder.adrRateDivision.setVisibility(View.VISIBLE);
            holder.adrRateDenominator.setVisibility(View.VISIBLE);
        } else {
            holder.adrRateNumerator.setVisibility(View.GONE);
            holder.adrRateDivision.setVisibility(View.GONE);
            holder.adrRateDenominator.setVisibility(View.GONE);
        }
        // Both numbers are written even while hidden. Example: drugScore 3 and adrAllCount 120
        // show 3 over 120, while adrAllCount 0 hides the fraction and the warning icon.
        holder.adrRateNumerator.setText(String.valueOf(item.drugScore.intValue()));
        holder.adrRateDenominator.setText(String.valueOf(item.adrAllCount.intValue()));

        // 剂型
        holder.dosageForm.setText(item.dosageForm);
        // 规格
        holder.specifications.setText(item.specifications);

        // 公司标记
        holder.shangshiIcon.setVisibility(View.GONE);
        holder.jinkouIcon.setVisibility(View.GONE);
        // The two company markers are independent, so a record can show both.
        if (item.publicFlg == 1) { // 上市公司
            holder.shangshiIcon.setVisibility(View.VISIBLE);
        }
        if (item.relatedImportedId != null) { // 进口药品
            holder.jinkouIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
