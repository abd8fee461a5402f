/*
 * Serializable response whose data field holds the list of share activity entries, next to
 * whatever BaseEntity adds.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class ShareActivityInfoListEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -5065352533138056569L;

    public List<ShareActivityInfoItemEntity> data;
}
