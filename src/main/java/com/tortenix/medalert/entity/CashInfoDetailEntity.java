/*
 * Describes one withdrawal record with payment account, points, experience, status and amount. All
 * counts are primitive ints, while applyTime is a Long that can be null.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 提现信息
 * 
 */
public class CashInfoDetailEntity implements Serializable{
    private static final long serialVersionUID = -4679116006951291747L;

    public int id;

    public int payType;
    
    public String payAccount;
    
    public String payName;
    
    public String memo;

    public int experience;

    public int point;

    public int status;
    
    public int money;
    
    public Long applyTime;
}
