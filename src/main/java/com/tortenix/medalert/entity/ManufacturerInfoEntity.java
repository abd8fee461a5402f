/*
 * Wraps one company record under data with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ManufacturerInfoEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 530983994808576497L;

    public ManufacturerDetailEntity data;
}
