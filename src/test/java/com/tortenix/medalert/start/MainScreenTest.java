/*
 * Drives MainActivity's tabs, update dialog, push handling, Home tab and Articles tab against the
 * stub server held by ScreenTest. Each test starts a fresh MainActivity, advances the main looper
 * or waits on a condition, then checks views, toasts and the intents the screen starts. The
 * offline test stops the server and restarts it in a finally block, so later tests still reach it.
 * The signed-in test relies on Users.signIn storing a user that the header then reads.
 */
package com.tortenix.medalert.start;

import static com.tortenix.medalert.testutil.Views.drag;
import static com.tortenix.medalert.testutil.Views.popup;
import static com.tortenix.medalert.testutil.Views.pullFromEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.entity.ArticleItemEntity;
import com.tortenix.medalert.prefs.BuzzwordPrefs;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.ScreenTest;
import com.tortenix.medalert.testutil.Users;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J3 tab host, J4 update, J5 push, and the Home (J6-J8) and Articles (J9) tabs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTest {

    private static void settle() {
        // Advances the main looper clock by 200 ms, so runnables posted or delayed up to then run,
        // such as the fragment switch after a tab tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void tabButtonsSwitchFragmentsAndBackTwiceExits() {
        MainActivity main = start(MainActivity.class, null);
        View home = main.findViewById(R.id.view_pager_home_banner);
        assertTrue(home.isShown());

        click(main, R.id.btn_main_more);
        settle();
        assertTrue(main.findViewById(R.id.list_view).isShown());
        assertFalse(home.isShown());
        assertTrue(main.findViewById(R.id.btn_main_more).isSelected());
        assertFalse(main.findViewById(R.id.btn_main_subject).isSelected());

        click(main, R.id.btn_main_nearby);
        settle();
        assertTrue(main.findViewById(R.id.gdmap).isShown());
        click(main, R.id.btn_main_me);
        settle();
        assertTrue(main.findViewById(R.id.rl_me_about).isShown());
        assertFalse(main.findViewById(R.id.gdmap).isShown());
        click(main, R.id.btn_main_subject);
        settle();
        assertTrue(home.isShown());

        // The first back press only shows the exit toast. A second press right after finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionShowsForcedDialogAndDownloadSavesApk() {
        File apk = FileUtils.getApkFile("medalert-30.apk");
        // Deleting the file first means a positive length afterwards proves this run wrote it,
        // since File.length returns 0 for a missing file.
        apk.delete();
        MainActivity main = start(MainActivity.class, null);
        Wait.until(() -> !dialogMessage().isEmpty());
        assertEquals("立即更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)).getText().toString());
        // The right button of the update dialog reads "立即更新". Pressing it downloads the APK and
        // then finishes the activity.
        dialogButton(true);
        Wait.until(main::isFinishing);
        assertTrue(apk.length() > 0);
        // The install intent views the saved file with the APK MIME type, and its data path equals
        // the file's absolute path.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void pushClickOpensArticlesTabAndArticle() {
        Intent intent = new Intent(context, MainActivity.class);
        // The push payload is JSON in the XG custom-content extra. Its appUrl, articleUrl,
        // shareTitle and shareSummary come back as the article intent's appurl, wechatShareUrl,
        // title and shareSummary extras.
        intent.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"actionType\":\"acticle\",\"appUrl\":\"http://a.example/1\","
                + "\"articleUrl\":\"http://a.example/s/1\",\"shareTitle\":\"T\",\"shareSummary\":\"S\"}");
        MainActivity main = start(MainActivity.class, intent);
        settle();
        assertTrue(main.findViewById(R.id.btn_main_more).isSelected());
        assertTrue(main.findViewById(R.id.list_view).isShown());
        Intent article = next(ResultWebViewActivity.class);
        assertEquals("http://a.example/1", article.getStringExtra("appurl"));
        assertEquals("http://a.example/s/1", article.getStringExtra("wechatShareUrl"));
        assertEquals("T", article.getStringExtra("title"));
        assertEquals("S", article.getStringExtra("shareSummary"));

        // setPackage limits the broadcast to this app. The receiver's first log line under the tag
        // MessageReceiver must be onTextMessage.
        main.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(main.getPackageName()));
        settle();
        assertEquals("onTextMessage", ShadowLog.getLogsForTag("MessageReceiver").get(0).msg);
    }

    @Test
    public void bannerShowsServerPicturesAndHotWordOpensResultList() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager banner = main.findViewById(R.id.view_pager_home_banner);
        Wait.until(() -> banner.getAdapter() != null);
        // The stub serves three banner pictures. The first page's bitmap must load at width 120
        // before the auto-advance is checked.
        assertEquals(3, banner.getAdapter().getCount());
        NetworkImageView first = (NetworkImageView) banner.getChildAt(0);
        assertTrue(first.getImageURL().endsWith("/carousel/1.png"));
        Wait.until(() -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 120);
        Wait.until(() -> banner.getCurrentItem() == 1);
        // Drawables loaded again are new objects that share one ConstantState, so the two states
        // are compared by identity.
        assertSame(main.getResources().getDrawable(R.drawable.dot_focused).getConstantState(),
                main.findViewById(R.id.v_dot1).getBackground().getConstantState());
        first.performClick();
        Intent campaign = next(GranzhuFuwuHaoWebViewActivity.class);
        assertEquals("http://app.example/fuwuhaoguanzhu.html", campaign.getStringExtra("appurl"));

        GridView words = main.findViewById(R.id.gv_buzz_word);
        Wait.until(() -> words.getAdapter().getCount() == 6);
        String word = (String) words.getAdapter().getItem(0);
        words.performItemClick(null, 0, 0);
        Intent result = next(ResultListActivity.class);
        assertEquals(word, result.getStringExtra("keyword"));
        assertEquals("1", result.getStringExtra("searchFlg"));
        // A hot word tap starts the result list with that keyword and searchFlg "1", and stores
        // the word in the search history read with argument 2.
        assertTrue(SearchHistoryPrefs.getInstance().getSearchHistory(2).contains(word));
    }

    private static List<Object> shown(GridView words) {
        // Copies the grid's items in adapter order, so two snapshots can be compared as lists.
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
        // Starting and at once stopping the server leaves it down for the try block, so the Home
        // tab must work from cached words and local banner pictures.
        StubServer.start().stop();
        MainActivity main;
        GridView words;
        try {
            main = start(MainActivity.class, null);
            words = main.findViewById(R.id.gv_buzz_word);
            // Offline, 10 distinct words out of the 12 cached ones are shown. The retrieve button
            // shows another 10 distinct cached words in a different list.
            Wait.until(() -> words.getAdapter().getCount() == 10);
            List<Object> before = shown(words);
            assertTrue(cached.containsAll(before) && new HashSet<>(before).size() == 10);
            click(main, R.id.iv_retrieve_buzz_word);
            assertTrue(cached.containsAll(shown(words)) && new HashSet<>(shown(words)).size() == 10);
            assertNotEquals(before, shown(words));

            ViewPager banner = main.findViewById(R.id.view_pager_home_banner);
            Wait.until(() -> banner.getAdapter() != null);
            // WXAPIFactory.installed is set before sharing, and WXAPIFactory.lastReq is read back
            // after each share.
            WXAPIFactory.installed = true;
            for (int scene : new int[] {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
                // Each round opens the share popup from the first banner page, taps the WeChat
                // button and clicks the row at position scene. This assumes the scene constants
                // equal their row positions. Both scenes must share the fixed share page URL.
                banner.getChildAt(0).performClick();
                popup().findViewById(R.id.iv_wxshare_btn).performClick();
                ListView scenes = popup().findViewById(R.id.ll_list);
                scenes.performItemClick(null, scene, scene);
                SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
                assertEquals(scene, req.scene);
                assertEquals("http://www.app-share.example/shareClient.html",
                        ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            }
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assert above
            // fails.
            StubServer.start();
        }
        // With the server back, refresh replaces the cached words with the server's 6. These are
        // also what BuzzwordPrefs then holds.
        click(main, R.id.iv_refresh_buzz_word);
        Wait.until(() -> words.getAdapter().getCount() == 6);
        assertEquals(shown(words), BuzzwordPrefs.getInstance().getBuzzwords());
    }

    @Test
    public void headerShowsTheMaskedPhoneAndEntriesOpenTheirScreens() {
        String phone = Users.signIn();
        MainActivity main = start(MainActivity.class, null);
        TextView header = main.findViewById(R.id.tv_user_phone_number);
        // The header masks digits 3 to 6, so 13812345678 shows as 138****5678.
        Wait.until(() -> (phone.substring(0, 3) + "****" + phone.substring(7)).equals(header.getText().toString()));

        // buttons, screens and searchTypes are matched by index. -1 is also getIntExtra's default,
        // so for the scanner and approval screens the extra is either absent or -1.
        int[] buttons = {R.id.btn_souyaoming, R.id.btn_barcode_in_search_bar, R.id.btn_barcode_big, R.id.btn_chazhunzi,
            R.id.btn_shiyingzheng};
        List<Class<? extends Activity>> screens = List.of(SearchByYPMListActivity.class, CaptureActivity.class, CaptureActivity.class,
            ApprovalNumberActivity.class, SearchBySYZListActivity.class);
        int[] searchTypes = {2, -1, -1, -1, 1};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(searchTypes[i], next(screens.get(i)).getIntExtra("searchType", -1));
        }

        header.performClick();
        // Tapping the header while signed in selects the Me tab.
        assertTrue(main.findViewById(R.id.btn_main_me).isSelected());

        // Logout runs first, and the wait for EaMobilePrefs to report not ready comes before
        // LogoutEvent is posted. The header then shows the login text, and tapping it opens
        // LoginActivity.
        new UserController().requestLogout(null);
        Wait.until(() -> !EaMobilePrefs.getInstance().isReady());
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("登录/注册", header.getText().toString());
        header.performClick();
        next(LoginActivity.class);
    }

    /** The Articles tab of a new MainActivity with its first page shown; returns its pull list. */
    private View articlesTab() {
        // Returns the pull wrapper rather than the inner list, because drag and pullFromEnd act on
        // the wrapper. The wait for 10 rows means the first page has loaded before the test
        // begins.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.btn_main_more);
        View pullList = main.findViewById(R.id.list_view);
        ListView list = pullList.findViewById(android.R.id.list);
        Wait.until(() -> list.getAdapter().getCount() == 10);
        settle();
        return pullList;
    }

    @Test
    public void articlesLoadThenPullNewerAndOlder() {
        View pullList = articlesTab();
        ListView list = pullList.findViewById(android.R.id.list);
        ArticleItemEntity top = (ArticleItemEntity) list.getAdapter().getItem(0);
        // The headline of row 0 opens its article with the row's appUrl and articleUrl.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_article_head).performClick();
        Intent article = next(ResultWebViewActivity.class);
        assertEquals(top.appUrl, article.getStringExtra("appurl"));
        assertEquals(top.articleUrl, article.getStringExtra("wechatShareUrl"));

        // 403 has no picture; its row, recycled from 401's, shows and opens 403
        View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        TextView head = row.findViewById(R.id.tv_article_head);
        assertEquals("抗生素不是消炎药", head.getText().toString());
        head.performClick();
        assertEquals(((ArticleItemEntity) list.getAdapter().getItem(2)).appUrl,
            next(ResultWebViewActivity.class).getStringExtra("appurl"));

        // Dragging down from 50 to 300 pulls for newer articles. With none, the toast shows and
        // the count stays 10. After publishArticle, a second drag puts the new article at the top
        // as row 11.
        drag(pullList, 50, 300);
        Wait.until(() -> "暂时没有更新了".equals(toast()));
        assertEquals(10, list.getAdapter().getCount());
        int published = server.publishArticle("冬季用药提醒", "用药安全助手");
        drag(pullList, 50, 300);
        Wait.until(() -> list.getAdapter().getCount() == 11);
        assertEquals(published, ((ArticleItemEntity) list.getAdapter().getItem(0)).id);

        // The pull from the end loads older articles up to 13 rows. 13 distinct ids show that none
        // came twice.
        pullFromEnd(pullList);
        Wait.until(() -> list.getAdapter().getCount() == 13);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            ids.add(((ArticleItemEntity) list.getAdapter().getItem(i)).id);
        }
        assertEquals(13, ids.size());
    }

    @Test
    public void aFailedArticlePullEndsSoTheNextPullLoads() {
        View pullList = articlesTab();
        ListView list = pullList.findViewById(android.R.id.list);
        // A failed pull must end its refresh, or the next drag would not start one. The no-update
        // toast after the second drag proves a new request ran. The same holds for the pull from
        // the end.
        whileServerDown(() -> drag(pullList, 50, 300));
        drag(pullList, 50, 300);
        Wait.until(() -> "暂时没有更新了".equals(toast()));

        whileServerDown(() -> pullFromEnd(pullList));
        pullFromEnd(pullList);
        Wait.until(() -> list.getAdapter().getCount() > 10);
    }
}
