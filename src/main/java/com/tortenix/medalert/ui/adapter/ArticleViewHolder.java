/*
 * Looks up one article row's views by id once per inflated row and sets state that never changes
 * per article. The network photo uses the loading picture as both its default and its error image
 * and stretches to fill its frame, and the visits section is hidden.
 */
package com.tortenix.medalert.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

final class ArticleViewHolder {

    TextView publishDateView;
    TextView levelView;
    TextView visitsView;
    FrameLayout photoFrame;
    NetworkImageView photoView;
    TextView headView;
    LinearLayout blankView;

    public ArticleViewHolder(View view) {
        this.publishDateView = (TextView) view.findViewById(R.id.tv_head_publish_date);
        this.levelView = (TextView) view.findViewById(R.id.tv_level);
        this.visitsView = (TextView) view.findViewById(R.id.tv_visits);
        this.photoFrame = (FrameLayout) view.findViewById(R.id.fl_photo);
        this.photoView = (NetworkImageView) view.findViewById(R.id.niv_article_photo);
        // These are set before any setImageUrl, so the placeholder shows while a URL loads and
        // stays if loading fails.
        this.photoView.setErrorImageResId(R.drawable.pic_drugbox_net_loading);
        this.photoView.setDefaultImageResId(R.drawable.pic_drugbox_net_loading);
        this.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.headView = (TextView) view.findViewById(R.id.tv_article_head);
        this.blankView = (LinearLayout) view.findViewById(R.id.ll_blank);
        // The ll_visits container is hidden once here for the row's whole life; nothing in the
        // adapter shows it again.
        LinearLayout visitsFrame = (LinearLayout) view.findViewById(R.id.ll_visits);
        visitsFrame.setVisibility(View.GONE);
    }
}
