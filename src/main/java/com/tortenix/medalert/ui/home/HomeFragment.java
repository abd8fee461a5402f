/*
 * Drives the home screen. On activity creation it builds its controllers, banner views, share
 * popups and the hot-word grid, then asks for user info and hot words and fills in the share
 * content. Results come back through callback objects that are given this fragment, and EventBus
 * login, logout and profile events update the phone label. Clicks open the search, scan,
 * approval-number, indication or login pages, or refresh the hot words. A scheduler started in
 * onStart and shut down in onStop runs BannerAutoScroll every five seconds. shareToWechat turns
 * shareInfo into a WeChat link or image message.
 */
package com.tortenix.medalert.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.KeywordController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.ThirdPartyServiceController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.core.cache.DiskLruImageCache;
import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.entity.ShareActivityInfoItemEntity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.activity.search.ApprovalNumberActivity;
import com.tortenix.medalert.ui.activity.search.CaptureActivity;
import com.tortenix.medalert.ui.activity.search.SearchBySYZListActivity;
import com.tortenix.medalert.ui.activity.search.SearchByYPMListActivity;
import com.tortenix.medalert.ui.adapter.BuzzWordAdapter;
import com.tortenix.medalert.ui.adapter3.WechatShareAdapter;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;
import com.tortenix.medalert.ui.common.BaseFragment;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.ui.event.LogoutEvent;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.ui.mine.SharePopupWindow;
import com.tortenix.medalert.ui.mine.WechatSharePopupWindow;
import com.tortenix.medalert.util.ImageUtils;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.RandomUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment {

    /**
     * Static, so one list is filled once when the class loads and shared by every instance; it
     * holds two entries in order, friends chat first and moments second.
     */
    private static List<WechatShareItem> shareOptions = new ArrayList<WechatShareItem>();

    static {
        WechatShareItem friendItem = new WechatShareItem();
        // shareType holds an SDK scene constant, the kind of value shareToWechat takes as its
        // argument and copies into req.scene.
        friendItem.shareType = SendMessageToWX.Req.WXSceneSession;
        friendItem.iconResId = R.drawable.icon_popup_wechat_share_haoyou;
        friendItem.label = "微信的好友";
        shareOptions.add(friendItem);

        WechatShareItem momentsItem = new WechatShareItem();
        momentsItem.shareType = SendMessageToWX.Req.WXSceneTimeline;
        momentsItem.iconResId = R.drawable.icon_popup_wechat_share_pengyouquan;
        momentsItem.label = "微信朋友圈";
        shareOptions.add(momentsItem);
    }

    /**
     * A new executor is made in each onStart; it stays null until the first onStart.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Created in onCreate, so shareToWechat works only after onCreate has run.
     */
    private IWXAPI wxApi;
    private NetworkImageView userPic;
    private TextView phoneText;
    private ReportPageController statRepo;
    private UserController userInfoRepo;
    private ThirdPartyServiceController bannerRepo;
    private KeywordController hotwordRepo;
    /**
     * Bitmap source for image shares; shareToWechat looks images up by the key from buildImageKey.
     */
    private DiskLruImageCache imageLoader;
    WechatShareAdapter shareAdapter;

    private ScrollView rootScroll;
    private GridView buzzGrid;
    BuzzWordAdapter buzzAdapter;

    private NetworkImageView shareImage;
    WechatSharePopupWindow shareDialog;
    SharePopupWindow sharePopup;
    /**
     * Stays null until loadData runs, and shareToWechat reads its fields without a null check.
     */
    ShareActivityInfoItemEntity shareInfo = null;

    boolean loaded = false;

    /**
     * Builds a cache key from the view's current pixel size and the URL. For example, a
     * 300-pixel-wide view whose height is WRAP_CONTENT and the URL img.png give "#W300#H0img.png".
     * Before layout, getWidth and getHeight return 0, so the key then carries zeros.
     */
    private String buildImageKey(String imageUrl, NetworkImageView mImageView) {
        final int imageWidth = mImageView.getWidth();
        final int imageHeight = mImageView.getHeight();

        // A dimension set to WRAP_CONTENT is keyed as 0
        boolean wrapW = mImageView.getLayoutParams() != null
                && mImageView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        final int desiredWidth = wrapW ? 0 : imageWidth;
        boolean wrapH = mImageView.getLayoutParams() != null
                && mImageView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        final int desiredHeight = wrapH ? 0 : imageHeight;

        // The capacity is only a starting size: URL length plus 12 for the markers and digits, and
        // the builder grows if that runs short.
        StringBuilder sb = new StringBuilder(imageUrl.length() + 12);
        sb.append("#W").append(desiredWidth);
        sb.append("#H").append(desiredHeight);
        sb.append(imageUrl);

        return sb.toString();
    }

    /**
     * Must run before initViews and loadData, because both call the controllers created here; it
     * also registers this fragment for the onEventMainThread handlers below.
     */
    private void initRepos() {
        userInfoRepo = new UserController();
        hotwordRepo = new KeywordController();
        bannerRepo = new ThirdPartyServiceController();
        statRepo = new ReportPageController();

        // Reports a "top" page access each time onActivityCreated runs.
        statRepo.reportPageAccess("top", null);

        registerBus(this);

    }

    int[] bannerResIds;
    ViewPager bannerPager;
    /**
     * bannerViews and dotViews are each built with three entries in the same index order.
     */
    List<ImageView> bannerViews;
    List<View> dotViews;
    /**
     * Set to -1 by loadData.
     */
    int currentIndex;

    private void initViews() {

        bannerResIds = new int[] {
                R.drawable.icon_banner_activity_pic1,
                R.drawable.icon_banner_activity_pic2,
                R.drawable.icon_banner_activity_pic3
        };

        bannerViews = new ArrayList<ImageView>();
        ImageView imageView = null;
        for (int i = 0; i < bannerResIds.length; i++) {
            imageView = new ImageView(getActivity());
            imageView.setImageResource(bannerResIds[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerViews.add(imageView);
        }

        dotViews = new ArrayList<View>();
        dotViews.add(findViewById2(R.id.v_dot0));
        dotViews.add(findViewById2(R.id.v_dot1));
        dotViews.add(findViewById2(R.id.v_dot2));

        // This fragment is handed to BannerCallback, which receives the carousel result.
        bannerRepo.requestCarouselPics(new BannerCallback(this));

        ((TextView) findViewById2(R.id.tv_yaopinredian)).getPaint().setFakeBoldText(true);

        phoneText = (TextView) findViewById2(R.id.tv_user_phone_number);
        // Starts with the login/register prompt; refreshPhone replaces it when a login or profile
        // event arrives.
        phoneText.setText("登录/注册");
        userPic = (NetworkImageView) findViewById2(R.id.iv_user_pic);
        userPic.setErrorImageResId(R.drawable.fp_head_user);
        userPic.setDefaultImageResId(R.drawable.fp_head_user);

        sharePopup = new SharePopupWindow(getActivity(), new ShareClickListener(this));
        sharePopup.setOnDismissListener(new PopupDismissListener(this));
        // shareImage lives inside sharePopup's content view, and its size is what buildImageKey
        // uses when an image is shared.
        shareImage = (NetworkImageView) sharePopup.getContentView().findViewById(
                R.id.iv_share_activity_content_pic);
        shareImage.setErrorImageResId(R.drawable.share_to_wechat);
        shareImage.setDefaultImageResId(R.drawable.share_to_wechat);
        shareImage.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader = new DiskLruImageCache();

        shareAdapter = new WechatShareAdapter(getActivity());
        shareAdapter.setItems(shareOptions);
        // The dialog lists shareOptions through shareAdapter and sends item clicks to
        // CategoryItemClickListener.
        shareDialog = new WechatSharePopupWindow(getActivity(), shareAdapter,
                new CategoryItemClickListener(this));

        rootScroll = (ScrollView) findViewById2(R.id.sv_root);

        buzzGrid = (GridView) findViewById2(R.id.gv_buzz_word);
        buzzAdapter = new BuzzWordAdapter(getActivity());
        // Lays the hot words out in two columns.
        buzzAdapter.setColumnCount(2);
        buzzGrid.setAdapter(buzzAdapter);

    }

    /**
     * Built when the fragment object is constructed, before any lifecycle callback; bannerPos
     * starts at 0.
     */
    Handler uiHandler = new BannerHandler(this);
    int bannerPos = 0;

    /**
     * Needs onCreate (for wxApi) and loadData (for shareInfo) to have run. A non-blank contentUrl
     * wins and sends a link. Otherwise a non-blank picUrl sends the cached image. If neither
     * applies, msg stays null and nothing is sent. With the values set in loadData, the link
     * branch is taken.
     */
    void shareToWechat(int shareType) {
        // 微信分享
        // 检测是否安装了微信客户端
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLongToast(getActivity(), "您还未安装微信客户端！");
        } else {
            // 准备微信分享的内容
            WXMediaMessage msg = null;
            if (!StringUtils.isBlank(shareInfo.contentUrl)) {
                // 链接
                WXWebpageObject mediaObject = new WXWebpageObject();
                mediaObject.webpageUrl = shareInfo.contentUrl;

                // 创建链接消息
                msg = new WXMediaMessage(mediaObject);

                if (!StringUtils.isBlank(shareInfo.shareTitle)) {
                    msg.title = shareInfo.shareTitle;
                }

                if (!StringUtils.isBlank(shareInfo.shareSummary)) {
                    msg.description = shareInfo.shareSummary;
                }

                // Link shares always use the bundled ic_wechat_share drawable as their thumbnail.
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_wechat_share));

            } else if (!StringUtils.isBlank(shareInfo.picUrl)) {
                // 图片
                try {
                    // The key uses shareImage's size at call time, so it finds a bitmap only if
                    // the bitmap was stored under that same size.
                    String key = buildImageKey(shareInfo.picUrl, shareImage);
                    Bitmap bmp = imageLoader.getBitmap(key);

                    // On a cache miss, msg stays null and the share is silently skipped.
                    if (bmp != null) {
                        WXImageObject mediaObject = new WXImageObject(bmp);
                        msg = new WXMediaMessage();
                        msg.mediaObject = mediaObject;
                        // Scaled to exactly 100 by 100 with filtering, whatever the source's
                        // aspect ratio.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                        bmp.recycle();
                        // msg is already set at this point, so an exception while making the
                        // thumbnail still leaves msg to be sent, just without thumbData.
                        msg.thumbData = ImageUtils.bitmapToBytes(thumbBmp, true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (msg != null) {

                // 发送到微信
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Appending the current milliseconds makes transaction strings differ between
                // calls made in different milliseconds.
                req.transaction = "WECHAT_SHARE" + String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = shareType;
                wxApi.sendReq(req);
            }

        }
    }

    /**
     * Must run after initViews, which assigns buzzGrid. The phone row and its text, and the two
     * barcode buttons, share cases in onClick.
     */
    private void bindClicks() {
        findViewById2(R.id.ll_user_phone_number).setOnClickListener(this);
        findViewById2(R.id.tv_user_phone_number).setOnClickListener(this);
        findViewById2(R.id.btn_souyaoming).setOnClickListener(this);
        findViewById2(R.id.btn_barcode_in_search_bar).setOnClickListener(this);
        findViewById2(R.id.btn_barcode_big).setOnClickListener(this);
        findViewById2(R.id.btn_chazhunzi).setOnClickListener(this);
        findViewById2(R.id.btn_shiyingzheng).setOnClickListener(this);
        findViewById2(R.id.iv_refresh_buzz_word).setOnClickListener(this);
        findViewById2(R.id.iv_retrieve_buzz_word).setOnClickListener(this);
        buzzGrid.setOnItemClickListener(new SearchHistoryClickListener(this));

    }

    /**
     * Runs after initRepos and initViews, because it uses their controllers and views.
     */
    private void loadData() {

        reqUserInfo();

        currentIndex = -1;

        // 重置热搜词列表
        reqHotwords();

        // picUrl is left unset here, so shares made with this object take the link branch of
        // shareToWechat.
        shareInfo = new ShareActivityInfoItemEntity();
        shareInfo.contentUrl = "http://www.app-share.example/shareClient.html";
        shareInfo.shareTitle = "药物警戒，快来扫一扫家里的药物都有哪些不良反应。";
        shareInfo.shareSummary = "药物警戒APP，让你明明白白用药，减少因用药知识匮乏而导致的不良反应。";

        // 滚动至最顶层
        rootScroll.smoothScrollTo(0, 0);

    }

    private void reqUserInfo() {
        Logger.log("HomeFragment", "reqPitayaUtUserInfo start");

        // Whatever the session holds, including an empty or missing phone, is passed through to
        // the request.
        String mobilePhone = userSession.getUserPhone();
        Logger.log("HomeFragment", "mobilePhone=" + mobilePhone);

        // 通过查询手机号确认用户
        userInfoRepo.requestUserInfo(mobilePhone, new UserInfoCallback(this));
        Logger.log("HomeFragment", "reqPitayaUtUserInfo end");
    }

    private void refreshPhone() {
        // Reads the phone from the session at call time, so it shows whatever the session holds
        // when the event arrives.
        phoneText.setText(StringUtils.maskPhone(userSession.getUserPhone()));
    }

    /**
     * The isShowing check stops a second showAtLocation on an open popup. It is anchored at the
     * top centre of the button layout's window, 400 pixels down.
     */
    final void showSharePopup() {
        if (!sharePopup.isShowing()) {
            sharePopup.showAtLocation(findViewById2(R.id.ll_button_layout), Gravity.TOP
                    | Gravity.CENTER_HORIZONTAL, 0, 400);
        }

    }

    /**
     * Same placement and guard as showSharePopup, but for the WeChat target dialog.
     */
    final void showShareDialog() {
        if (!shareDialog.isShowing()) {
            shareDialog.showAtLocation(findViewById2(R.id.ll_button_layout), Gravity.TOP
                    | Gravity.CENTER_HORIZONTAL, 0, 400);
        }

    }

    List<String> hotwords;

    private void reqHotwords() {
        Logger.log("HomeFragment", "reqDtHotwordList start");
        // Replaced with an empty list before each request, so refreshBuzzWords shows nothing until
        // something refills it.
        hotwords = new ArrayList<String>();
        hotwordRepo.reqDtHotwordList(new BuzzWordCallback(this));
        Logger.log("HomeFragment", "reqDtHotwordList end");
    }

    /**
     * Fills the grid with at most ten words. For example, 25 hot words give ten entries read at
     * the indexes from randomDistinctInts(0, 25, 10). Seven words are shown as they are, and a
     * null or empty list gives an empty grid.
     */
    final void refreshBuzzWords() {
        List<String> showedWords = new ArrayList<String>(10);

        // Show at most 10 words, picked at random when there are more
        if (!ListUtils.isEmpty(hotwords)) {
            if (hotwords.size() > 10) {
                int[] indexes = RandomUtils.randomDistinctInts(0, hotwords.size(), 10);
                for (int i : indexes) {
                    showedWords.add(hotwords.get(i));
                }
            } else {
                showedWords.addAll(hotwords);
            }
        }

        // Both fades last 1000 ms, and the adapter gets the new words between starting them.
        Animation fadeIn = new AlphaAnimation((float) 0.0, (float) 1.0);
        fadeIn.setDuration(1000);
        Animation fadeOut = new AlphaAnimation((float) 1.0, (float) 0.0);
        fadeOut.setDuration(1000);
        buzzGrid.startAnimation(fadeOut);
        buzzAdapter.setWords(showedWords);
        buzzGrid.startAnimation(fadeIn);

    }

    /**
     * The order matters: controllers first, then views, then listeners on those views, then the
     * data requests that use both. getView() is already set by this point, so the lookups succeed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRepos();
        initViews();
        bindClicks();
        loadData();

    }

    @Override
    public void onClick(View v) {
        // Lets BaseFragment handle the title-bar back view first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_user_phone_number:
            case R.id.tv_user_phone_number:
                // A logged-in user is sent to the host activity's btn_main_me tab by simulating a
                // click on it; anyone else gets the login page.
                if (userSession.isReady()) {
                    getActivity().findViewById(R.id.btn_main_me).performClick();
                } else {
                    startPage(LoginActivity.class);
                }

                break;
            case R.id.btn_souyaoming:
                // 搜索
                Intent intent = new Intent(getActivity(),
                        SearchByYPMListActivity.class);
                // The two search pages get different searchType extras: 2 here and 1 for the
                // indication search.
                intent.putExtra("searchType", 2);
                startPageIntent(intent);
                break;
            case R.id.btn_barcode_in_search_bar:
            case R.id.btn_barcode_big:
                // 扫一扫
                startPage(CaptureActivity.class);

                break;
            case R.id.btn_chazhunzi:
                // 查准字
                startPageIntent(new Intent(getActivity(),
                        ApprovalNumberActivity.class));

                break;
            case R.id.btn_shiyingzheng:
                // 适应症
                Intent indicationIntent = new Intent(getActivity(),
                        SearchBySYZListActivity.class);
                indicationIntent.putExtra("searchType", 1);
                startPageIntent(indicationIntent);
                break;
            // Refresh asks the server for a new list, while retrieve only reshuffles the current
            // list with no request.
            case R.id.iv_refresh_buzz_word:
                reqHotwords();
                break;
            case R.id.iv_retrieve_buzz_word:
                refreshBuzzWords();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same id string is used to create the API object and to register the app;
        // registration comes before any sendReq in shareToWechat.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBus in initRepos; the guard in unregisterBus makes this harmless if
        // the fragment never registered.
        unregisterBus(this);
    }

    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread, so these handlers
     * may touch views.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        refreshPhone();
    }

    public void onEventMainThread(UserInfoChangedEvent event) {
        refreshPhone();
    }

    /**
     * 用户登录状态发生变化时触发
     */
    public void onEventMainThread(LogoutEvent event) {
        phoneText.setText("登录/注册");
    }

    @Override
    public void onStart() {
        // A new executor is needed on every start because onStop shuts the old one down, and a
        // shut-down executor cannot be reused. The first run comes after 1 s, then every 5 s.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new BannerAutoScroll(this), 1, 5,
                TimeUnit.SECONDS);

        super.onStart();
    }

    @Override
    public void onStop() {
        // shutdown stops further runs but lets a run already in progress finish; it assumes
        // onStart has set scheduler.
        scheduler.shutdown();

        super.onStop();
    }
}
