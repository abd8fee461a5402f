/*
 * Holds search documents as untyped string-keyed maps rather than as typed document entries.
 */
package com.tortenix.medalert.entity;

import java.util.HashMap;
import java.util.List;

public class KeywordListEntity extends BaseEntity {

    private static final long serialVersionUID = 292119959848860521L;

    public List<HashMap<String, Object>> solrDocumentList;
}
