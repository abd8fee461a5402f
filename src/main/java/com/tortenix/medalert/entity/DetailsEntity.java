/*
 * Holds a month string and a two-element count array, which a new instance fills with zeros
 * instead of leaving null.
 */
package com.tortenix.medalert.entity;

public class DetailsEntity extends BaseEntity {

    private static final long serialVersionUID = -3513290696799856276L;

    /** MM 月份 */
    public String month;
    
    /** 本月数据 */
    public int[] count= new int[2];

}
