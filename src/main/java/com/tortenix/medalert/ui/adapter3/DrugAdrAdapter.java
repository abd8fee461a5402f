/*
 * Lists ADR entries for a drug. setItemIds supplies the ordered ids and triggers a refresh;
 * setEntities supplies a map from id text to entity and does not refresh, so it has to be called
 * before or together with setItemIds. getView looks up each row's id in that map by its string
 * form. It then fills an AdrItemHolder with the date, a colored title, optional keywords and
 * authors, vote counts and a feedback icon.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugNormalAdverseReactionADRDataEntity;
import com.tortenix.medalert.util.StringUtils;

import java.util.List;
import java.util.Map;

public class DrugAdrAdapter extends BaseAdapter {
	private Context context;
	private List<Long> itemIds;
	/**
	 * Keyed by each id's decimal string, e.g. id 42L is looked up as "42". Only entities whose ids
	 * appear in itemIds are ever shown.
	 */
	private Map<String, DrugNormalAdverseReactionADRDataEntity> entities;

	public DrugAdrAdapter(Context context) {
		this.context = context;
	}

	public void setItemIds(List<Long> itemIds) {
		this.itemIds = itemIds;
		notifyDataSetChanged();
	}

	public void setEntities(
			Map<String, DrugNormalAdverseReactionADRDataEntity> entities) {
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return itemIds != null ? itemIds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return itemIds == null || itemIds.isEmpty() ? null : itemIds
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdrItemHolder viewHolder;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.layout_adr_list_item, null);

			viewHolder = new AdrItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AdrItemHolder) convertView.getTag();
		}

		Long itemId = (Long) getItem(position);

		DrugNormalAdverseReactionADRDataEntity entity = entities.get(itemId
				.toString());

		viewHolder.dateView.setText(entity.publishDate);
		viewHolder.titleView.setText(entity.title);
		// adrType 1 shows the title in red. Every other value sets the normal title color, which
		// also resets a recycled row that was red.
		if (entity.adrType == 1) {
			viewHolder.titleView.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			viewHolder.titleView
					.setTextColor(context.getResources().getColor(
							R.color.result_list_item_trade_name));
		}
		// Keywords and authors are hidden when blank and made visible again otherwise, since a
		// recycled row may arrive with the opposite visibility.
		if (StringUtils.isBlank(entity.keywords)) {
			viewHolder.keywordsView.setVisibility(View.GONE);
		} else {
			viewHolder.keywordsView.setVisibility(View.VISIBLE);
			viewHolder.keywordsView.setText(entity.keywords);
		}
		if (StringUtils.isBlank(entity.authorCn)) {
			viewHolder.authorsView.setVisibility(View.GONE);
		} else {
			viewHolder.authorsView.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();

			// A fixed label prefix is placed before the author text.
			sb.append("作者：");
			sb.append(entity.authorCn);

			viewHolder.authorsView.setText(sb.toString());
		}
		// Counts are wrapped in parentheses, e.g. 5 is shown as "(5)".
		viewHolder.warningCountView.setText("(" + entity.voteWarningCount + ")");
		viewHolder.normalCountView.setText("(" + entity.voteNormalCount + ")");
		if (entity.feedbackFlg) {
			viewHolder.feedbackView.setVisibility(View.VISIBLE);
			// A null feedbackType makes the icon visible but keeps the background the row already
			// had. Cases 0, 1 and 2 pick their own drawables, and any other value uses the same
			// drawable as 2.
			if (entity.feedbackType != null) {
				int resourceId;
				switch (entity.feedbackType) {
				case 0:
					resourceId = R.drawable.icon_feedback_result_jiucuo;
					break;
				case 1:
					resourceId = R.drawable.icon_feedback_result_wucuo;
					break;
				case 2:
					resourceId = R.drawable.icon_feedback_result_buqueding;
					break;
				default:
					resourceId = R.drawable.icon_feedback_result_buqueding;
					break;
				}
				viewHolder.feedbackView.setBackgroundResource(resourceId);
			}
		} else {
			viewHolder.feedbackView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
