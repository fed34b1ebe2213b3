/* Stand-in for the WeChat SDK's response: errCode 0 paid, -2 cancelled by the user. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
