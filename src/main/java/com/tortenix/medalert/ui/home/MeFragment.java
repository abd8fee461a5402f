/*
 * Drives the personal-center tab: login state, avatar, masked phone, level, sub-page navigation,
 * web-page sharing to WeChat, and the WeChat binding and QR-code flow. onActivityCreated sets
 * things up in a fixed order: controllers and bus registration, views and the share popup, click
 * listeners, then a user-info request. User info is requested again on resume and whenever the tab
 * becomes visible. Server replies come back through this package's callback classes, which call
 * the package-private methods here, and bus events either redraw the header or start the WeChat
 * code exchange. The bus registration made in initModels is undone in onDestroy.
 */
package com.tortenix.medalert.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.controller.WechatController;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.entity.MyPointEntity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.activity.me.AboutActivity;
import com.tortenix.medalert.ui.activity.me.FeedbackListActivity;
import com.tortenix.medalert.ui.activity.me.MeActivity;
import com.tortenix.medalert.ui.activity.me.MyFavoriteListActivity;
import com.tortenix.medalert.ui.activity.me.MyPointActivity;
import com.tortenix.medalert.ui.activity.me.MyUploadListActivity;
import com.tortenix.medalert.ui.adapter3.WechatShareAdapter;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.ui.event.LogoutEvent;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.ui.event.WechatAuthEvent;
import com.tortenix.medalert.ui.common.BaseFragment;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.mine.WechatSharePopupWindow;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息 Fragment.
 * 
 */
public class MeFragment extends BaseFragment {
    /**
     * Static, so every instance shares it; the static block fills it once with two share targets,
     * friends chat first and moments second, and initViews hands it to the adapter.
     */
    private static  List<WechatShareItem> shareItems = new ArrayList<WechatShareItem>();
    static {
        WechatShareItem friendItem = new WechatShareItem();
        friendItem.shareType = SendMessageToWX.Req.WXSceneSession;
        friendItem.iconResId = R.drawable.icon_popup_wechat_share_haoyou;
        friendItem.label = "微信的好友";
        shareItems.add(friendItem);
        WechatShareItem momentsItem = new WechatShareItem();
        momentsItem.shareType = SendMessageToWX.Req.WXSceneTimeline;
        momentsItem.iconResId = R.drawable.icon_popup_wechat_share_pengyouquan;
        momentsItem.label = "微信朋友圈";
        shareItems.add(momentsItem);
    }
    
    private UserController userApi;
    private OssStorageController avatarUrlResolver;
    private WechatController wechatApi;
    private NetworkImageView avatarView;
    private ImageView loginIcon;
    private LinearLayout loginLayout;
    private TextView nameView;
    private TextView phoneView;
    private TextView levelView;
    
    /**
     * Sent as the "entity" extra when the points page opens.
     */
    private MyPointEntity pointEntity;
    /**
     * Created and registered in onCreate, which runs before onActivityCreated, so shareToWechat
     * and bindWeixin find it ready.
     */
    private IWXAPI wxApi;
    /**
     * Package-private so SharePopupItemClickListener can look up the tapped item and close the
     * popup.
     */
    WechatShareAdapter shareAdapter;
    
    WechatSharePopupWindow sharePopup;
    
    /**
     * Must run before initViews, because initViews calls loadWydyButton, which uses userApi.
     */
    private void initModels() {
        userApi = new UserController();
        avatarUrlResolver = new OssStorageController(OssFileType.AVATAR);
        wechatApi = new WechatController();
        
        // Reports a visit to the "personal_center" page each time the fragment's activity is
        // created.
        new ReportPageController().reportPageAccess("personal_center", null);
        // Registration lets the onEventMainThread methods receive bus events; onDestroy undoes it.
        registerBus(this);
    }
    
    /** 单一“确定”按钮的提示框 */
    void showMessageDialog(String message) {
        // The dialog is not cancelable, so only its button closes it.
        Dialog dialog = DialogFactory.createCommonDialog(getActivity(), message, "确定", null, new DismissDialogListener(this));
        dialog.setTitle(message);
        dialog.setCancelable(false);
        // Showing is skipped while the host activity is finishing, since a dialog cannot be shown
        // on a window that is going away.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }
    
    /** 操作失败时询问是否重新操作 */
    void showRetryDialog(String action, String errorMessage) {
        // For action "绑定" this builds "绑定失败\n是否重新绑定?": the action, "失败", a newline, "是否重新", the
        // action again, then "?".
        String message = new StringBuilder(String.valueOf(action)).append("失败\n是否重新").append(action)
                .append("?").toString();
        // RetryDialogListener calls bindWeixin on button code 54321; any other code only closes
        // the dialog.
        Dialog dialog = DialogFactory.createCommonDialog(getActivity(), message, "取消", "确定", new RetryDialogListener(this));
        dialog.setTitle(message);
        dialog.setCancelable(false);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }
    
    /** 提交微信绑定信息 */
    void submitBinding(Map<String, Object> params) {
        // WechatLoginCallback supplies params as the data map of the WeChat user-info reply;
        // BindWechatCallback handles the server's answer.
        userApi.requestRegisterForThird(params, new BindWechatCallback(this));
    }
    
    private void initViews() {
        // Views start in the logged-out state: the avatar and the name/phone block are hidden, the
        // login icon is visible, and the level reads "登录查看"; updateUserView switches them over.
        avatarView = (NetworkImageView) findViewById(R.id.niv_me_avatar);
        avatarView.setErrorImageResId(R.drawable.ic_launcher);
        avatarView.setDefaultImageResId(R.drawable.ic_launcher);
        avatarView.setVisibility(View.GONE);
        
        loginIcon = (ImageView) findViewById(R.id.niv_me_login);
        loginIcon.setVisibility(View.VISIBLE);
        loginLayout = (LinearLayout) findViewById(R.id.ll_me_login);
        loginLayout.setVisibility(View.GONE);
        
        nameView = (TextView) findViewById(R.id.tv_me_name);
        
        phoneView = (TextView) findViewById(R.id.tv_me_phone_number);
        
        levelView = (TextView) findViewById(R.id.tv_me_level);
        levelView.setText("登录查看");
        
        shareAdapter = new WechatShareAdapter(getActivity());
        shareAdapter.setItems(shareItems);
        // The popup is built once, with the shared item list, and its item taps go to
        // SharePopupItemClickListener.
        sharePopup = new WechatSharePopupWindow(getActivity(), shareAdapter,new SharePopupItemClickListener(this));
        
        //加载五点一刻微信按钮
        loadWydyButton();
    }
    
    /**
     * scene comes from a share item's shareType; if WeChat is not installed, only a toast is shown
     * and nothing is sent.
     */
    void shareToWechat(int scene) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLongToast(getActivity(), "您还未安装微信客户端！");
            
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://www.medshare.example/shareClient.html";
            
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "药物警戒，快来扫一扫家里的药物都有哪些不良反应。";
            msg.description = "药物警戒APP，让你明明白白用药，减少因用药知识匮乏而导致的不良反应。";

            // The thumbnail is decoded from a drawable resource on every share.
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_wechat_share));
            
            if (msg != null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Appending the current time in milliseconds gives each share request its own
                // transaction tag.
                req.transaction = "WECHAT_SHARE" + String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = scene;
                wxApi.sendReq(req);
            }
        }
    }
    
    /**
     * Exchanges the authorization code for WeChat user info; WechatLoginCallback then submits the
     * binding.
     */
    private void wechatLogin(String code) {
        wechatApi.requestWechatUserInfo(code, new WechatLoginCallback(this));
    }
    
    /**
     * Every click goes to this fragment's onClick; the avatar, login block, name and phone are
     * registered too, so they open the same page as rl_me_grxx.
     */
    private void bindClickListeners() {
        findViewById(R.id.niv_me_login).setOnClickListener(this);
        findViewById(R.id.rl_me_grxx).setOnClickListener(this);
        findViewById(R.id.rl_me_wdjf).setOnClickListener(this);
        findViewById(R.id.tv_me_scjl).setOnClickListener(this);
        findViewById(R.id.tv_me_ypsc).setOnClickListener(this);
        findViewById(R.id.tv_me_feedback).setOnClickListener(this);
        findViewById(R.id.rl_me_wydy).setOnClickListener(this);
        findViewById(R.id.rl_me_tjgpy).setOnClickListener(this);
        findViewById(R.id.rl_me_about).setOnClickListener(this);
        
        
        findViewById(R.id.niv_me_avatar).setOnClickListener(this);
        findViewById(R.id.ll_me_login).setOnClickListener(this);
        findViewById(R.id.tv_me_name).setOnClickListener(this);
        findViewById(R.id.tv_me_phone_number).setOnClickListener(this);
        
        
    }
    
    /** 刷新用户信息 */
    private void refreshUserInfo() {
        loadUserInfo();
    }
    
    private void loadUserInfo() {
        Logger.d("MeFragment", "reqPitayaUtUserInfo start");
        // The phone number stored in the session keys the request; MeTabUserInfoCallback handles
        // the reply.
        String mobilePhone = userSession.getUserPhone();
        Logger.d("MeFragment", "mobilePhone="+mobilePhone);
        userApi.requestUserInfo(mobilePhone, new MeTabUserInfoCallback(this));
        Logger.d("MeFragment", "reqPitayaUtUserInfo end");
    }
    
    /** 展示用户绑定的对话框 */
    final void showBindWechatDialog() {
        // WeixinBindingDialogListener starts bindWeixin on button code 54321; the other button
        // only closes the dialog.
        Dialog dialog = DialogFactory.createCommonDialog(getActivity(), "需要绑定微信账号\n您才能获得二维码", "取消", "确定", new WeixinBindingDialogListener(this));
        dialog.setTitle("需要绑定微信账号\n您才能获得二维码");
        dialog.setCancelable(false);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }
    
    //更新用户信息
    private void updateUserView() {
        // Switches the header to the logged-in layout and fills it from userSession.
        loginIcon.setVisibility(View.GONE);
        
        // An empty URL with no loader resets the image before a new avatar source is chosen.
        avatarView.setImageUrl("", null);
        avatarView.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        //oss头像url
        String fileKey = userSession.getPhotoPath();
        //微信头像url
        String wxHeadimgUrl = userSession.getThirdPartyLoginPhotoPath();
        String nickname = userSession.getUserName();
        String mobilePhone = userSession.getUserPhone();
        
        // The avatar source is picked in order: the stored file key resolved through the avatar
        // storage controller, then the WeChat avatar URL, then the launcher icon.
        if(!StringUtils.isBlank(fileKey)){
            String url = avatarUrlResolver.fetchContentDefault(fileKey);
            avatarView.setImageUrl(url, NetworkManager.getInstance().getImageLoader());
        }else if(!StringUtils.isBlank(wxHeadimgUrl)){
            //此处使用微信头像图片地址
            avatarView.setImageUrl(wxHeadimgUrl, NetworkManager.getInstance().getImageLoader());
        }else{
            avatarView.setImageResource(R.drawable.ic_launcher);
        }
        
        nameView.setText(nickname);
        
        // Only exactly 11 digits count as a phone number: "13800001111" is shown masked, while
        // "12345" hides the phone line.
        String regex = "^\\d{11}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mobilePhone); 
        
        if(!matcher.matches()){
            phoneView.setText("");
            phoneView.setVisibility(View.GONE);
        }else{
            phoneView.setText("手机号："+StringUtils.maskPhone(mobilePhone));
            phoneView.setVisibility(View.VISIBLE);
        }
        
        long userLevel = userSession.getLevel();
        
        // A level of -1 leaves the existing text, such as "登录查看", in place.
        if(userLevel!=-1){
            levelView.setText(String.valueOf(userLevel));
        }
    }
    
    private void showSharePopup() {
        // Skipped if the popup is already open, so a second tap does not show it again.
        if (!sharePopup.isShowing()) {
            // Anchored to the share row's window, at the top and centred horizontally, 700 pixels
            // down.
            sharePopup.showAtLocation(findViewById(R.id.rl_me_tjgpy), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 700);
        }
    }
    
    /** 显示五点一刻按钮 */
    private void loadWydyButton() {
        // WydyButtonCallback decides whether the rl_me_wydy row is shown and what it says.
        userApi.requestChannelLuckBtnInfo(new WydyButtonCallback(this));
    }
    
    /** 五点一刻二维码鉴定 */
    private void openWydy() {
        // QrCodeCheckCallback calls openQrCodePage when the check reply is "ok".
        userApi.requestChannelLuckCheck(new QrCodeCheckCallback(this));
    }
    
    /** 跳转至二维码的页面，手机号为空时提示绑定微信 */
    final void openQrCodePage() {
        Logger.d("MeFragment", "toQrCodeActivity start");
        String mobilePhone = userSession.getUserPhone();
        Logger.d("MeFragment", "mobilePhone="+mobilePhone);
        // A blank session phone leads to the binding dialog instead of the share request.
        if (StringUtils.isBlank(mobilePhone)) {
            showBindWechatDialog();
        } else {
            requestChannelShare();
            Logger.d("MeFragment", "toQrCodeActivity end");
        }
    }
    
    /** 获取二维码的显示数据 */
    private void requestChannelShare() {
        Logger.d("MeFragment", "reqPitayaUtChannelShare start");
        // ChannelShareCallback starts CreateQrCodeActivity from the reply.
        userApi.requestChannelShare(new ChannelShareCallback(this));
        Logger.d("MeFragment", "reqPitayaUtChannelShare end");
    }
    
    /**
     * Called from both dialog listeners. This fragment later receives the resulting authorization
     * code through a WechatAuthEvent.
     */
    final void bindWeixin() {
        Logger.d("MeFragment", "weixinBinding start");
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLongToast(getActivity(), "您还未安装微信客户端！");
            
        } else {
            //使用微信登录
            SendAuth.Req req=new SendAuth.Req();
            //微信要求的参数
            req.scope="snsapi_userinfo";
            //state是微信要求的验证参数
            req.state = String.valueOf(userSession.getUserId());
            // The current time in milliseconds makes each authorization request's transaction tag
            // distinct.
            req.transaction = "WECHAT_BINDING" + String.valueOf(System.currentTimeMillis());
            wxApi.sendReq(req);
            Logger.d("MeFragment", "weixinBinding end");
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: controllers first, so initViews can request the wydy button, and
        // views next, so bindClickListeners finds them.
        initModels();
        initViews();
        bindClickListeners();
        refreshUserInfo();
    }
    
    @Override
    public void onClick(View v) {
        // Each case maps a clicked view id to a page or an action; ids with no case do nothing
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_me_phone_number:
            case R.id.niv_me_avatar:
            case R.id.ll_me_login:
            case R.id.tv_me_name:
            case R.id.rl_me_grxx:
                // The avatar, login block, name, phone and rl_me_grxx all open the same profile
                // page.
                startPage(MeActivity.class);
                break;
            case R.id.niv_me_login:
                startPage(LoginActivity.class);
                break;
            case R.id.rl_me_wdjf:
                Intent intent = new Intent(getActivity(), MyPointActivity.class);
                intent.putExtra("entity", pointEntity);
                startPageIntent(intent);
                break;
            case R.id.tv_me_scjl:
                startPage(MyUploadListActivity.class);
                break;
            case R.id.tv_me_ypsc:
                startPage(MyFavoriteListActivity.class);
                break;
            case R.id.tv_me_feedback:
                startPage(FeedbackListActivity.class);
                break;
            case R.id.rl_me_wydy:
                // Runs the server check first; the QR page opens only if the reply allows it.
                openWydy();
                break;
            case R.id.rl_me_tjgpy:
                //发送给微信朋友，点击后弹出popupwindow
                showSharePopup();
                break;
            case R.id.rl_me_about:
                startPage(AboutActivity.class);
                break;
            default:
                break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment machinery attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API object is created and registered with the app id before any request is
        // sent through it.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    
    @Override
    public void onDestroy() {
        // Matches registerBus in initModels, so a destroyed fragment stops receiving events.
        unregisterBus(this);
        super.onDestroy();
    }
    
    public void onEventMainThread(LoginSuccessEvent event) {
        //刷新用户信息
        updateUserView();
    }
    
    public void onEventMainThread(UserInfoChangedEvent event) {
        //刷新个人信息
        updateUserView();
    }
    
    /**
     * Undoes updateUserView's changes; the name and phone keep their text but are hidden along
     * with loginLayout.
     */
    public void onEventMainThread(LogoutEvent event) {
        //恢复未登录状态
        loginIcon.setVisibility(View.VISIBLE);
        
        avatarView.setImageUrl("", null);
        avatarView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        
        levelView.setText("登录查看");
    }
    
    public void onEventMainThread(WechatAuthEvent event) {
        Logger.d("MeFragment", "onEventMainThread.WechatBindingEvent start");
        // The code from the auth response is exchanged for WeChat user info.
        wechatLogin(event.resp.code);
        Logger.d("MeFragment", "onEventMainThread.WechatBindingEvent end");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded every time the fragment resumes.
        refreshUserInfo();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the tab becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }
    
    
}
