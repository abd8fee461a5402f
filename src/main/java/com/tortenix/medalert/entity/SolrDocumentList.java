/*
 * Hit count, start offset and optional maximum score; the counts start at zero and the score at
 * null.
 */
package com.tortenix.medalert.entity;

public class SolrDocumentList {

	public long numFound = 0;
	public long start = 0;
	public Float maxScore = null;
}
