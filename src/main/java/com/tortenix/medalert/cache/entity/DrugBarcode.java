/*
 * Plain holder mapping one drug_barcode row's columns to public fields.
 */
package com.tortenix.medalert.cache.entity;

public class DrugBarcode {

    public int rowId;
    public Integer sfdaId;
    public String approvalNumber;
    public String barcode;
    public String picPath;
}
