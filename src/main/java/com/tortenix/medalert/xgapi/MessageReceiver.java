package com.tortenix.medalert.xgapi;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tortenix.medalert.util.Logger;

/**
 * The receiver defined in this class is used for receiving message
 * or notification from controll panel and some operation result of SDK.
 * 
 * The function names and return value types of this class can't be modified.
 */
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Tag callbacks log only their own name; the tag name and error code go unrecorded.
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Logger.log("MessageReceiver", "onDeleteTagResult");
	}

	// 通知被点击时，回调该方法
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
		Logger.log("MessageReceiver", "onNotifactionClickedResult");

	}

	// 通知弹出时，回调该方法
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
		Logger.log("MessageReceiver", "onNotifactionShowedResult");

	}

	// 对应账号或设备注册结果回调
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
		// errorCode and result are not read, so a failed registration logs the same line as a
		// successful one.
		Logger.log("MessageReceiver", "onRegisterResult");
	}

	// 设置标签结果回调
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Logger.log("MessageReceiver", "onSetTagResult");
	}

	// 透传消息
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// The message payload is not read, so a pass-through message leaves only this log line.
		Logger.log("MessageReceiver", "onTextMessage");
	}

	// 反注册时，回调该方法
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Logger.log("MessageReceiver", "onUnregisterResult");
	}
}
