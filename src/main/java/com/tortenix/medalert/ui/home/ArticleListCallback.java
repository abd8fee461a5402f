/*
 * Handles an article list reply for ArticleListFragment. A null reply shows the network error
 * toast. Otherwise the reply's status decides between toasting its error message and passing the
 * entity to prependArticles.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ArticleListEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

class ArticleListCallback implements ObjectCallback {

	final ArticleListFragment fragment;

	ArticleListCallback(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		// The pull ends whatever the result.
		fragment.listView.onRefreshComplete();
		if (object == null) {
			ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
			return;
		}
		ArticleListEntity articleListEntity = (ArticleListEntity)object;
		// An empty list only adds a toast and does not stop the status check, so an "ok" reply
		// with no articles still reaches prependArticles.
		if (ListUtils.isEmpty(articleListEntity.data)) {
			ToastUtils.showLongToast(fragment.getActivity(), "暂时没有更新了");
		}
		if ( !"ok".equals(articleListEntity.rsStatus)) {
			ToastUtils.showLongToast(fragment.getActivity(), articleListEntity.errInfo.errMessage);
		} else {
			fragment.prependArticles(articleListEntity);
		}
	}

}
