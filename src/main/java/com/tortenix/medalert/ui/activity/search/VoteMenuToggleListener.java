/*
 * Forwards a click on whatever view it is set on to the voteMenu of the AdrDetailActivity it was
 * given.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

class VoteMenuToggleListener implements View.OnClickListener {
	final AdrDetailActivity activity;
	VoteMenuToggleListener(AdrDetailActivity activity){
		this.activity =activity;
	}
	
	@Override
	public void onClick(View v) {
		// Each click toggles the vote menu open or closed.
		this.activity.voteMenu.toggle();
	}
	
}
