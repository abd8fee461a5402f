/*
 * Splash screen shown at launch. onCreate inflates the splash view, creates the three controllers
 * and starts a two-second fade-in. It then fires three startup requests: third-party services,
 * device registration handled by DeviceCallback, and user info through UserCallback when a phone
 * number is saved. Navigation is driven only by the animation ending, through
 * SplashAnimationListener.
 */
package com.tortenix.medalert.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.android.tpush.XGPushManager;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.DeviceController;
import com.tortenix.medalert.controller.ThirdPartyServiceController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.util.StringUtils;

@SuppressWarnings("unused")
public class StartActivity extends BaseActivity {
    private View splashView;
    private ThirdPartyServiceController thirdPartyController;
    private DeviceController deviceService;
    private UserController userService;


    /**
     * 判断跳转至主页或引导页
     */
    final void jumpToNext() {
        // GuideFinishListener clears the first-start flag when the user leaves the guide from its
        // last page, so the guide keeps appearing until that happens.
        if (this.app.isFirstStartApp()) {
            this.openActivity(GuideActivity.class);
        } else {
            this.openActivity(MainActivity.class);
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        this.finish();
    }


    private void fetchDevice() {
        deviceService.registerDevice(new DeviceCallback(this));
    }


    private void fetchUser() {
        String phone = app.getUserPhone();
        // With a blank saved phone number, no user request is sent at all.
        if (!StringUtils.isBlank(phone)) {
            this.userService.requestUserInfo(phone, new UserCallback(this));
        }
    }

    /**
     * 初始化服务类
     */
    public void initServices() {
        this.thirdPartyController = new ThirdPartyServiceController();
        this.deviceService = new DeviceController();
        this.userService = new UserController();
    }

    /**
     * 加载开机动画
     */
    public void startSplashAnimation() {
        // Fades from 30% to full opacity over 2000 ms.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(2000);
        // setAnimation only attaches the animation; it starts when the view draws its first frame
        // after setContentView.
        splashView.setAnimation(animation);
        // The listener is attached before any frame is drawn, so onAnimationEnd still reaches
        // jumpToNext.
        animation.setAnimationListener(new SplashAnimationListener(this));
    }

    public void initExtras() {
    }

    /**
     * 加载数据
     */
    public void loadData() {
        this.thirdPartyController.requestThirdPartyServices(1, null);
        this.fetchDevice();
        this.fetchUser();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.splashView = View.inflate(this, R.layout.ac_splash, null);
        this.setContentView(this.splashView);
        this.initServices();
        // 开始开机动画
        this.startSplashAnimation();
        this.initExtras();
        this.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onActivityStoped in onPause for the push library's activity tracking.
        XGPushManager.onActivityStarted(this);
    }
}
