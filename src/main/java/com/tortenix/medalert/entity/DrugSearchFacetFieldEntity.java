/*
 * Names one field and holds a count and per-value counts. The defaults are empty values rather
 * than null.
 */
package com.tortenix.medalert.entity;

import java.util.HashMap;

public class DrugSearchFacetFieldEntity  {

    public String name = "";
    public int count = 0;

    public HashMap<String, Long> detail = new HashMap<String, Long>();

}
