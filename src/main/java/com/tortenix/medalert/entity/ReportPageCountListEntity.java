/*
 * Wraps a list of per-type report counts with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 举报信息
 * 
 */
public class ReportPageCountListEntity extends BaseEntity implements
        Serializable {
    private static final long serialVersionUID = -2603242032860518526L;

    /** 列表对象 */
    public List<ReportPageCountItemEntity> data;

}
