/*
 * Pairs a list of article entries with the response status fields inherited from BaseEntity.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 文章列表
 * 
 */
public class ArticleListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 4163979889233320495L;

    /** 列表对象 */
    public List<ArticleItemEntity> data;
}
