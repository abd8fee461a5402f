/*
 * Handles the reply to a vote submission from AdrDetailActivity. On "ok" it swaps the vote buttons
 * for the vote-again panel, the reverse of AdrVoteAgainCallback. It then posts a CountHolder on
 * the activity's bus and shows a success toast. Null or failed replies only show a toast and leave
 * the buttons in place.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.ui.event.CountHolder;
import com.tortenix.medalert.util.ToastUtils;

class AdrVoteSubmitCallback implements ObjectCallback {
	final AdrDetailActivity activity;
	AdrVoteSubmitCallback(AdrDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(result==null){
			ToastUtils.showLongToast(
					this.activity.context,
					this.activity.getString(R.string.common_neterror));
			return;
		}
		BaseEntity resultEntity = (BaseEntity) result;
		if (!"ok".equals(resultEntity.rsStatus)) {
			ToastUtils.showLongToast(this.activity.context,
					resultEntity.errInfo.errMessage);
		} else {
			this.activity.findViewById(R.id.ll_vote_button).setVisibility(
					View.GONE);
			this.activity.findViewById(R.id.ll_vote_again).setVisibility(
					View.VISIBLE);

			// The event pairs the item id, stored in the timestamp field, with the activity's
			// current voteChoice stored as count. So voteChoice must still hold the submitted
			// choice when the reply arrives.
			CountHolder countHolder = new CountHolder();
			countHolder.timestamp = this.activity.adrItem.id;
			countHolder.count = this.activity.voteChoice;
			this.activity.postBusEvents(countHolder);
			ToastUtils.showLongToast(this.activity.context,
					"提交成功");
		}
	}
}
