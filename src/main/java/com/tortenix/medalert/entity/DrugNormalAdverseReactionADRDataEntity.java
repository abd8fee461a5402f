/*
 * Extends the base reaction record with article details (authors, organization, journal, dates and
 * keywords) and with feedback and vote fields. It is not a BaseEntity, so it has no status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class DrugNormalAdverseReactionADRDataEntity extends
        DrugNormalAdverseReactionEntity implements Serializable {
    private static final long serialVersionUID = 7010134597138462976L;
    
    public Integer feedbackType;
    public String authorCn;
    public String organization;
    public String publishDate;
    public String magazineDate;
    public String magazineNameCn;
    public String magazineNameEn;
    public String keywords;
    public int originalMasterId;
    public boolean feedbackFlg;
    public int identifyRate;
    public int voteWarningCount;
    public int voteNormalCount;
}
