/*
 * Shows a pull-to-refresh article list that pages by publish date in both directions.
 * onActivityCreated must run initApi, initViews and bindListeners before initDates, because
 * initDates sets both date cursors to now and at once fetches older articles through articleApi.
 * Later pulls reach loadArticles through ArticleRefreshListener, which sends latestDate for the
 * top end and oldestDate for the bottom end. prependArticles and appendArticles move those cursors
 * from the received data and merge the items into the adapter.
 */
package com.tortenix.medalert.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ArticleController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.ArticleItemEntity;
import com.tortenix.medalert.entity.ArticleListEntity;
import com.tortenix.medalert.ui.adapter.ArticleListAdapter;
import com.tortenix.medalert.ui.common.BaseFragment;
import com.tortenix.medalert.ui.lib.pulllist.PullMode;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleListFragment extends BaseFragment{
	
	/**
	 * Package-private so ArticleRefreshListener can read which end of the list was pulled.
	 */
	PullToRefreshListView listView;

	private ArticleController articleApi;
	/**
	 * Cursor for bottom pulls; set to now in initDates and then moved by appendArticles.
	 */
	private Date oldestDate;
	/**
	 * Cursor for top pulls; set to now in initDates and then moved by prependArticles.
	 */
	private Date latestDate;

	private ArticleListAdapter articleAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_more, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initApi();
		initViews();
		bindListeners();
		initDates();
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new ArticleRefreshListener(this));
	}

	private void initApi() {
		articleApi = new ArticleController();
		new ReportPageController().reportPageAccess("article_index", null);

	}
	
	
	/**
	 * Any mode other than the two pull ends sends no request.
	 */
	void loadArticles(PullMode pullMode){
		Logger.log("MoreFragment","reqLemonGetArticleInfo start");
		switch (pullMode) {
		case PULL_FROM_START:
			//加载更新的文章
			articleApi.fetchArticles(latestDate, "PULL_FROM_START", new ArticleListCallback(this));
			break;
		case PULL_FROM_END:
			//加载更老的文章
			articleApi.fetchArticles(oldestDate, "PULL_FROM_END", new RefreshCallback(this));
			break;
		default:
			break;
		}
		Logger.log("MoreFragment","reqLemonGetArticleInfo end");
	}
	
	/**
	 * Empty data changes nothing. Otherwise latestDate takes the first received item's publishDate
	 * and the items go in front of the current ones, so current [A, B] with data [X, Y] becomes
	 * [X, Y, A, B]; a null list from the adapter is replaced by a new one before the insert.
	 */
	void prependArticles(ArticleListEntity entity){
		if (!ListUtils.isEmpty(entity.data)) {
			latestDate = new Date(entity.data.get(0).publishDate);
		}
		List<ArticleItemEntity> articles = articleAdapter.getArticles();
		if(articles == null) {
			articles = new ArrayList<ArticleItemEntity>();
		}
		if (!ListUtils.isEmpty(entity.data)) {
			articles.addAll(0, entity.data);
			articleAdapter.setArticles(articles);
		}
	}
	
	/**
	 * Empty data leaves oldestDate and the adapter unchanged. Otherwise items are added after the
	 * existing ones, and oldestDate takes the last (oldest) received item's publishDate.
	 */
	void appendArticles(ArticleListEntity entity){
		if (!ListUtils.isEmpty(entity.data)) {
			oldestDate = new Date(entity.data.get(entity.data.size() - 1).publishDate);
		}
		List<ArticleItemEntity> articles = articleAdapter.getArticles();
		if(articles == null) {
			articles = new ArrayList<ArticleItemEntity>();
		}
		if (!ListUtils.isEmpty(entity.data)) {
			articles.addAll(entity.data);
			articleAdapter.setArticles(articles);
		}
	}
	

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		articleAdapter = new ArticleListAdapter(getActivity());
		listView.setAdapter(articleAdapter);
		// BOTH allows pulling at either end; the refresh listener then reads the current mode to
		// choose which cursor to send.
		listView.setMode(PullMode.BOTH);
	}

	
	
	
	
	
	private void initDates() {

		latestDate = new Date();
		oldestDate = new Date();
		loadOlderArticles();
	}

	private void loadOlderArticles() {
		Logger.log("MoreFragment","reqLemonGetArticleInfoTwice start");
		articleApi.fetchArticles(oldestDate, "PULL_FROM_END", new LoadMoreCallback(this));
		Logger.log("MoreFragment","reqLemonGetArticleInfoTwice end");
	}
}
