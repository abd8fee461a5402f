package com.tortenix.medalert.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.entity.ArticleItemEntity;
import com.tortenix.medalert.prefs.BuzzwordPrefs;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.MainActivity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.activity.search.ApprovalNumberActivity;
import com.tortenix.medalert.ui.activity.search.CaptureActivity;
import com.tortenix.medalert.ui.activity.search.GranzhuFuwuHaoWebViewActivity;
import com.tortenix.medalert.ui.activity.search.ResultListActivity;
import com.tortenix.medalert.ui.activity.search.ResultWebViewActivity;
import com.tortenix.medalert.ui.activity.search.SearchBySYZListActivity;
import com.tortenix.medalert.ui.activity.search.SearchByYPMListActivity;
import com.tortenix.medalert.ui.event.LogoutEvent;
import com.tortenix.medalert.util.FileUtils;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J3 tab host, J4 update, J5 push, and the Home (J6-J8) and Articles (J9) tabs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void server() {
        StubServer.start();
    }

    private static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void tabButtonsSwitchFragmentsAndBackTwiceExits() {
        MainActivity main = open(null);
        View home = main.findViewById(R.id.view_pager_home_banner);
        assertTrue(home.isShown());

        main.findViewById(R.id.btn_main_more).performClick();
        settle();
        assertTrue(main.findViewById(R.id.list_view).isShown());
        assertFalse(home.isShown());
        assertTrue(main.findViewById(R.id.btn_main_more).isSelected());
        assertFalse(main.findViewById(R.id.btn_main_subject).isSelected());

        main.findViewById(R.id.btn_main_nearby).performClick();
        settle();
        assertTrue(main.findViewById(R.id.gdmap).isShown());
        main.findViewById(R.id.btn_main_me).performClick();
        settle();
        assertTrue(main.findViewById(R.id.rl_me_about).isShown());
        assertFalse(main.findViewById(R.id.gdmap).isShown());
        main.findViewById(R.id.btn_main_subject).performClick();
        settle();
        assertTrue(home.isShown());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionShowsForcedDialogAndDownloadSavesApk() {
        File apk = FileUtils.getApkFile("medalert-30.apk");
        apk.delete();
        MainActivity main = open(null);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tv_right)).getText().toString());

        dialog.findViewById(R.id.btn_right).performClick();
        Wait.until(main::isFinishing);
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void pushClickOpensArticlesTabAndArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"actionType\":\"acticle\",\"appUrl\":\"http://a.example/1\","
                + "\"articleUrl\":\"http://a.example/s/1\",\"shareTitle\":\"T\",\"shareSummary\":\"S\"}");
        MainActivity main = open(intent);
        settle();
        assertTrue(main.findViewById(R.id.btn_main_more).isSelected());
        assertTrue(main.findViewById(R.id.list_view).isShown());
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://a.example/1", article.getStringExtra("appurl"));
        assertEquals("http://a.example/s/1", article.getStringExtra("wechatShareUrl"));
        assertEquals("T", article.getStringExtra("title"));
        assertEquals("S", article.getStringExtra("shareSummary"));

        main.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(main.getPackageName()));
        settle();
        assertEquals("onTextMessage", ShadowLog.getLogsForTag("MessageReceiver").get(0).msg);
    }

    @Test
    public void bannerShowsServerPicturesAndHotWordOpensResultList() {
        MainActivity main = open(null);
        ViewPager banner = main.findViewById(R.id.view_pager_home_banner);
        Wait.until(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        NetworkImageView first = (NetworkImageView) banner.getChildAt(0);
        assertTrue(first.getImageURL().endsWith("/carousel/1.png"));
        Wait.until(() -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 120);
        Wait.until(() -> banner.getCurrentItem() == 1);
        assertSame(main.getResources().getDrawable(R.drawable.dot_focused).getConstantState(),
                main.findViewById(R.id.v_dot1).getBackground().getConstantState());
        first.performClick();
        Intent campaign = shadowOf(main).getNextStartedActivity();
        assertEquals(GranzhuFuwuHaoWebViewActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("http://app.example/fuwuhaoguanzhu.html", campaign.getStringExtra("appurl"));

        GridView words = main.findViewById(R.id.gv_buzz_word);
        Wait.until(() -> words.getAdapter().getCount() == 6);
        String word = (String) words.getAdapter().getItem(0);
        words.performItemClick(null, 0, 0);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultListActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(word, result.getStringExtra("keyword"));
        assertEquals("1", result.getStringExtra("searchFlg"));
        assertTrue(SearchHistoryPrefs.getInstance().getSearchHistory(2).contains(word));
    }

    private static List<Object> shown(GridView words) {
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            shown.add(words.getAdapter().getItem(i));
        }
        return shown;
    }

    @Test
    public void offlineHomeSharesFromLocalBannerAndShufflesCachedHotWordsUntilRefresh() {
        List<String> cached = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            cached.add("词" + i);
        }
        BuzzwordPrefs.getInstance().saveBuzzwords(cached);
        StubServer.start().stop();
        MainActivity main;
        GridView words;
        try {
            main = open(null);
            words = main.findViewById(R.id.gv_buzz_word);
            Wait.until(() -> words.getAdapter().getCount() == 10);
            List<Object> before = shown(words);
            assertTrue(cached.containsAll(before) && new HashSet<>(before).size() == 10);
            main.findViewById(R.id.iv_retrieve_buzz_word).performClick();
            assertTrue(cached.containsAll(shown(words)) && new HashSet<>(shown(words)).size() == 10);
            assertNotEquals(before, shown(words));

            ViewPager banner = main.findViewById(R.id.view_pager_home_banner);
            Wait.until(() -> banner.getAdapter() != null);
            WXAPIFactory.installed = true;
            for (int scene : new int[] {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
                banner.getChildAt(0).performClick();
                shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.iv_wxshare_btn).performClick();
                ListView scenes = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.ll_list);
                scenes.performItemClick(null, scene, scene);
                SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
                assertEquals(scene, req.scene);
                assertEquals("http://www.app-share.example/shareClient.html",
                        ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            }
        } finally {
            StubServer.start();
        }
        main.findViewById(R.id.iv_refresh_buzz_word).performClick();
        Wait.until(() -> words.getAdapter().getCount() == 6);
        assertEquals(shown(words), BuzzwordPrefs.getInstance().getBuzzwords());
    }

    @Test
    public void headerShowsTheMaskedPhoneAndEntriesOpenTheirScreens() {
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        StubServer.start().addUser(phone, "pass123");
        EaMobilePrefs prefs = EaMobilePrefs.getInstance();
        new UserController().requestLogin(phone, "pass123", r -> { });
        Wait.until(() -> phone.equals(prefs.getUserPhone()));
        MainActivity main = open(null);
        TextView header = main.findViewById(R.id.tv_user_phone_number);
        Wait.until(() -> (phone.substring(0, 3) + "****" + phone.substring(7)).equals(header.getText().toString()));

        int[] buttons = {R.id.btn_souyaoming, R.id.btn_barcode_in_search_bar, R.id.btn_barcode_big, R.id.btn_chazhunzi,
            R.id.btn_shiyingzheng};
        Class<?>[] screens = {SearchByYPMListActivity.class, CaptureActivity.class, CaptureActivity.class,
            ApprovalNumberActivity.class, SearchBySYZListActivity.class};
        int[] searchTypes = {2, -1, -1, -1, 1};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(searchTypes[i], next.getIntExtra("searchType", -1));
        }

        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("登录/注册", header.getText().toString());
        header.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pull(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void articlesLoadThenPullNewerAndOlder() {
        MainActivity main = open(null);
        main.findViewById(R.id.btn_main_more).performClick();
        View pullList = main.findViewById(R.id.list_view);
        ListView list = pullList.findViewById(android.R.id.list);
        Wait.until(() -> list.getAdapter().getCount() == 10);
        settle();
        ArticleItemEntity top = (ArticleItemEntity) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_article_head).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(top.appUrl, article.getStringExtra("appurl"));
        assertEquals(top.articleUrl, article.getStringExtra("wechatShareUrl"));

        pull(pullList, 50, 300);
        Wait.until(() -> "暂时没有更新了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getCount());

        list.setSelection(9);
        settle();
        pull(pullList, 300, 50);
        Wait.until(() -> list.getAdapter().getCount() == 12);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            ids.add(((ArticleItemEntity) list.getAdapter().getItem(i)).id);
        }
        assertEquals(12, ids.size());
    }
}
