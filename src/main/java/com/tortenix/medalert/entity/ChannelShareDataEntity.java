/*
 * Holds one share record: title, image and link, the sharing user's identity fields and a device
 * token.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ChannelShareDataEntity implements Serializable {

    private static final long serialVersionUID = 754018309003528962L;

    public int id;

    public String shareTokenName;
    public String shareTitle;
    public Long userId;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String sharePicUrl;
    public String shareUrl;
    public String deviceToken;
    public String memo;
    /**
     * Primitive int, so a flag that is never set reads as 0.
     */
    public int deleteFlg;

}
