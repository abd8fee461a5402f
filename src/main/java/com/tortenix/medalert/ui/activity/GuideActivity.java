/*
 * Shows the first-run guide: a ViewPager of three fixed images with a row of three dot indicators.
 * currentPage and indicators are package-visible so GuidePageListener can repaint the dots when
 * the page changes. The adapter's last page exits to the main screen. onCreate sets the layout,
 * then builds the pager and indicators, then attaches the listener.
 */
package com.tortenix.medalert.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortenix.medalert.R;
import com.tortenix.medalert.ui.guide.GuidePagerAdapter;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GuideActivity extends BaseActivity {

    private GuidePagerAdapter guideAdapter;
    private ViewPager viewPager;

    int currentPage;

    ImageView[] indicators;

    public void initData() {
    }

    /**
     * 初始化控件
     */
    public void initPager() {
        viewPager = (ViewPager) findViewById(R.id.hvp_pager);
        guideAdapter = new GuidePagerAdapter(context);
        viewPager.setAdapter(guideAdapter);

        // The dots are drawn before the images are set; their count is fixed at three and does not
        // depend on the adapter.
        initIndicators();

        ArrayList<Integer> guideImages = new ArrayList<>();
        guideImages.add(R.drawable.bg_splash01);
        guideImages.add(R.drawable.bg_splash02);
        guideImages.add(R.drawable.bg_splash03);
        guideAdapter.setImages(guideImages);
    }

    private void initIndicators() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.linear);
        // Each dot is 25 by 25 pixels with a 7-pixel margin on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
        params.setMargins(7, 7, 7, 7);

        // The count of three must match the three images added in initPager and the loop bound in
        // GuidePageListener, or dots and pages disagree.
        indicators = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            indicators[i] = new ImageView(this.context);
            // currentPage is still 0 here, so the first dot starts red.
            if (i == currentPage) {
                indicators[i].setImageResource(R.drawable.content_red_point);
            } else {
                indicators[i].setImageResource(R.drawable.content_white_point);
            }
            ll.addView(indicators[i], params);
        }
    }

    /**
     * 初始化监听事件
     */
    public void initListeners() {
        this.viewPager.setOnPageChangeListener(new GuidePageListener(this));
    }

    /**
     * 初始化其他操作
     */
    public void initExtras() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initPager comes after super.onCreate because it
        // needs the context assigned there.
        this.setContentView(R.layout.ac_guide);
        super.onCreate(savedInstanceState);
        this.initData();
        this.initPager();
        this.initListeners();
        this.initExtras();
    }
}
