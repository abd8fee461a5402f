/*
 * Holds one manual section: title, category id, source link, content text and sfdaId, with the ids
 * as primitive ints.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ManualItemEntity implements Serializable {

    private static final long serialVersionUID = -2262840425429005421L;

    public int id;

    /** 标题 */
    public String contentName;

    /** 有分类标逐 */
    public int drugOriginalHtmlCatgoryId;
    /** 来源 */
    public String fromUrl;
    /** 内容 */
    public String contentDetail;
    
    public int sfdaId;
}
