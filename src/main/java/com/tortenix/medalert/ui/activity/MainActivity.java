/*
 * Main screen with four tabs backed by four fragments in fragments, indexed 0 to 3 in the same
 * order as tabButtons. A tab change can come from a button tap, an IndexHolder event on the
 * EventBus, or a notification click seen in onResume. Each sets targetTab and calls switchTab,
 * which hides the current fragment, adds the target on first use and shows it. onCreate also
 * starts a version check, which MainUpgradeCallback turns into an update dialog. Leaving by back
 * needs a second press within three seconds.
 */
package com.tortenix.medalert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.CheckVersionController;
import com.tortenix.medalert.controller.ThirdPartyServiceController;
import com.tortenix.medalert.ui.activity.search.ResultWebViewActivity;
import com.tortenix.medalert.ui.home.ArticleListFragment;
import com.tortenix.medalert.ui.home.HomeFragment;
import com.tortenix.medalert.ui.home.MeFragment;
import com.tortenix.medalert.ui.home.NearbyPharmacyFragment;
import com.tortenix.medalert.ui.event.IndexHolder;
import com.tortenix.medalert.ui.update.UpdateManager;
import com.tortenix.medalert.util.AppUtils;
import com.tortenix.medalert.util.GsonUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.Map;

@SuppressWarnings("unused")
public class MainActivity extends BaseActivity {

    private View[] tabButtons;
    /**
     * Index of the visible fragment and selected button; it starts at 0, matching the home
     * fragment shown in initFragments.
     */
    private int currentTab;
    /**
     * Requested index; every tab change sets this and then calls switchTab, after which it equals
     * currentTab.
     */
    private int targetTab;

    private Fragment meFragment;
    private Fragment[] fragments;
    private Fragment homeFragment;
    private Fragment nearbyFragment;
    private Fragment articleFragment;

    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet.
     */
    private long lastBackPressTime = 0;


    private ThirdPartyServiceController thirdPartyController;

    private void initModel() {
        this.thirdPartyController = new ThirdPartyServiceController();
        // Registering here and unregistering in onDestroy lets onEventMainThread receive
        // IndexHolder tab requests for the activity's lifetime.
        this.registerBus(this);
    }

    private void initTabs() {
        tabButtons = new View[4];
        tabButtons[0] = findViewById(R.id.btn_main_subject);
        tabButtons[1] = findViewById(R.id.btn_main_more);
        tabButtons[2] = findViewById(R.id.btn_main_nearby);
        tabButtons[3] = findViewById(R.id.btn_main_me);

        // Button 0 is selected up front to match the home fragment that initFragments shows.
        tabButtons[0].setSelected(true);

        this.initFragments();
        this.checkUpgrade();
    }

    private void initFragments() {
        homeFragment = new HomeFragment();
        nearbyFragment = new NearbyPharmacyFragment();
        meFragment = new MeFragment();
        articleFragment = new ArticleListFragment();

        // Array order matches tabButtons: home, article list, nearby, me. The nearby fragment is
        // not added in this transaction; switchTab adds it the first time its tab is chosen.
        fragments = new Fragment[]{homeFragment, articleFragment, nearbyFragment, meFragment};
        // Article and me are added hidden so that later switches only toggle visibility; home is
        // the only one shown.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, homeFragment)
                .add(R.id.fragment_container, articleFragment).hide(articleFragment)
                .add(R.id.fragment_container, meFragment).hide(meFragment)
                .show(homeFragment).commit();
    }

    private void initExtras() {

    }

    /**
     * When the target equals the current tab, no transaction runs, but the button states are still
     * refreshed. commitAllowingStateLoss lets a switch commit even after the activity has saved
     * its state, where commit would throw.
     */
    private void switchTab() {
        if (currentTab != targetTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTab]);

            // The fragment manager rejects adding a fragment that is already added, so only a
            // fragment not yet attached, such as nearby on its first visit, is added.
            if (!fragments[targetTab].isAdded()) {
                transaction.add(R.id.fragment_container, fragments[targetTab]);
            }

            transaction.show(fragments[targetTab]).commitAllowingStateLoss();
        }

        tabButtons[currentTab].setSelected(false);

        tabButtons[targetTab].setSelected(true);
        currentTab = targetTab;
    }

    /**
     * Asks for third-party services of type 1 with no callback, then applies targetTab. At startup
     * both indices are 0, so no transaction runs and only button 0 is marked selected.
     */
    private void loadDataAndShowTab() {
        this.thirdPartyController.requestThirdPartyServices(1, null);
        this.switchTab();
    }

    /**
     * Example: a press at 10000 ms stores 10000 and shows the toast. A second press at 12500 ms is
     * 2500 ms later, under 3000, so the app exits. A second press at 14000 ms would toast again
     * and restart the window.
     */
    private boolean shouldExitApp() {
        if (System.currentTimeMillis() - lastBackPressTime < 3000) {
            return true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToastForced(context, "再按一次退出应用", true);
            return false;
        }
    }

    private void checkUpgrade() {
        int versionCode = AppUtils.getVersionCode(context);
        Logger.debug("MainActivity", "getVersionCode=" + versionCode);

        // The UpdateManager is built now and handed to the callback, which later decides whether
        // to show the optional or the forced dialog.
        final UpdateManager upgradeDialog = new UpdateManager(this);
        new CheckVersionController().checkVersion(versionCode, new MainUpgradeCallback(this, upgradeDialog));
    }

    @Override
    public void onBackPressed() {
        if (shouldExitApp()) {
            super.onBackPressed();
        }
    }

    /**
     * Maps each tab button id to its index. An unlisted id leaves targetTab equal to currentTab,
     * so switchTab only reapplies the current selection.
     */
    public void onTabSelect(View v) {
        switch (v.getId()) {
            case R.id.btn_main_subject:
                targetTab = 0;
                break;
            case R.id.btn_main_more:
                targetTab = 1;
                break;
            case R.id.btn_main_nearby:
                targetTab = 2;
                break;
            case R.id.btn_main_me:
                targetTab = 3;
                break;
        }

        this.switchTab();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_main);
        this.initModel();
        this.initTabs();
        this.initExtras();
        this.loadDataAndShowTab();
    }

    @Override
    public void onDestroy() {
        this.unregisterBus(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted IndexHolder; index must be 0 to 3
     * because it indexes both fragments and tabButtons.
     */
    public void onEventMainThread(IndexHolder indexHolder) {
        targetTab = indexHolder.index;
        this.switchTab();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityStarted in onResume so the push library can track this activity.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null result means the activity was opened from a notification click. Any such
        // click switches to tab 1, the article list, whatever its payload; the custom content,
        // when non-blank, is parsed as JSON into a Map.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            Map map = null;
            if (!StringUtils.isBlank(customContent)) {
                map = GsonUtils.fromJson(customContent, Map.class);
            }
            targetTab = 1;
            this.switchTab();
            if (map != null) {
                Object actionType = map.get("actionType");
                // An article opens only when actionType equals "acticle" exactly and all four
                // string fields are present and non-blank; otherwise the user stays on the article
                // tab.
                if ("acticle".equals(actionType)) {
                    if (map.containsKey("appUrl") && !StringUtils.isBlank((String) map.get("appUrl"))
                            && map.containsKey("articleUrl") && !StringUtils.isBlank((String) map.get("articleUrl"))
                            && map.containsKey("shareTitle") && !StringUtils.isBlank((String) map.get("shareTitle"))
                            && map.containsKey("shareSummary") && !StringUtils.isBlank((String) map.get("shareSummary"))) {
                        // Keys are renamed for the web view: appUrl becomes appurl, articleUrl
                        // becomes wechatShareUrl, and shareTitle becomes title.
                        Intent itt = new Intent(this.context, ResultWebViewActivity.class);
                        itt.putExtra("appurl", (String) map.get("appUrl"));
                        itt.putExtra("wechatShareUrl", (String) map.get("articleUrl"));
                        itt.putExtra("title", (String) map.get("shareTitle"));
                        itt.putExtra("shareSummary", (String) map.get("shareSummary"));
                        this.startIntent(itt);
                    }
                }
            }
        }
    }


}
