/*
 * Records one user's vote on a reaction entry, with confirmation details, flags and times as boxed
 * Longs, so any of them may be null.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class DrugAdrVoteEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -6060354611265809197L;
    public Long id;
    public Long userId;
    public Long drugNormalAdverseReactionId;
    public Long confirmTrustFlg;
    public Long confirmUserId;
    public Long confirmTime;
    public Long dadrFlg;
    public Long createTime;
    public Long updateTime;
    public String userName;

}
