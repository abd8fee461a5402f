/*
 * Shows the user's level and points. Each time the screen is created or resumed, it checks the
 * cached user id: zero or less sends the user to login and finishes the screen; otherwise it
 * requests the score through a PointInfoCallback holding this activity and writes the cached
 * level. This class itself never writes the point views or pointInfo.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.entity.MyPointEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.util.Logger;

public class MyPointActivity extends BaseActivity {
	MyPointEntity pointInfo;
	
	
	/** === 以下为VIEW === **/
	private TextView levelView;
	TextView pendingPointView;
	TextView totalPointView;
	TextView maliciousSubmitView;
	
	private void initServices() {
		userApi = new UserController();
		
		/** === 以下为埋点 start === **/
		new ReportPageController().reportPageAccess("my_level_page", null);
		/** === 以下为埋点 end === **/		
	}
	
	static final String TAG = "MyPointActivity";
	private UserController userApi;
	
	private void initViews() {
		setTitleBarWithShare("我的积分");
		
		levelView = (TextView)findViewById(R.id.tv_me_level);
		
		pendingPointView = (TextView)findViewById(R.id.tv_my_experience_pending_point); 
		totalPointView = (TextView)findViewById(R.id.tv_my_experience_total_point);
		
		maliciousSubmitView = (TextView)findViewById(R.id.tv_my_contribution_malicious_submit);
	}
	
	private void bindListeners() {
	}
	
	private void checkLoginAndLoad() {
		long id = app.getUserId();
		// Ids of 0 and -1 both count as logged out.
		if (id <= 0) { // 用户未登录
			openActivity(LoginActivity.class);
			finish();
		} else { // 用户已经登录
			loadScore();
			long level = app.getLevel();
			// A level of -1 means none is cached, and the label keeps its current text.
			if(level != -1) levelView.setText(String.valueOf(level));
		}				
	}
	
	private void loadScore(){
		Logger.debug(TAG, "getLemonUtUserMyScore start");
        // Requires isReady as well. If it is false, no request is sent and no end log is
        // written.
        if (app.isReady()) {
            userApi.requestMyScore(new PointInfoCallback(this));
            Logger.debug(TAG, "getLemonUtUserMyScore end");
        }               
	}

/******************************************************************************
 * 以下为初始数据 Activity 方法 -> onCreate/onResume
 ********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_point);
		
		initServices();
		initViews();	
		bindListeners();
		checkLoginAndLoad();
	};
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Runs again on every resume, so the score is requested anew each time the screen returns,
	    // and twice on first display.
	    checkLoginAndLoad();
	}
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) { 
        	default: break;
        }
    }
}
