/*
 * Caches every view of one search-result row. DrugSearchResultAdapter looks them up once when it
 * inflates the row, so rebinding a recycled row needs no further lookups.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

final class DrugSearchResultHolder {
	/**
	 * A Volley NetworkImageView, so it can load a URL through the shared image loader or show a
	 * resource directly.
	 */
	NetworkImageView imageView;
	ImageView warningIcon;
	TextView tradeNameView;
	TextView productNameView;
	TextView manufacturerView;
	TextView approvalNumberView;
	// 药品种类图标
	ImageView zhongyaoIcon, xiyaoIcon, shengwuIcon, fuliaoIcon;
	// 药品安全分数
	TextView adrNumeratorView, adrDivisionView, adrDenominatorView;
	// 剂型
	TextView dosageFormView;
	// 规格
	TextView specificationsView;
	// 上市公司，进口药品
	ImageView shangshiIcon, jinkouIcon;

	public DrugSearchResultHolder(View view) {
		imageView = (NetworkImageView) view.findViewById(R.id.image_view);
		warningIcon = (ImageView) view.findViewById(R.id.iv_warning);
		tradeNameView = (TextView) view.findViewById(R.id.tv_trade_name);
		productNameView = (TextView) view.findViewById(R.id.tv_product_name_cn);
		manufacturerView = (TextView) view.findViewById(R.id.tv_manufacturer);
		approvalNumberView = (TextView) view
				.findViewById(R.id.tv_approval_number);
		// Four category icons; the adapter makes at most one of them visible per row.
		zhongyaoIcon = (ImageView) view.findViewById(R.id.iv_result_zhongyao);
		xiyaoIcon = (ImageView) view.findViewById(R.id.iv_result_xiyao);
		shengwuIcon = (ImageView) view.findViewById(R.id.iv_result_shengwu);
		fuliaoIcon = (ImageView) view.findViewById(R.id.iv_result_fuliao);
		// The numerator, division and denominator views are shown or hidden together by the
		// adapter, depending on adrAllCount.
		adrNumeratorView = (TextView) view
				.findViewById(R.id.tv_adr_rate_numerator);
		adrDivisionView = (TextView) view.findViewById(R.id.tv_adr_rate_division);
		adrDenominatorView = (TextView) view
				.findViewById(R.id.tv_adr_rate_denominator);
		dosageFormView = (TextView) view.findViewById(R.id.tv_dosage_form);
		specificationsView = (TextView) view.findViewById(R.id.tv_specifications);
		// These two badge icons are independent, and the adapter resets both before showing
		// either.
		shangshiIcon = (ImageView) view.findViewById(R.id.iv_shangshigongsi);
		jinkouIcon = (ImageView) view.findViewById(R.id.iv_jinkouyaopin);
	}

}
