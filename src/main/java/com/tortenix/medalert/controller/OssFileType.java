package com.tortenix.medalert.controller;

/**
 * 根据不同的文件类型来区别不同的Bucket
 * 
 */
public enum OssFileType {
	/**
	 * AVATAR has no case in the OssStorageController switch, so it gets the default, the avatar bucket.
	 */
	AVATAR, DRUGBOX, FRIENDLY, PUBLIC
}
