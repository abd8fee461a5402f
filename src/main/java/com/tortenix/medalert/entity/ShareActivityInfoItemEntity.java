/*
 * Serializable record of one share activity entry: the linked content and picture, the share title
 * and text, the owning user, a start and end date, a prize id, activity and delete flags, and
 * create and update times, all as nullable public fields.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ShareActivityInfoItemEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable for as long as the value is left
     * unchanged.
     */
    private static final long serialVersionUID = 8050693221676824449L;

    public Integer id;
    public String title;            // 标题
    public String contentUrl;       // 内容URL
    public String picUrl;           // 图片URL
    public String shareTitle;       // 分享标题
    public String shareSummary;     // 分享文字
    public String memo;             // 备注
    public Integer userId;          // 用户ID
    public String userName;         // 用户名称
    public Long startDate;          // 开始日期
    public Long endDate;            // 结束日期
    public Integer luckyId;         // 奖品ID
    public Integer activityFlg;     // 是否参与活动
    public Integer deleteFlg;       // 删除标记
    public Long createTime;         // 创建时间
    public Long updateTime;         // 更新时间
}
