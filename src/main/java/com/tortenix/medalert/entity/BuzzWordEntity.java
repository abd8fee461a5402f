/*
 * Holds a plain list of strings alongside the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class BuzzWordEntity extends BaseEntity {

    private static final long serialVersionUID = 4362670860840137080L;

    public List<String> data;
}
