/*
 * Click handler for one article row. It captures the row's app URL, share title, article URL and
 * share summary when the row is bound, and passes them to the adapter's openArticle on each click.
 */
package com.tortenix.medalert.ui.adapter;

import android.view.View;

class ArticleClickListener implements View.OnClickListener {

    final ArticleListAdapter adapter;
	private final String appUrl;
	private final String contentUrl;
	private final String summary;
	private final String title;

	ArticleClickListener(ArticleListAdapter adapter, final String appUrl, final String title, final String contentUrl, final String summary) {
        this.adapter = adapter;
		this.appUrl = appUrl;
		this.title = title;
		this.contentUrl = contentUrl;
		this.summary = summary;
    }

    @Override
    public void onClick(View v) {
		adapter.openArticle(appUrl, title, contentUrl, summary);
    }
}
