/*
 * Fills home.hotwords from a buzzword reply, saving a good list to BuzzwordPrefs and reading the
 * saved list back when the reply is null or not "ok". Either way currentIndex is set to -1 before
 * refreshBuzzWords runs.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BuzzWordEntity;
import com.tortenix.medalert.prefs.BuzzwordPrefs;

class BuzzWordCallback implements ObjectCallback {

	final HomeFragment home;

	BuzzWordCallback(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onResult(Object object) {
		if (object == null) {
			//如果请求都没返回，试着在缓存里取
			home.hotwords = BuzzwordPrefs.getInstance().getBuzzwords();
		} else {
			BuzzWordEntity entity = (BuzzWordEntity)object;
			if ("ok".equals(entity.rsStatus)) {
				home.hotwords = entity.data;
				BuzzwordPrefs.getInstance().saveBuzzwords(home.hotwords);
			} else {
				//如果请求失败，试着在缓存里取
				home.hotwords = BuzzwordPrefs.getInstance().getBuzzwords();
			}
		}
		home.currentIndex = -1;
		home.refreshBuzzWords();
	}

}
