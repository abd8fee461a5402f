/*
 * Wraps a list of titled count series with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class DrugADRDrawDataEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -5294623798193330813L;
    public List<DrugADRDrawItemEntity> data;
}
