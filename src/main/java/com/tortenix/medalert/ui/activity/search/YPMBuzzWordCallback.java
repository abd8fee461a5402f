/*
 * Supplies hot words to SearchByYPMListActivity. An "ok" reply's data becomes hotWords and is
 * saved to BuzzwordPrefs. A null or failed reply falls back to the words saved earlier.
 * showHotWords runs in every case, after hotWords is set.
 */
package com.tortenix.medalert.ui.activity.search;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BuzzWordEntity;
import com.tortenix.medalert.prefs.BuzzwordPrefs;

class YPMBuzzWordCallback implements ObjectCallback {
	final SearchByYPMListActivity activity;
	YPMBuzzWordCallback(SearchByYPMListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {
		if(result==null){
			activity.hotWords = BuzzwordPrefs
					.getInstance().getBuzzwords();
		}else{
			BuzzWordEntity buzzWordEntity = (BuzzWordEntity) result;

			if (!"ok".equals(buzzWordEntity.rsStatus)) {

				activity.hotWords = BuzzwordPrefs
						.getInstance().getBuzzwords();

			} else {
				activity.hotWords = buzzWordEntity.data;
				BuzzwordPrefs.getInstance().saveBuzzwords(activity.hotWords);
			}
		}
		
		activity.showHotWords();
	}
	
}
