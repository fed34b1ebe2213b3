/* Stand-in for the WeChat SDK's API factory. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import paystand.PayProvider;

/**
 * Ignores context and appId; the result comes straight to the given handler, not through WeChat's
 * callback activity.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(final PayReq req, final IWXAPIEventHandler handler) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResp resp = new BaseResp();
                        resp.errCode = PayProvider.pay(req.prepayId) ? 0 : -2;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onResp(resp);
                            }
                        });
                    }
                }).start();
                return true;
            }
        };
    }
}
