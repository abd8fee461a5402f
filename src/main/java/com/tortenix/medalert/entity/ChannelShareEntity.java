/*
 * Wraps a single share record, not a list, with the inherited status fields.
 */
package com.tortenix.medalert.entity;

public class ChannelShareEntity extends BaseEntity {

    private static final long serialVersionUID = 7576830604748843387L;

    public ChannelShareDataEntity data;
}
