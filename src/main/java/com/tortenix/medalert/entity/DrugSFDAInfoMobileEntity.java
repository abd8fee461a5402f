/*
 * Describes one registered drug product as strings: names, approval number, dosage form, trade
 * name, maker, specifications, codes and a related drug id.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class DrugSFDAInfoMobileEntity extends BaseEntity implements
        Serializable {
    private static final long serialVersionUID = 8188083614999023016L;
    public String id;
    public String productNameCn;
    public String productNameEn;
    public String approvalNumber;
    public String dosageForm;
    public String tradeName;
    public String manufacturer;
    public String manufacturerAddress;
    public String specifications;
    public String eleccode;
    public String barCode;
    /**
     * Primitive boolean, so it reads false unless it is set.
     */
    public boolean picExistFlg;
    public String relatedDrugId;
}
