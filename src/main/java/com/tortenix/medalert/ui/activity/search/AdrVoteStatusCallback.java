/*
 * Decides from the vote-status reply which part of the voting area of AdrDetailActivity is
 * visible: the ll_vote container, the ll_vote_button panel inside it, or the ll_vote_again panel.
 * A null reply only shows a toast and leaves visibility unchanged.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugAdrUserVoteEntity;
import com.tortenix.medalert.entity.ErrInfoEntity;
import com.tortenix.medalert.util.ToastUtils;

class AdrVoteStatusCallback implements ObjectCallback {
	final AdrDetailActivity activity;
	AdrVoteStatusCallback(AdrDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(result == null){
			ToastUtils.showLongToast(this.activity.context, this.activity
					.getString(R.string.common_neterror));
			return;
		}
		
		
		DrugAdrUserVoteEntity resultEntity = (DrugAdrUserVoteEntity) result;
		if (!"ok".equals(resultEntity.rsStatus)) {

			ErrInfoEntity errInfo = resultEntity.errInfo;
			// An error with code "510" keeps the voting area visible but shows the vote-again
			// panel in place of the buttons. Any other error, including one with no errInfo, hides
			// the whole area.
			if (errInfo != null && "510".equals(errInfo.errCode)) {

				this.activity.findViewById(R.id.ll_vote)
						.setVisibility(View.VISIBLE);
				this.activity.findViewById(R.id.ll_vote_button).setVisibility(
						View.GONE);
				this.activity.findViewById(R.id.ll_vote_again).setVisibility(
						View.VISIBLE);
			} else {
				this.activity.findViewById(R.id.ll_vote).setVisibility(
						View.GONE);
			}
		} else {
			// An "ok" status shows the container with the vote buttons and hides the vote-again
			// panel, the same state AdrVoteAgainCallback sets.
			this.activity.findViewById(R.id.ll_vote).setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.ll_vote_button).setVisibility(
					View.VISIBLE);
			this.activity.findViewById(R.id.ll_vote_again).setVisibility(
					View.GONE);
		}
	
	}
}
