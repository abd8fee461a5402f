/*
 * Handles the response of an article list request for ArticleListFragment. It always ends the
 * list's refresh indicator first. It then shows a network-error toast for a null result, or the
 * server's error message for a non-"ok" status. Otherwise it hands the entity to appendArticles.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ArticleListEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

class LoadMoreCallback implements ObjectCallback {

    final ArticleListFragment fragment;

    LoadMoreCallback(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // 刷新完毕, whatever the result
        fragment.listView.onRefreshComplete();
        // A null result is treated as a network failure, and nothing is appended.
        if (result == null) {
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
        } else {
            ArticleListEntity dto = (ArticleListEntity) result;
            // An empty page only adds an end-of-list toast; the status check below still runs, so
            // an "ok" empty page is still passed to appendArticles.
            if (ListUtils.isEmpty(dto.data)) {
                // 已经到最后了
                ToastUtils.showLongToast(fragment.getActivity(), "已经到最后了");
            }
            // "ok".equals also covers a null rsStatus, which is shown as an error.
            if (!"ok".equals(dto.rsStatus)) {
                ToastUtils.showLongToast(fragment.getActivity(), dto.errInfo.errMessage);
            } else {
                fragment.appendArticles(dto);
            }
        }
    }

}
