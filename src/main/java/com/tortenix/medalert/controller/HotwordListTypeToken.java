/*
 * Gson TypeToken subclass for BuzzWordEntity; reqDtHotwordList passes its getType() to
 * request.setType before queueing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.BuzzWordEntity;

class HotwordListTypeToken extends TypeToken<BuzzWordEntity> {
	final KeywordController controller;

	HotwordListTypeToken(KeywordController keywordController) {
		controller = keywordController;
	}
}
