/*
 * Returns a user id and name, both strings, along with the inherited status.
 */
package com.tortenix.medalert.entity;

public class LoginEntity extends BaseEntity {

    private static final long serialVersionUID = 5922728656181598785L;

    public String userId;
    public String userName;
    
}
