/*
 * Empty marker type; only its class carries any meaning.
 */
package com.tortenix.medalert.ui.event;

public class HideEvent {}
