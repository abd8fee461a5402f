/*
 * Describes one correction entry: drug ids and names, article title, date, keywords and summary,
 * confirmation text and flag, times, mobile number and status.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class FeedbackMyCorrectionListItemEntity implements Serializable{
    private static final long serialVersionUID = -7928918276811840272L;
    public Long id;
    public Long sfdaId;
    public Long userId;
    public Long dadrId;
    public String productNameCn;
    public String approvalNumber;
    public String tradeName;
    public String title;
    public String publishDate;
    public String keyWords;
    public String summary;
    public String confirmContent;
    public String memo;
    /**
     * confirmFlg is a string here, while DrugNormalAdverseReactionEntity keeps it as a Long.
     */
    public String confirmFlg;
    public Long createTime;
    public Long updateTime;
    public String userMobile;
    public String status;
    public Long adrId;
    public Long notConfirmedCount;

}
