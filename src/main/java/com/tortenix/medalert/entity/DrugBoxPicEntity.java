/*
 * Describes one stored picture of a drug box: its path, owning box, timestamps and flags, all as
 * primitive longs.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * Display 药箱图片数据.
 * 
 */
public class DrugBoxPicEntity implements Serializable {

    private static final long serialVersionUID = 8423770598313250667L;

    /** ID */
    public long id;

    /** 药箱ID */
    public long drugBoxId;
    /** 更新时间 */
    public long updateTime;
    /** 创建时间 */
    public long createTime;
    /** 图片保存的路径 */
    public String path;
    /** 正反面标志 */
    public long positionFlg;
    
    public long storageFlg;
   
    /** 备注 */
    public String memo;
    /**
     * Primitive, so a flag that is never set reads as 0.
     */
    public long deletedFlg;
}
