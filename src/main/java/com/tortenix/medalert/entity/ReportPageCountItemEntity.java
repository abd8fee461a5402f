/*
 * Holds the report counts of one type for today, yesterday and overall, plus times and a memo. All
 * numbers are boxed and may be null.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 举报信息
 * 
 */
public class ReportPageCountItemEntity implements Serializable {
    private static final long serialVersionUID = 1695518816945052956L;

    public Integer id;

    /** 当前类型 */
    public Integer type;

    /** 今天的数量 */
    public Integer todayCount;
    /** 昨天的数量 */
    public Integer yesterdayCount;
    /** 所有的数量 */
    public Integer allCount;

    /** 更新时间 */
    public Long updateTime;
    /** 备注 */
    public String memo;
    /** the creating time. */
    public Long createTime;


}
