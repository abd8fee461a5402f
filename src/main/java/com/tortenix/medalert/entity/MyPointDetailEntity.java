/*
 * Holds a user's experience and score, the unconfirmed parts of each, and a bad record count, all
 * as primitive ints.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * 用户积分信息
 * 
 */
public class MyPointDetailEntity implements Serializable {

    private static final long serialVersionUID = 387806339478443254L;

    public int experience;

    public int score;

    public int notConfirmScore;
    public int notConfirmExperience;

    public int badRecordCount;

}
