/*
 * Supplies the status string, error detail and numeric code shared by every response class that
 * extends it.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

/**
 * Base class for Entity classes.
 * 
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 4023150781253234164L;

    public String rsStatus;

    public ErrInfoEntity errInfo;
    
    public int code;
}
