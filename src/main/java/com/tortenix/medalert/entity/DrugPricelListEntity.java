/*
 * Wraps a list of price entries with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 市场价格
 * 
 */
public class DrugPricelListEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -6357197927909524597L;

    /** 药的列表 */
    public List<DrugPriceItemEntity> data;

}
