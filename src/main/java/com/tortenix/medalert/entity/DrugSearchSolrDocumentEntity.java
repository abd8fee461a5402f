/*
 * Holds one drug search hit: ids, names, approval number, maker, security level, score, dosage,
 * specifications and picture data. Numeric ids and scores are boxed Doubles, so turning a
 * drugBoxId of 12.0 into a long takes longValue(), which gives 12, and unboxing a null throws. The
 * four picture lists are separate fields, and nothing here ties their lengths together.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class DrugSearchSolrDocumentEntity implements Serializable {

    private static final long serialVersionUID = -5033697869237812375L;
    
    /**
     * id is a string, unlike the Double ids below. publicFlg below is an int, whereas
     * DrugInfoEntity holds it as a boolean.
     */
    public String id;
    /**
     * drugBox ID
     */
    public Double drugBoxId;
    /**
     * sfda ID
     */
    public Double relatedDrugId;


    /**
     * 商品名称.
     */
    public String productNameCn;
    /**
     * 商标 .
     */
    public String tradeName;
    /**
     * 主治
     */
    public String drugIndication ;

    /**
     * 文号
     */
    public String approvalNumber;

    /**
     * 公司
     */
    public String manufacturer;
    /**
     * 密级别
     */
    public Double drugSecurityClassification;
    
    /**
     * 是否公开.
     */
    public int publicFlg;
    
    /**
     * 评分.
     */
    public Double drugScore;
    
    /**
     * 所有图片ID.
     */
    public List<Double> picId;
    
    /**
     * 所有图片存储路径.
     */
    public List<String> picPath;
    
    /**
     * 正反面标志.
     */
    public List<Double>picPositionFlg;
    
    /**
     * 内外盒标志.
     */
    public List<Double>picStorageFlg;
    
    /** 用药信息关联的进口说明书 */
    public Double relatedImportedId;
        
    /** 剂型 */
    public String dosageForm;
    
    /** 规格 */
    public String specifications;
    
    /**
     * 问题总数.
     */
    public Double adrAllCount;
    
    /**
     * 指纹收录产品.
     */
    public String productCategory;

}
