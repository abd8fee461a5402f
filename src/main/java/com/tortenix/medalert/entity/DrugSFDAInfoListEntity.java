/*
 * Holds a flat list of drug info entries with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * SFDA信息列表
 * 
 */
public class DrugSFDAInfoListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -7124206459719579352L;

    /** 药的列表 */
    public List<DrugSFDAInfoMobileEntity> data;

}
