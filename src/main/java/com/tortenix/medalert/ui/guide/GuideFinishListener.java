/*
 * Handles a tap on the guide's last page. It opens MainActivity, finishes the guide activity and
 * clears the first-start flag, so StartActivity goes straight to the main screen next time. The
 * adapter's context must be a BaseActivity, which GuideActivity supplies.
 */
package com.tortenix.medalert.ui.guide;

import android.view.View;

import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.MainActivity;

class GuideFinishListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideFinishListener(GuidePagerAdapter guidePagerAdapter) {
        this.adapter = guidePagerAdapter;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) this.adapter.context).openActivity(MainActivity.class);
        ((BaseActivity) this.adapter.context).finish();
        EaMobilePrefs.getInstance().saveFirstStartApp(false);
    }
}
