/*
 * Wraps a list of the user's correction entries with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackMyCorrectionListDataEntity extends BaseEntity implements Serializable{
    private static final long serialVersionUID = 2676056806539333924L;
    public List<FeedbackMyCorrectionListItemEntity> data;

}
