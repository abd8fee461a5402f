// Stand-in for the WeChat open SDK's BaseResp (errCode 0 = success).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;
}
