package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ArticleListEntity;

/**
 * 获取资讯列表后的返回数据监听器
 *
 */
class ArticleListListener implements com.android.volley.v<ArticleListEntity>{

	private final ObjectCallback callback;
	final ArticleController controller;
  
  ArticleListListener(ArticleController articleController, ObjectCallback objectCallback) {
    controller = articleController;
      callback = objectCallback;
  }

  @Override
  public void a(ArticleListEntity entity) {
    controller.handleResult(callback, entity);
  }
}
