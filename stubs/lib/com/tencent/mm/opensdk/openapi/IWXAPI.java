/* Stand-in for the WeChat SDK's API object. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    /** pays req.prepayId (the order the server made); the response reaches handler on the main thread */
    boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}
