/*
 * Empty marker type; HomeFragment refreshes its phone label on receiving it.
 */
package com.tortenix.medalert.ui.event;

public class LoginSuccessEvent {
}
