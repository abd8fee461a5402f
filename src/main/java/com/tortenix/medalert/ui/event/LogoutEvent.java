/*
 * Empty marker type; HomeFragment resets its phone label on receiving it.
 */
package com.tortenix.medalert.ui.event;

public class LogoutEvent {
}
