/*
 * Holds one link between a drug and a reaction entry, with its type, level, text, confirmation
 * data, category ids and times.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class DrugNormalAdverseReactionEntity implements Serializable {
    private static final long serialVersionUID = -8881630800441708646L;
    public Long id;
    public Long drugId;
    public Long normalAdverseReactionId;
    public Long adrType;
    public Long adrLevel;

    public String title;
    public String summary;
    public String memo;
    public Long confirmFlg;
    public Long confirmTime;
    public Long confirmUserId;

    public String fromUrl;
    public Long drugCatgoryMasterId;
    public Long pharmacoLogicMasterId;

    public Long createTime;
    public Long updateTime;

    /**
     * The display time comes both as a Long stamp and as a ready string; nothing here keeps the
     * two in step.
     */
    public Long displayDateTimeStamp;
    public String displayDateTime;

}
