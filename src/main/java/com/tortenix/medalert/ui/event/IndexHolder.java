/*
 * Carries one int index, which is zero until it is assigned.
 */
package com.tortenix.medalert.ui.event;

public class IndexHolder {
	public int index;
}
