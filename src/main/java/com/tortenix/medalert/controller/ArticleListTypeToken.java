/*
 * Gson type token capturing ArticleListEntity, so getType() tells a request to parse its response
 * into that entity.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.ArticleListEntity;

class ArticleListTypeToken extends TypeToken<ArticleListEntity> {
    final ArticleController owner;

    ArticleListTypeToken(final ArticleController owner) {
        this.owner = owner;
    }
}
