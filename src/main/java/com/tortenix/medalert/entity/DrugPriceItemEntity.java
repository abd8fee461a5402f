/*
 * Holds one market price entry. The price is a string, so any arithmetic needs it parsed first.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 市场价格
 * 
 */
public class DrugPriceItemEntity implements Serializable {
    private static final long serialVersionUID = 4561515720665232648L;

    public int id;

    public String originalName;

    public String price;

    public int sfdaId;

    public int originalMasterId;

}
