/*
 * Serializable record with an id and three string keys, key1 to key3, all null until they are
 * assigned.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ThirdPartyServiceEntity implements Serializable {
    private static final long serialVersionUID = -7103130298022022232L;

    public Integer id;
    public String key1;
    public String key2;
    public String key3;
}
