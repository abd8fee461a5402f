/*
 * Handles the reply to a request that reopens voting on the current item of AdrDetailActivity. On
 * an "ok" reply it brings back the vote buttons and hides the vote-again panel. It then posts a
 * TimestampHolder on the activity's bus and shows a success toast. Null or failed replies only
 * show a toast.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.ui.event.TimestampHolder;
import com.tortenix.medalert.util.ToastUtils;

class AdrVoteAgainCallback implements ObjectCallback {
	final AdrDetailActivity activity;
	AdrVoteAgainCallback(AdrDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(result == null){
			ToastUtils.showLongToast(
					this.activity.context,
					this.activity.getString(R.string.common_neterror));
			return;
		}
		BaseEntity resultEntity = (BaseEntity) result;
		if (!"ok".equals(resultEntity.rsStatus)) {
			ToastUtils.showLongToast(
					this.activity.context, resultEntity.errInfo.errMessage);
		} else {
			this.activity.findViewById(R.id.ll_vote_button).setVisibility(
					View.VISIBLE);
			this.activity.findViewById(R.id.ll_vote_again).setVisibility(
					View.GONE);

			TimestampHolder timestampHolder = new TimestampHolder();
			// The event carries adrItem.id in its timestamp field, the same id
			// AdrVoteSubmitCallback puts into its CountHolder.
			timestampHolder.timestamp = this.activity.adrItem.id;
			this.activity.postBusEvents(timestampHolder);
			ToastUtils.showLongToast(
					this.activity.context,
					"提交成功");
		}
	}
}
