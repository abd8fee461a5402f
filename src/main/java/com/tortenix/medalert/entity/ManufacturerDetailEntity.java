/*
 * Describes one company: registered capital, region, name, English name, stock name and code, and
 * memo. publicDate and createDate are primitive longs and read 0 when they are never set.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ManufacturerDetailEntity  implements Serializable {

    private static final long serialVersionUID = -6029307192285431666L;

    /** 
     * 公司注册资金
     */
    public String registerCapital;
    /** 
     * 公司区域
     */
    public String region;
    /** 
     * 公开日期
     */
    public long publicDate;
    /** 
     * 公司名称
     */
    public String name;
    /** 
     * 股份名称
     */
    public String stockName;
    public String memo;
    public long createDate;
    public String companyNameEn;
    /** 
     *股份编码 
     */
    public String stockNo;


}
