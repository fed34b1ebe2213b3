/* Stand-in for the UMS unified pay request: payData is the server's payParam as JSON. */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public static final String CHANNEL_ALIPAY = "02";
    public String payChannel;
    public String payData;
}
