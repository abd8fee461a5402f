/*
 * Empty marker type whose instances carry meaning only by class.
 */
package com.tortenix.medalert.ui.event;

public class ClearEvent {
}
