/*
 * Empty marker type with no fields, recognised only by its class.
 */
package com.tortenix.medalert.ui.event;

public class NoticeEvent {
}
