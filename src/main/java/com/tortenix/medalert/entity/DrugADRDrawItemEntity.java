/*
 * Pairs a title with a list of Long values; the elements are boxed and so may be null.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class DrugADRDrawItemEntity implements Serializable {

    private static final long serialVersionUID = 5855058195117848549L;
    public String title;
    public List<Long> count;
}
