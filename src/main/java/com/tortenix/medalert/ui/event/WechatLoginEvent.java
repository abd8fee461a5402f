/*
 * Holds a WeChat SendAuth response, null until a sender assigns it.
 */
package com.tortenix.medalert.ui.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WechatLoginEvent {
    public SendAuth.Resp resp;
}
