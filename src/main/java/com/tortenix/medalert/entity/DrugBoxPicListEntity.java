/*
 * Describes one drug box entry: its pictures, owner and approver ids, status, drug name, approval
 * number, barcode and signature code.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class DrugBoxPicListEntity extends BaseEntity {

    private static final long serialVersionUID = 3250008884909782987L;

    public List<DrugBoxPicEntity> boxPics;
    
    /**
     * The id is a string here, while DrugBoxPicEntity refers to boxes by a long drugBoxId.
     */
    public String id;

    /** 用药人的ID */
    public String ownerUserId;

    /** 医生的ID */
    public String approvalUserId;

    /** 用药人的状态 */
    public String status;

    /** 生成时间 */
    public long createTime;

    /** 药名 */
    public String commonName;

    /** 文号 */
    public String approvalNumber;

    /** 标签 */
    public String barCode;
    public String barStatus;
    /** 电子签名 */
    public String elecCode;

}
