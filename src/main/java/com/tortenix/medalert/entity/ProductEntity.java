/*
 * Adds no fields, so it carries only the inherited status, error and code.
 */
package com.tortenix.medalert.entity;

public class ProductEntity extends BaseEntity {

    private static final long serialVersionUID = 5480425201987991420L;
}
