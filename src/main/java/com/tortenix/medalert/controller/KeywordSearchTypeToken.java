/*
 * Gson TypeToken subclass for KeywordListEntity; reqDtKeywordSearchKey passes its getType() to
 * request.setType before the request is queued.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.KeywordListEntity;

class KeywordSearchTypeToken extends TypeToken<KeywordListEntity> {
	final KeywordController controller;

	KeywordSearchTypeToken(KeywordController keywordController) {
		controller = keywordController;
	}
}
