/*
 * Holds favorites as search documents plus a separate list of Integer sfda ids; nothing here ties
 * the two lists together.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;
import java.util.List;

public class MyFavoriteItemEntity implements Serializable {

    private static final long serialVersionUID = 7661977995537635050L;

    /**
     * 我的收藏列表
     */
    public List<DrugSearchSolrDocumentEntity> solrDocumentList;

    /**
     * sfda id列表.
     */
    public List<Integer> sfdaIdList;

}
