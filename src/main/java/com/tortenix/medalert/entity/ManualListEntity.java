/*
 * Wraps the list of manual sections with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 说明书目录页
 * 
 */
public class ManualListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -1536780549985043165L;

    /** 列表对象 */
    public List<ManualItemEntity> data;
}
