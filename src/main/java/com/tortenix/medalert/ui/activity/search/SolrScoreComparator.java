/*
 * Comparator that sorts search documents by drugScore from highest to lowest by comparing b
 * against a. For example, scores 7 and 9 put the 9 first. Both arguments must be
 * DrugSearchSolrDocumentEntity objects with a non-null drugScore.
 */
package com.tortenix.medalert.ui.activity.search;

import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;

import java.util.Comparator;

/**
 * Orders search results by drug score descending for {@link ResultListActivity}.
 *
 */
class SolrScoreComparator implements Comparator {

    private final ResultListActivity activity;

    SolrScoreComparator(ResultListActivity activity) {
        this.activity = activity;
    }

    public int compareByScore(DrugSearchSolrDocumentEntity a,
                              DrugSearchSolrDocumentEntity b) {
        return b.drugScore.compareTo(a.drugScore);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByScore((DrugSearchSolrDocumentEntity) a,
                (DrugSearchSolrDocumentEntity) b);
    }
}
