/*
 * Shared base for the app's screens: onCreate stores the activity itself as context and the
 * EaMobilePrefs singleton as app, which subclasses and their callbacks read later. It wraps
 * EventBus registration so repeated register or unregister calls are ignored. It builds one
 * ProgressDialog per activity on first use, and it wires a title bar whose left area finishes the
 * activity through onClick. Subclasses must call super.onCreate before using context or app,
 * because both are null until then.
 */
package com.tortenix.medalert.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;
import de.greenrobot.event.EventBus;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.util.StatusBarUtils;

@SuppressWarnings("unused")
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public Context context;
    private ProgressDialog progressDialog;
    public EaMobilePrefs app;

    public void startIntent(Intent itt) {
        this.startActivity(itt);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void registerBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Posts each event in argument order; a call with no arguments posts nothing.
     */
    public void postBusEvents(Object... events) {
        for (Object e : events) {
            EventBus.getDefault().post(e);
        }
    }

    /**
     * The dialog is created once, on first use, with context, so onCreate must have run first;
     * later calls reuse it. A null or empty message falls back to a default wait text.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "请稍等...";
        }

        progressDialog.setMessage(msg);
        // While the activity is finishing, the message is still updated but the dialog is not
        // shown.
        if (isFinishing()) {
            return;
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Same as setTitleBar, but it also hides the share area, so the layout must contain
     * rl_title_wechatshare_right as well as the other two ids.
     */
    public void setTitleBarWithShare(String titleBarText) {
        TextView textview = (TextView) findViewById(R.id.tv_title_bar_right);
        textview.setText(titleBarText);

        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);

        View wechat_share = findViewById(R.id.rl_title_wechatshare_right);
        wechat_share.setVisibility(View.GONE);
    }


    public void setTitleBar(String titleBarText) {
        TextView textview = (TextView) findViewById(R.id.tv_title_bar_right);
        textview.setText(titleBarText);

        findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
    }


    /**
     * Only the title bar's left area is handled, and it closes the screen; a subclass that
     * overrides this should call super to keep that behaviour.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                finish();
                break;
            default:
                break;
        }

    }

    /** Hooks that subclasses fill in and call themselves, in their own order. */
    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = EaMobilePrefs.getInstance();
        this.context = this;

        // Runs after app and context are set, so it is the last step of the shared setup.
        StatusBarUtils.setMiuiStatusBarDarkMode(this, true);
    }

}
