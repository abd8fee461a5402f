/*
 * Empty marker type; HomeFragment refreshes the masked phone label on it.
 */
package com.tortenix.medalert.ui.event;

public class UserInfoChangedEvent {
}
