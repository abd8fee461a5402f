package com.tortenix.medalert.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.ArticleItemEntity;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.MainActivity;
import com.tortenix.medalert.ui.activity.search.ResultListActivity;
import com.tortenix.medalert.ui.activity.search.ResultWebViewActivity;
import com.tortenix.medalert.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** J3 tab host, J4 update, J5 push, and the Home (J6, J8) and Articles (J9) tabs, against the stub server. */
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
