/*
 * Fills the detail screen of an AdrDetailActivity from the reply to a detail request, which
 * arrives as a DrugADRDetailDataEntity or as null. A null reply or a status other than "ok" ends
 * in a toast and leaves every view as it was. Otherwise the title and summary go through the
 * activity's setHighlightedText with its highlights. The source, date, author, organization and
 * keyword rows are each filled or hidden.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugADRDetailDataEntity;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

class AdrDetailCallback implements ObjectCallback {
	final AdrDetailActivity activity;
	AdrDetailCallback(AdrDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(result==null){
			ToastUtils.showLongToast(this.activity.context, this.activity
					.getString(R.string.common_neterror));
			return;
		}
		
		DrugADRDetailDataEntity resultEntity = (DrugADRDetailDataEntity) result;
		if (!"ok".equals(resultEntity.rsStatus)) {
			ToastUtils.showLongToast(this.activity.context,
					resultEntity.errInfo.errMessage);
		} else {

			this.activity.setHighlightedText(activity.titleView,
					resultEntity.title, this.activity.highlights);

			// The source text prefers the Chinese magazine name, then the English one, then a
			// fixed name chosen by originalMasterId 1 to 6. For any other id with both names
			// blank, the text stays the blank Chinese name.
			String origin = resultEntity.magazineNameCn;
			if (!StringUtils.isBlank(resultEntity.magazineNameCn)) {
				origin = resultEntity.magazineNameCn;
			} else if (!StringUtils.isBlank(resultEntity.magazineNameEn)) {
				origin = resultEntity.magazineNameEn;
			} else {
				switch (resultEntity.originalMasterId) {
				case 1:
					origin = "丁香园";
					break;
				case 2:
					origin = "万方数据";
					break;
				case 3:
					origin = "中国知网";
					break;
				case 4:
					origin = "中国药物警戒";
					break;
				case 5:
					origin = "国家食药监管局药品评价中心";
					break;
				case 6:
					origin = "国家食药监管总局";
					break;
				}
			}
			this.activity.originView.setText(origin);
			// Ids 4, 5 and 6 are coloured red whichever text was chosen above. Every other id gets
			// the hint colour, including a source named by its magazine.
			if (resultEntity.originalMasterId == 4
					|| resultEntity.originalMasterId == 5
					|| resultEntity.originalMasterId == 6) {
				this.activity.originView
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.red));
			} else {
				this.activity.originView
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.common_txt_hint));
			}

			// When a magazine date is present, it replaces the publish date, and the label prefix
			// changes with it.
			if (StringUtils.isBlank(resultEntity.magazineDate)) {
				this.activity.publishDateView
						.setText("发布日期：" + resultEntity.publishDate);
			} else {
				this.activity.publishDateView.setText("年/卷(期)："
						+ resultEntity.magazineDate);
			}

			// A blank author, organization or keyword list hides its whole row by id rather than
			// leaving an empty label; this callback only ever hides these rows.
			if (StringUtils.isBlank(resultEntity.authorCn)) {
				this.activity.findViewById(R.id.ll_author).setVisibility(
						View.GONE);
			} else {
				this.activity.authorView.setText("作者："
						+ resultEntity.authorCn);
			}

			if (StringUtils.isBlank(resultEntity.organization)) {
				this.activity.findViewById(R.id.ll_organization).setVisibility(
						View.GONE);
			} else {
				this.activity.organizationView.setText("作者单位："
						+ resultEntity.organization);
			}

			if (StringUtils.isBlank(resultEntity.keyWords)) {
				this.activity.findViewById(R.id.ll_keyword).setVisibility(
						View.GONE);
			} else {
				this.activity.keywordsView.setText(resultEntity.keyWords);
			}

			this.activity.setHighlightedText(activity.summaryView,
					resultEntity.summary, this.activity.highlights);
		}
	}
}
