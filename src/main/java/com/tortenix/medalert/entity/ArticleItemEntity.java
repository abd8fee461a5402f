/*
 * Describes one article list entry: links, title, source, visit count and sharing text. It has no
 * status fields because it does not extend BaseEntity.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 文章列表
 * 
 */
public class ArticleItemEntity implements Serializable {

    private static final long serialVersionUID = 6604799843848543295L;
    public int id;
    public String picUrl;
    public String appUrl;
    public String articleUrl;
    public long publishDate;
    public String title;
    public String fromName;
    public int visits;
    public String version;
    public String titleLevel;
    public String shareTitle;
    public String shareSummary;
}
