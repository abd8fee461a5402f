/*
 * Carries a nullable count and a nullable timestamp as one object.
 */
package com.tortenix.medalert.ui.event;

public class CountHolder {
	public Integer count;
	public Long timestamp;
}
