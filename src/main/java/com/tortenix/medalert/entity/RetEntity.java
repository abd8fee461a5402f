/*
 * Carries a status string.
 */
package com.tortenix.medalert.entity;

public class RetEntity extends BaseEntity {

    private static final long serialVersionUID = -7795739173813670007L;

    /**
     * Hides BaseEntity.rsStatus, so access through a BaseEntity reference reads the other field.
     */
    public String rsStatus;
}
