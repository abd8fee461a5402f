/*
 * Groups reaction ids into six categories, each given as a count next to its id list. adrInfo maps
 * string keys to full reaction records.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DrugADRDataEntity extends BaseEntity implements Serializable{
    private static final long serialVersionUID = -5392287560600858705L;
    /**
     * Nothing here keeps a count equal to the size of its list; both hold whatever is assigned to
     * them.
     */
    public Long allADRCount;
    public List<Long> allADRIds;
    public Long warningADRCount;
    public List<Long> warningADRIds;
    public Long precisionADRCount;
    public List<Long> precisionADRIds;
    public Long inOneYearADRCount;
    public List<Long> inOneYearADRIds;
    public Long inThreeYearADRCount;
    public List<Long> inThreeYearADRIds;
    public Long normalADRCount;
    public List<Long> normalADRIds;
    public Map<String, DrugNormalAdverseReactionADRDataEntity> adrInfo;
}
