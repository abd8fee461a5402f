/*
 * Carries a single token string plus the inherited status fields.
 */
package com.tortenix.medalert.entity;

public class DeviceEntity extends BaseEntity {

    private static final long serialVersionUID = -2253343875554378810L;

    public String tokenId;
}
