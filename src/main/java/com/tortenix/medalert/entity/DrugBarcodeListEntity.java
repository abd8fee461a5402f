/*
 * Wraps a list of barcode entries with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class DrugBarcodeListEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 7783955242855773280L;

    public List<DrugBarcodeItemEntity> data;

}
