/*
 * Wraps one favorites object, not a list, with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class MyFavoriteListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -166831317260023936L;

    public MyFavoriteItemEntity data;
}
