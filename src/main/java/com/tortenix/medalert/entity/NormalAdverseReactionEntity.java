/*
 * Holds one published article record: titles, summary and its original text, keywords, journal,
 * string dates, authors, classifications, foundation and a context index.
 */
package com.tortenix.medalert.entity;

/**
 * Unlike most classes here, it neither extends BaseEntity nor implements Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
public class NormalAdverseReactionEntity {

    public Long id;

    public Long originalMasterId;

    public String title;

    public String summary;

    public String summaryOriginal;

    public String keyWords;

    public String magazineNameCn;

    public String magazineDate;

    public String fromUrl;

    public String organization;

    public String authorCn;

    public String authorEn;

    public String standardClassification;

    public String functionStandardClassification;

    public String foundation;
    
    public String publishDate;

    public String receivedMagazineDate;

    public String acceptMagazineDate;

    public String modifyMagazineDate;
    
    public Long createTime;

    public Long updateTime;

    public String contextIndex;

}
