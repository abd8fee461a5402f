/*
 * Caches every widget of one search-result row; ResultListAdapter looks them up once by ID when it
 * inflates the row and keeps them in the row's tag for later rebinds. The picture is a Volley
 * NetworkImageView, so the adapter can load it from a URL with placeholder and error drawables.
 * The remaining fields are text views for the record's details and image views the adapter turns
 * on or off as markers.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

/**
 * 检索结果控制器。
 */
final class ResultHolder {
    /** 图片 */
    NetworkImageView image;
    /** 警告图标 */
    ImageView warningIcon;

    /** 药品信息 */
    /** 品牌名 */
    TextView tradeName;
    /** 产品名称 */
    TextView productNameCn;
    /** 生产厂商 */
    TextView manufacturer;
    /** 批准文号 */
    TextView approvalNumber;

    /** 中药图标 */
    ImageView zhongyaoIcon;
    /** 西药图标 */
    ImageView xiyaoIcon;
    /** 生物图标 */
    ImageView shengwuIcon;
    /** 辅料图标 */
    ImageView fuliaoIcon;

    /** ADR率-分子 */
    TextView adrRateNumerator;
    /** ADR率-除号 */
    TextView adrRateDivision;
    /** ADR率-分母 */
    TextView adrRateDenominator;

    /** 剂型 */
    TextView dosageForm;
    /** 规格 */
    TextView specifications;

    /** 上市公司图标 */
    ImageView shangshiIcon;
    /** 进口药品图标 */
    ImageView jinkouIcon;

    /**
     * 构造函数。
     * 
     * @param view
     *            视图对象
     */
    public ResultHolder(View view) {
        super();
        this.image = (NetworkImageView) view.findViewById(R.id.image_view);
        // The adapter shows or hides this icon according to the record's ADR count.
        this.warningIcon = (ImageView) view.findViewById(R.id.iv_warning);

        this.tradeName = (TextView) view.findViewById(R.id.tv_trade_name);
        this.productNameCn = (TextView) view.findViewById(R.id.tv_product_name_cn);
        this.manufacturer = (TextView) view.findViewById(R.id.tv_manufacturer);
        this.approvalNumber = (TextView) view.findViewById(R.id.tv_approval_number);

        // The adapter hides all four category markers on each bind and then shows at most one of
        // them.
        this.zhongyaoIcon = (ImageView) view.findViewById(R.id.iv_result_zhongyao);
        this.xiyaoIcon = (ImageView) view.findViewById(R.id.iv_result_xiyao);
        this.shengwuIcon = (ImageView) view.findViewById(R.id.iv_result_shengwu);
        this.fuliaoIcon = (ImageView) view.findViewById(R.id.iv_result_fuliao);

        // These three views form a fraction that the adapter shows or hides as a unit, filling the
        // numerator and denominator with numbers.
        this.adrRateNumerator = (TextView) view.findViewById(R.id.tv_adr_rate_numerator);
        this.adrRateDivision = (TextView) view.findViewById(R.id.tv_adr_rate_division);
        this.adrRateDenominator = (TextView) view.findViewById(R.id.tv_adr_rate_denominator);

        this.dosageForm = (TextView) view.findViewById(R.id.tv_dosage_form);
        this.specifications = (TextView) view.findViewById(R.id.tv_specifications);

        // Both company markers can be visible at once, since each depends on its own field.
        this.shangshiIcon = (ImageView) view.findViewById(R.id.iv_shangshigongsi);
        this.jinkouIcon = (ImageView) view.findViewById(R.id.iv_jinkouyaopin);
    }
}
