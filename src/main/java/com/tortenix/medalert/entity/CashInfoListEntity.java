/*
 * Wraps a list of withdrawal records with the status fields inherited from BaseEntity, and adds
 * nothing else.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提现信息
 * 
 */
public class CashInfoListEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -1900379367985047041L;

    /** 列表对象 */
    public List<CashInfoDetailEntity> data;

}
