/*
 * Collects the summary of one drug: approval numbers, company and names with their simplified
 * forms, barcode, pictures, collection flag and score. publicFlg and drugCollectionFlg are
 * primitives and default to false and 0. securityClassification and score are boxed Longs that can
 * be null, so unboxing them needs a null check.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Drug information class.
 * 
 */
public class DrugInfoEntity extends BaseEntity implements Serializable{

    /**
     * Serialization version; keep it fixed so that stored instances still load.
     */
    private static final long serialVersionUID = -6105199565274392110L;

    /** 简单的文号 */
    public String fromApprovalNumber;
    
    /** 密级别 */
    public Long securityClassification;
    
    /**
     * 公开性标志.
     */
    public boolean publicFlg;

    /**
     * 公司.
     */
    public String company;

    /**
     * 简单的公司名.
     */
    public List<String> simpleCompany;

    /**
     * 商品名.
     */
    public String goodsName;

    /**
     * 通用名.
     */
    public String commonName;
    
    /**
     * 简单通用名.
     */
    public String simpleCommonName;

    /**
     * 批准文号.
     */
    public String approvalNumber;

    /**
     * 标签.
     */
    public String barCode;
    
    /**
     * 所有药的图片.
     */
    public List<DrugBoxPicEntity> drugBoxPics;
    
    /**
     * 是否收藏此药.
     */
    public int drugCollectionFlg;
    
    /**
     * 评分.
     */
    public Long score;
}
