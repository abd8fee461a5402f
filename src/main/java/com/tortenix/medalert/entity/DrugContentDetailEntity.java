/*
 * Holds one content section of a drug record in plain, simple and HTML forms, with its category
 * and drug ids and the attached pictures.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class DrugContentDetailEntity extends BaseEntity {

    private static final long serialVersionUID = -5033697869237812375L;
    
    /**
     * Numeric fields are boxed Longs and may be null.
     */
    public Long createTime;
    public Long drugOriginalHtmlCatgoryId;
    public String contentName;
    public String memo;
    public String contentDetail;
    public Long updateTime;
    public String contentSimple;
    public Long status;
    public Long drugId;
    public Long id;
    public String contentHtml;
    /**
     * 药的所有图片.
     */
    public List<DrugBoxPicEntity> drugBoxPics;


}
