/*
 * Issues the hot-word list and keyword search calls. Each method builds a URL from the
 * data-analysis base, creates a GsonRequest whose success and error listeners report to the same
 * callback, sets the Gson type to parse into, and queues the request on the inherited netManager
 * under the tag "KeywordController". Both methods return void, so results reach the caller only
 * through the callback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Request;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BuzzWordEntity;
import com.tortenix.medalert.entity.KeywordListEntity;
import com.tortenix.medalert.util.Logger;

import java.net.URLEncoder;

/**
 * 热词，搜索关键字相关操作的业务逻辑对象
 * 
 */
public class KeywordController extends ApiClient {

	/**
	 * 获取热词列表
	 */
	public void reqDtHotwordList(final ObjectCallback callback) {
		Logger.log("KeywordController", "reqDtHotwordList start");
		String url = buildDataAnalysisUrl("v2/dt/hotword/list");
		GsonRequest<BuzzWordEntity> request = new GsonRequest<BuzzWordEntity>(
				Request.Method.GET, url, new HotwordListListener(this, callback),
				new HotwordListErrorListener(this, callback));
		request.setType(new HotwordListTypeToken(this).getType());
		netManager.addRequest(request, "KeywordController");
		Logger.log("KeywordController", "reqDtHotwordList end");
	}

	/**
	 * 关键字搜索结果
	 * 
	 * @param keyword
	 *            输入的字符内容
	 */
	public void reqDtKeywordSearchKey(String keyword,
			final ObjectCallback callback) {
		Logger.log("KeywordController", "reqDtKeywordSearchKey start");
		String methodUrl = "v2/dt/keyword/searchKey";
		StringBuffer urlBuffer = new StringBuffer(buildDataAnalysisUrl(methodUrl));
		// URLEncoder turns spaces into '+' and escapes reserved characters, so "a b&c" is sent as
		// keyword=a+b%26c. A null keyword throws NullPointerException here, before anything is
		// queued.
		urlBuffer.append("?").append("keyword=")
				.append(URLEncoder.encode(keyword));
		String url = urlBuffer.toString();
		GsonRequest<KeywordListEntity> request = new GsonRequest<KeywordListEntity>(
				Request.Method.GET, url, new KeywordSearchListener(this, callback),
				new KeywordSearchErrorListener(this, callback));
		request.setType(new KeywordSearchTypeToken(this).getType());
		netManager.addRequest(request, "KeywordController");
		Logger.log("KeywordController", "reqDtKeywordSearchKey end");
	}
}
