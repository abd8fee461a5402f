/*
 * Wraps one vote record under data; the vote class itself also extends BaseEntity.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class DrugAdrUserVoteEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 6277713167669972432L;
    public DrugAdrVoteEntity data;

}
