/*
 * Wraps a list of drug box entries, each holding its own picture list.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class DrugBoxMyPicListEntity extends BaseEntity {

    private static final long serialVersionUID = 3250008884909782987L;

    public List<DrugBoxPicListEntity> data;
}
