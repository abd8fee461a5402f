/*
 * Wraps one WeChat SendAuth.Resp result in a single public field.
 */
package com.tortenix.medalert.ui.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WechatAuthResultEvent {
	public SendAuth.Resp resp;
}
