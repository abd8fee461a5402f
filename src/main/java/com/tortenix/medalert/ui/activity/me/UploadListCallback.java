/*
 * Turns one page of the user's uploaded drug-box records into row maps for MyUploadListActivity.
 * Rows are appended to the activity's shared records list, the adapter is reset to the whole list,
 * the offset moves by 10 and the pull refresh is finished. Null or failed responses only show a
 * toast and finish the refresh.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBoxMyPicListEntity;
import com.tortenix.medalert.entity.DrugBoxPicEntity;
import com.tortenix.medalert.entity.DrugBoxPicListEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;

class UploadListCallback implements ObjectCallback {
    final MyUploadListActivity activity;

    UploadListCallback(MyUploadListActivity act) {
        activity = act;
    }

    @Override
    public void onResult(Object data) {
        // onRefreshComplete is called even on failure so the pull indicator stops, and the offset
        // is left unchanged.
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
            activity.listView.onRefreshComplete();
            return;
        }
        DrugBoxMyPicListEntity entity = (DrugBoxMyPicListEntity) data;
        if (!"ok".equals(entity.rsStatus)) {
            ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            activity.listView.onRefreshComplete();
            return;
        }
        // An empty or null page only shows an end-of-list toast. It still falls through to refresh
        // the adapter, advance the offset and end the pull refresh.
        if (entity.data == null || entity.data.size() == 0) {
            ToastUtils.showToast(activity.context, "已经到最后了");
        } else {
            Iterator recordIterator = entity.data.iterator();
            while (recordIterator.hasNext()) {
                DrugBoxPicListEntity rec = (DrugBoxPicListEntity) recordIterator.next();
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("gyzz", rec.approvalNumber);
                map.put("myContributionBarcode", rec.barCode);
                map.put("myContributionCommonName", rec.commonName);
                map.put("myContributionCreateTime", rec.createTime);
                if ("0".equals(rec.status)) {
                    map.put("state", "审核中");
                } else if ("1".equals(rec.status)) {
                    map.put("state", "审核通过");
                } else if ("2".equals(rec.status)) {
                    map.put("state", "审核未通过");
                } else if ("9".equals(rec.status)) {
                    map.put("state", "恶意提交");
                } else {
                    map.put("state", "TODO");
                }
                if ("0".equals(rec.barStatus)) {
                    map.put("myContributionbarStatus", "审核中");
                } else if ("1".equals(rec.barStatus)) {
                    map.put("myContributionbarStatus", "审核通过");
                } else if ("2".equals(rec.barStatus)) {
                    map.put("myContributionbarStatus", "审核未通过");
                } else if ("3".equals(rec.barStatus)) {
                    map.put("myContributionbarStatus", "此条码已收录");
                } else if ("9".equals(rec.barStatus)) {
                    map.put("myContributionbarStatus", "恶意提交");
                } else {
                    map.put("myContributionbarStatus", "TODO");
                }
                // The first picture with positionFlg 0 becomes the row image. If no picture has
                // it, or the list is empty, the map gets no img key.
                if (!ListUtils.isEmpty(rec.boxPics)) {
                    Iterator<DrugBoxPicEntity> picIterator = rec.boxPics.iterator();
                    while (true) {
                        if (!picIterator.hasNext()) {
                            break;
                        }
                        DrugBoxPicEntity detail = picIterator.next();
                        if (detail.positionFlg == 0) {
                            map.put("img", detail.path);
                            break;
                        }
                    }
                }
                // A record is kept if it has any box picture or if its barcode differs from the
                // constant compared here. A record with neither is dropped, but the page still
                // advances the offset by the full 10.
                if (!ListUtils.isEmpty(rec.boxPics) || !"0000000000000".equals(rec.barCode)) {
                    activity.records.add(map);
                }
            }
        }
        // setItems receives the accumulated list, not only this page, so rows from earlier pages
        // stay visible.
        activity.uploadAdapter.setItems(activity.records);
        // Advances by a fixed 10 on every response that reaches this point, including an empty
        // page: an offset of 20 becomes 30 whether 10 records arrived or none did.
        activity.offset = activity.offset + 10;
        activity.listView.onRefreshComplete();
        // The empty-state view is shown only when the adapter has no rows after this page.
        activity.findViewById(R.id.rl_no_record).setVisibility(activity.uploadAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
