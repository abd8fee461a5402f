/*
 * Groups drug info entries into lists under string keys, unlike DrugSFDAInfoListEntity, which
 * holds one flat list.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * SFDA信息列表
 * 
 */
public class DrugSFDAInfo2ListEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -1102950666971063644L;

    /** 药的列表 */
    public Map<String, List<DrugSFDAInfoMobileEntity>> data;

}
