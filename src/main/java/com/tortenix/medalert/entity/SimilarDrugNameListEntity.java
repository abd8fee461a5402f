/*
 * Serializable response whose data maps each string key to a set of strings, so no value repeats
 * under one key.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class SimilarDrugNameListEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 6635255300614154276L;

    public Map<String, Set<String>> data;
}
