/*
 * Wraps a list of contact entries together with the response status fields inherited from
 * BaseEntity.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class AppFriendlyListEntity extends BaseEntity {

    private static final long serialVersionUID = 1079658725628516612L;

    /** 获取更新的通讯录信息 */
    public List<AppFriendlyEntity> appFriendlyList;

}
