/*
 * Holds the photo and four text views of one feedback row, looked up once by id when
 * FeedbackAdapter inflates the row and then kept as its tag for reuse.
 */
package com.tortenix.medalert.ui.adapter2;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

final class FeedbackViewHolder {

    TextView dateTime;
    TextView content;
    TextView state;
    TextView point;
    NetworkImageView photo;


    public FeedbackViewHolder(View view) {
        this.photo = (NetworkImageView) view.findViewById(R.id.niv_feedback_photo);
        this.dateTime = (TextView) view.findViewById(R.id.tv_feedback_date_time);
        this.content = (TextView) view.findViewById(R.id.tv_feedback_content);
        this.state = (TextView) view.findViewById(R.id.tv_feedback_state);
        this.point = (TextView) view.findViewById(R.id.tv_feedback_point);
    }
}
