/*
 * Shows one feedback entry and its reply, found by the "id" string extra that FeedbackListActivity
 * passes in. onCreate runs initData, initView and then loadData, which sends two independent
 * requests: one for the feedback detail by id and one for user info by the stored phone number,
 * each with its own callback that holds this activity. The image views get default and error
 * images up front, so a placeholder shows before an image loads and when loading fails.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.ui.activity.BaseActivity;

public class FeedbackResultActivity extends BaseActivity {

    private UserController feedbackApi;
    OssStorageController friendlyStorage;
    OssStorageController avatarStorage;
    NetworkImageView photoView;
    NetworkImageView avatarView;
    private ImageView systemAvatarView;
    TextView contentView;
    TextView resultView;
    
    public void initData() {
        feedbackApi = new UserController();
        friendlyStorage = new OssStorageController(OssFileType.FRIENDLY);
        avatarStorage = new OssStorageController(OssFileType.AVATAR);
        // 页面统计
        new ReportPageController().reportPageAccess("feed_back_result", null);
    }

    public void initView() {
    	setTitleBarWithShare("意见反馈");
        photoView = (NetworkImageView) findViewById(R.id.niv_feedback_photo);
        photoView.setErrorImageResId(R.drawable.icon_me_def_head);
        photoView.setDefaultImageResId(R.drawable.icon_me_def_head);
        avatarView = (NetworkImageView) findViewById(R.id.niv_feedback_user_avatar);
        avatarView.setErrorImageResId(R.drawable.ic_launcher);
        avatarView.setDefaultImageResId(R.drawable.ic_launcher);
        systemAvatarView = (ImageView) findViewById(R.id.iv_feedback_system_avatar);
        // The system reply avatar is a fixed launcher icon and is not loaded from the network.
        systemAvatarView.setImageResource(R.drawable.ic_launcher);
        contentView = (TextView) findViewById(R.id.tv_feedback_content);
        resultView = (TextView) findViewById(R.id.tv_feedback_result_content);
    }

    private void doNothing() {
    	
    }

    private void loadFeedbackDetail(String id){
    	feedbackApi.requestFriendGetById(id, new FeedbackResultCallback(this));
    }

    /**
     * The two requests go out back to back without waiting for each other, so their callbacks may
     * arrive in either order.
     */
    private void loadData() {
        loadFeedbackDetail(getIntent().getStringExtra("id"));
        loadReply();
    }
    
    /**
     * 加载「意见反馈」回复数据
     */
    private void loadReply(){
        // The stored login phone number is the lookup key here, not the feedback id.
        String mobilePhone = app.getUserPhone();
        feedbackApi.requestUserInfo(mobilePhone, new FeedbackUserCallback(this));
    }

    @Override public void onClick(View v) {
        super.onClick(v);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback_result);
        initData();
        initView();
        doNothing();
        loadData();
    }

}
