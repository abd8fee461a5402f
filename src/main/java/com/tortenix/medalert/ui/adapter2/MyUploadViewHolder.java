/*
 * Holds the nine views of one upload row, found by id once when MyUploadAdapter inflates the row
 * and then kept as the row's tag. The adapter sets state with point and stateBarcode with
 * pointBarcode as pairs, and overrides the second pair when the barcode is missing.
 */
package com.tortenix.medalert.ui.adapter2;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

final class MyUploadViewHolder {
    /**
     * Volley view for the upload's box photo, with its placeholder reset on each bind.
     */
    NetworkImageView image;
    TextView createTime;
    TextView gyzz;
    TextView state;
    TextView point;
    TextView barcode;
    TextView commonName;
    TextView stateBarcode;
    TextView pointBarcode;

    public MyUploadViewHolder(View view) {
        image = (NetworkImageView) view.findViewById(R.id.iv_my_contribution_drug_box_01);
        gyzz = (TextView) view.findViewById(R.id.tv_my_contribution_gyzz);
        state = (TextView) view.findViewById(R.id.tv_my_contribution_state);
        point = (TextView) view.findViewById(R.id.tv_my_contribution_point);
        barcode = (TextView) view.findViewById(R.id.tv_my_contribution_barcode);
        commonName = (TextView) view.findViewById(R.id.tv_my_contribution_tymc);

        stateBarcode = (TextView) view.findViewById(R.id.tv_my_contribution_state_barcode);
        pointBarcode = (TextView) view.findViewById(R.id.tv_my_contribution_point_barcode);
        createTime = (TextView) view.findViewById(R.id.tv_my_contribution_create_time);
    }
}
