/*
 * Wraps one points record under data with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 用户积分信息
 * 
 */
public class MyPointEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -1345367326219373044L;

    public MyPointDetailEntity data;
}
