/*
 * Caches the child views of one drug result row so DrugResultAdapter can rebind a recycled row
 * without looking them up again. The adapter creates one per inflated row, stores it as the row's
 * tag, and sets or hides each field on every bind.
 */
package com.tortenix.medalert.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

final class DrugResultViewHolder {

	/**
	 * Volley image view whose default and error images are set before its URL on every bind.
	 */
	NetworkImageView image;
	ImageView warning;

	TextView tradeName;
	TextView productNameCn;
	TextView manufacturer;
	TextView approvalNumber;

	ImageView zhongyaoIcon;
	ImageView xiyaoIcon;
	ImageView shengwuIcon;
	ImageView fuliaoIcon;

	TextView adrRateNumerator;
	TextView adrRateDivision;
	TextView adrRateDenominator;

	TextView dosageForm;
	TextView specifications;

	ImageView shangshigongsiIcon;
	ImageView jinkouyaopinIcon;

	/**
	 * Each field is looked up by id once in the given row view. The layout must contain every id,
	 * because findViewById returns null for a missing one and the adapter uses each field on every
	 * bind.
	 */
	public DrugResultViewHolder(View view) {
		image = (NetworkImageView) view.findViewById(R.id.image_view);
		warning = (ImageView) view.findViewById(R.id.iv_warning);
		tradeName = (TextView) view.findViewById(R.id.tv_trade_name);
		productNameCn = (TextView) view.findViewById(R.id.tv_product_name_cn);
		manufacturer = (TextView) view.findViewById(R.id.tv_manufacturer);
		approvalNumber = (TextView) view.findViewById(R.id.tv_approval_number);

		zhongyaoIcon = (ImageView) view.findViewById(R.id.iv_result_zhongyao);
		xiyaoIcon = (ImageView) view.findViewById(R.id.iv_result_xiyao);
		shengwuIcon = (ImageView) view.findViewById(R.id.iv_result_shengwu);
		fuliaoIcon = (ImageView) view.findViewById(R.id.iv_result_fuliao);

		adrRateNumerator = (TextView) view.findViewById(R.id.tv_adr_rate_numerator);
		adrRateDivision = (TextView) view.findViewById(R.id.tv_adr_rate_division);
		adrRateDenominator = (TextView) view.findViewById(R.id.tv_adr_rate_denominator);

		dosageForm = (TextView) view.findViewById(R.id.tv_dosage_form);
		specifications = (TextView) view.findViewById(R.id.tv_specifications);

		shangshigongsiIcon = (ImageView) view.findViewById(R.id.iv_shangshigongsi);
		jinkouyaopinIcon = (ImageView) view.findViewById(R.id.iv_jinkouyaopin);
	}
}
