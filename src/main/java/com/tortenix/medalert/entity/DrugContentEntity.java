/*
 * Wraps the list of content sections for a drug with the inherited status fields.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class DrugContentEntity extends BaseEntity {

    private static final long serialVersionUID = -5033697869237812375L;
    
    public List<DrugContentDetailEntity> drugContentDetails;

}
