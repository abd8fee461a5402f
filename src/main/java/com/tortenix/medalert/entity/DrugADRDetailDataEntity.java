/*
 * Describes one published article: title, authors, organization, keywords, summary, source link,
 * journal names and dates, with the dates kept as strings.
 */
package com.tortenix.medalert.entity;

public class DrugADRDetailDataEntity extends BaseEntity {

    private static final long serialVersionUID = -22533438554378810L;
    public int id;
    public String title;
    public String authorCn;
    public String organization;
    public String keyWords;
    public String summary;
    public String fromUrl;
    public String magazineNameCn;
    public String magazineNameEn;
    public String magazineDate;
    public String publishDate;
    public int originalMasterId;

}
