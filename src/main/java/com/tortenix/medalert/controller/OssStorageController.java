package com.tortenix.medalert.controller;

import android.util.Log;
import android.widget.ProgressBar;

import com.a.a.a.b.b_2;
import com.tortenix.medalert.prefs.NetworkClientHolder;
import com.tortenix.medalert.core.callback.ObjectCallback;

import java.io.FileNotFoundException;

/**
 * 对象存储中对文件的操作
 * 
 */
public class OssStorageController extends ApiClient {
	private b_2 ossClient = null;
	private com.a.a.a.b.c.d ossBucket = null;
	private String bucketName = null;

	/**
	 * 
	 * @param fileType
	 *            用来确定对象存储的仓库
	 */
	public OssStorageController(OssFileType fileType) {
		// A null fileType throws here. AVATAR has no case and falls through to the avatar bucket.
		switch (fileType) {
		case PUBLIC:
			bucketName = getPublicBucket();
			break;
		case DRUGBOX:
			bucketName = getDrugboxBucket();
			break;
		case FRIENDLY:
			bucketName = getFriendlyBucket();
			break;
		default:
			bucketName = getAvatarBucket();
		}
	}

	/**
	 * 根据所提供的Key去OSS上下载文件
	 * 
	 * @param mode
	 *            0：带下载配置及超时进行请求 ； 其他值: 直接进行请求
	 * @return 文件内容，出错时为空字符串
	 */
	public String fetchContent(String key, int mode) {
		// Any failure, including client setup, leaves this empty string, which looks the same as
		// an empty file.
		String content = "";
		try {
			ensureClient();
			com.a.a.a.b.c.e object = ossClient.a(ossBucket, key);
			if (mode == 0)
				content = object.a(dataManager.getOssAccessKey(),
						30);
			else
				content = object.g();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public void resumableUpload(final String key, String localPath,
			final ProgressBar pb, final ObjectCallback callback) {
		Log.d("OSSController", "reqResumableUpload start");
		// This runs outside the try, so setup failures reach the caller.
		ensureClient();
		com.a.a.a.b.c.e object = ossClient.a(ossBucket, key);
		try {
			// If the file is missing, no upload callback is attached and the caller's callback
			// gets null, as on a failed upload.
			object.a(localPath, "raw/binary");
			object.a(new OssUploadCallback(this, callback, pb));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			postCallback(callback, null);
		}
		Log.d("OSSController", "reqResumableUpload end");
	}

	public String fetchContentDefault(String key) {
		return fetchContent(key, 0);
	}

	/**
	 * Binds the client and bucket lazily, and repeats this on every call while ossBucket is still
	 * null.
	 */
	public void ensureClient() {
		if (ossBucket == null) {
			ossClient = NetworkClientHolder.getInstance().getClient();
			ossBucket = ossClient.a(bucketName);
		}
	}
}
