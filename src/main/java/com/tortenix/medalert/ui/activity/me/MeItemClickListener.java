/*
 * Handles a tap in the profession popup list. The tapped entry's text becomes the new profession
 * when it is non-blank, and the popup is dismissed either way.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.ui.adapter2.PopupItem;
import com.tortenix.medalert.util.StringUtils;

class MeItemClickListener implements AdapterView.OnItemClickListener {
    final MeActivity activity;

    MeItemClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lookup uses the row id cast to int, not the position. A null item or blank text
        // leaves the profession unchanged.
        PopupItem item = (PopupItem) activity.professionAdapter.getItem((int) id);
        if (null != item && !StringUtils.isBlank(item.text)) {
            activity.updateProfession(item.text);
        }
        activity.userInfoHelper.dismiss();
    }
}
