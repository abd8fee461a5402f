/*
 * Carries one nullable Long timestamp wrapped as a single object.
 */
package com.tortenix.medalert.ui.event;

public class TimestampHolder {
	public Long timestamp;
}
