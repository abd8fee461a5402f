/*
 * Volley success listener for the article list request that keeps the ArticleController and the
 * caller's callback and hands each response on through the controller.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ArticleListEntity;

/**
 * 获取资讯列表后的返回数据监听器
 *
 */
class ArticleListListener implements com.android.volley.Response.Listener<ArticleListEntity>{

	private final ObjectCallback callback;
	final ArticleController controller;
  
  ArticleListListener(ArticleController articleController, ObjectCallback objectCallback) {
    controller = articleController;
      callback = objectCallback;
  }

  @Override
  public void onResponse(ArticleListEntity entity) {
    // The entity arrives already typed as ArticleListEntity and is forwarded unchanged, with no
    // checks or copying here.
    controller.notifyCallback(callback, entity);
  }
}
