/*
 * Returns a single drug box id, boxed so that it can be null.
 */
package com.tortenix.medalert.entity;

public class DrugBoxEntity extends BaseEntity {

    private static final long serialVersionUID = -5570176705680021060L;

    /** 用药箱的ID */
    public Integer drugBoxId;

}
