/*
 * Carries one contact entry as public string fields, with confirmUserId the only boxed Integer and
 * so the only number that can be null; response status fields come from BaseEntity.
 */
package com.tortenix.medalert.entity;

public class AppFriendlyEntity extends BaseEntity {

    /**
     * Keeps the serialized form stable across builds.
     */
    private static final long serialVersionUID = 1079658725628516612L;

    /** id */
    public String id;

    /** 用户ID */
    public String userId;

    /** 手机号 */
    public String mobilePhone;

    /** 指纹在线ID */
    public String fingerprint;

    /** 状态 */
    public String status;

    /** 拒绝或确认的信息内容 */
    public String confirmContent;

    /** 备注 */
    public String memo;

    /** 添加时间 */
    public String createTime;

    /** 更新时间 */
    public String updateTime;

    /** 已确认查看人 */
    public Integer confirmUserId;

    /** 指纹头像 */
    public String imagePath;

    /** app存在的ID */
    public String appId;
}
