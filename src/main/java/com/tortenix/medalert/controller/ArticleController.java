/*
 * Requests articles relative to a point in time and delivers the parsed list to the callback
 * through ArticleListListener or ArticleListErrorListener.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.ArticleListEntity;
import com.tortenix.medalert.util.Logger;

import java.util.Date;

/**
 * Article list: mode PULL_FROM_START asks for articles newer than date, PULL_FROM_END for older ones.
 */
public class ArticleController extends ApiClient {

    public void fetchArticles(Date date, String mode, ObjectCallback callback) {
        // date is sent as epoch milliseconds and must not be null; mode is appended without URL
        // encoding.
        String url = buildDataAnalysisUrl("v2/dt/article/list?date=" + date.getTime() + "&mode=" + mode);
        Logger.log("ArticleController", "url=" + url);
        GsonRequest<ArticleListEntity> request = new GsonRequest<ArticleListEntity>(Request.Method.GET, url,
                new ArticleListListener(this, callback), new ArticleListErrorListener(this, callback));
        request.setType(new ArticleListTypeToken(this).getType());
        // The request is queued under the same tag used for logging.
        netManager.addRequest(request, "ArticleController");
    }
}
