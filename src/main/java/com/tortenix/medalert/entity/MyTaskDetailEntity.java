/*
 * Describes one user task: its drug product data, times, content and progress counts.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 用户任务信息
 * 
 */
public class MyTaskDetailEntity implements Serializable {

    private static final long serialVersionUID = -3126281589516151957L;

    /**
     * The numbers below are boxed Doubles or Longs and may be null, and unboxing a null throws
     * NullPointerException. With values present, dividing completeCount 3.0 by allCount 4.0 gives
     * 0.75. onwerUserId is a Double, not an integer type.
     */
    public String id;
    
    /** ID */
    public Double onwerUserId;
    
    /** SFDA ID */
    public String sfdaId;
    
    /** 开始时间 */
    public Long startTime;
    
    /** 状态 */
    public Double status;
    
    /** 任务内容 */
    public String taskContent;
    
    /** 接受时间 */
    public Long acceptTime;
    
    /** 完成时间 */
    public Long completeTime;
    
    /** SFDA通用名称 */
    public String sfdaProductNameCn;
    
    /** SFDA批准文号 */
    public String sfdaApprovalNumber;
    
    /** SFDA商品名称 */
    public String sfdaTradeName;
    
    /** SFDA生产商 */
    public String sfdaManufacturer;
    
    /** SFDA的一些信息 */
    public String sfdaDrugIndication;
    
    /** SFDA个人评分 */
    public Double sfdaDrugScore;
    
    /** SFDA密级别 */
    public Double sfdaDrugSecurityClassification;
    
    /** 关联的生物医药 */
    public Double sfdaRelatedDrugId;
    
    /** 领取的生物医药概数 */
    public Double allCount;
    
    /** 完成的数量 */
    public Double completeCount;
    
    /** 报出的Adr */
    public Double dadrReportCount;
    
    /** 类别 */
    public String sfdaProductCategory;
}
