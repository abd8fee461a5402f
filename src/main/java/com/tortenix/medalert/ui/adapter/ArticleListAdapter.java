/*
 * Adapter that shows article rows. setArticles stores the list and refreshes the view. getView
 * inflates a new row or reuses a recycled one, keeping an ArticleViewHolder as the row's tag, and
 * bindView fills it. A per-row ArticleClickListener routes photo and title clicks back to
 * openArticle, which starts ResultWebViewActivity with the article's URLs, title and summary as
 * intent extras.
 */
package com.tortenix.medalert.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.util.DateUtils;
import com.tortenix.medalert.entity.ArticleItemEntity;
import com.tortenix.medalert.ui.activity.search.ResultWebViewActivity;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    private Context context;
    private List<ArticleItemEntity> articles;

	public ArticleListAdapter(Context context) {
		super();
        this.context = context;
    }

	/**
	 * A new listener is built on every bind, so a recycled row never keeps the previous article's
	 * click target.
	 */
	private void bindView(ArticleViewHolder holder, ArticleItemEntity item) {

        if (item != null) {
            holder.publishDateView.setText(DateUtils.formatDate(item.publishDate, DateUtils.DATE_FORMAT));
        }

        // Only a null picUrl hides the photo frame; an empty string still shows the frame and
        // passes that URL to the image loader.
        if (item.picUrl == null) {
            holder.photoFrame.setVisibility(View.GONE);
        } else {
            holder.photoFrame.setVisibility(View.VISIBLE);
            // Loads through the shared NetworkManager image loader; the placeholder set in the
            // holder shows while the image loads or if it fails.
            holder.photoView.setImageUrl(item.picUrl, NetworkManager.getInstance().getImageLoader());
        }

        holder.headView.setText(item.title);
        holder.levelView.setText(item.titleLevel);
        // String.valueOf turns visits into text, so the value never reaches the setText overload
        // that takes a resource id.
        holder.visitsView.setText(String.valueOf(item.visits));

        // The page title comes from shareTitle rather than title, and articleUrl becomes the share
        // URL.
        ArticleClickListener listener = new ArticleClickListener(this, item.appUrl, item.shareTitle, item.articleUrl, item.shareSummary);

        holder.photoView.setOnClickListener(listener);
        holder.headView.setOnClickListener(listener);
    }

    /**
     * The extra keys must match the names ResultWebViewActivity reads; contentUrl is sent under
     * the key wechatShareUrl.
     */
    final void openArticle(final String appUrl, final String title, final String contentUrl, final String summary) {
        Intent intent = new Intent(context, ResultWebViewActivity.class);
        intent.putExtra("appurl", appUrl);
        intent.putExtra("title", title);
        intent.putExtra("wechatShareUrl", contentUrl);
        intent.putExtra("shareSummary", summary);
        context.startActivity(intent);
    }

    /**
     * Returns the stored list itself, so changes made through it show up only after
     * notifyDataSetChanged.
     */
    public List<ArticleItemEntity> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleItemEntity> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles != null ? articles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position must be within the list; an out-of-range position throws from the list's get.
        return (articles != null && !articles.isEmpty()) ? articles.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArticleViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, layout params on the XML root are not applied; that is why the
            // lint warning is suppressed above.
            convertView = inflater.inflate(R.layout.layout_article_list_item_like_huxiu_news, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        ArticleItemEntity item = (ArticleItemEntity) getItem(position);
        bindView(holder, item);

        // Only the last row shows the trailing blank area
        if (position == (getCount() - 1)) {
            holder.blankView.setVisibility(View.VISIBLE);
        } else {
            holder.blankView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
