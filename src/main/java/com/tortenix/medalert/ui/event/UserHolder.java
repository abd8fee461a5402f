/*
 * Wraps one UserEntity reference so it travels as one object.
 */
package com.tortenix.medalert.ui.event;

import com.tortenix.medalert.entity.UserEntity;

public class UserHolder {
	public UserEntity user;
}
