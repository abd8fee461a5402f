/*
 * Shows a drug box photo from the file path in the "photoPath" intent extra and closes when the
 * photo area is tapped. The file is decoded through BitmapUtils.decodeSampledBitmap with the
 * screen height as its size limit, so the bitmap is bounded by the display rather than by the
 * stored image.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.util.BitmapUtils;
import com.tortenix.medalert.util.DisplayUtils;

public class PreviewDrugBoxPhotoActivity extends BaseActivity {
    private ImageView photoView;

    public void initData() {
    }

    public void initViews() {
        setTitleBarWithShare("照片预览");
        photoView = (ImageView) findViewById(R.id.iv_drugbox_show);
    }

    public void initListeners() {
        findViewById(R.id.rl_drugbox_photo).setOnClickListener(this);
    }

    public void loadData() {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(getIntent().getStringExtra("photoPath"), DisplayUtils
                .getScreenHeight(context));
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Tapping anywhere on the photo layout finishes the activity, so the whole preview acts as a
     * close button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_drugbox_photo:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_preview_drugbox_photo);
        initData();
        initViews();
        initListeners();

        // loadData has to follow initViews because it writes into photoView, which initViews
        // binds.
        loadData();
    }
}
