/*
 * Volley error listener for the article list request that keeps the ArticleController and the
 * caller's callback and reports failure back through the controller.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;

/**
 * 获取资讯列表出错的数据监听器
 */
class ArticleListErrorListener implements com.android.volley.Response.ErrorListener {
  private final ObjectCallback callback;
  final ArticleController controller;

  ArticleListErrorListener(ArticleController articleController, ObjectCallback objectCallback) {
    controller = articleController;
      callback = objectCallback;
  }
  
  @Override
  public void onErrorResponse(VolleyError error) {
    // The VolleyError is not passed on; the callback receives null in its place, so it sees no
    // error details.
    controller.notifyCallback(callback, null);
  }

}
