/*
 * Carries a WeChat SDK SendAuth response in one public field.
 */
package com.tortenix.medalert.ui.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WechatAuthEvent {
    public SendAuth.Resp resp;
}
