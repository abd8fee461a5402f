/*
 * Holds search results: the matching documents plus two lists of counted field groups, facetField
 * and groupField, which share one type.
 */
package com.tortenix.medalert.entity;

import java.util.List;

public class DrugSearchEntity extends BaseEntity {

    private static final long serialVersionUID = -5033697869237812375L;
    
    public List<DrugSearchSolrDocumentEntity> solrDocumentList;
    public List<DrugSearchFacetFieldEntity> facetField;
    public List<DrugSearchFacetFieldEntity> groupField;

}
