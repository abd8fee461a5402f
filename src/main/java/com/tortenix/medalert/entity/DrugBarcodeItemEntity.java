/*
 * Links a barcode string to an sfdaId. ownerUserId is an Integer that can be null, while the other
 * numbers are primitive ints.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class DrugBarcodeItemEntity implements Serializable {
    private static final long serialVersionUID = 5601586236854422745L;
    public int id;
    public int sfdaId;
    public String barCode;
    public int deleteFlg;
    public String userName;
    public Integer ownerUserId;

}
