/* Stand-in for the UMS unified pay plugin: pays payData's orderNo; the listener hears on the main thread. */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import paystand.PayProvider;

public class UnifyPayPlugin {
    private UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin();
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(final UnifyPayRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String orderNo;
                try {
                    // Only orderNo is read and payChannel is ignored, unlike the real plugin,
                    // which uses the channel to choose the paying app.
                    orderNo = new JSONObject(request.payData).optString("orderNo");
                } catch (JSONException e) {
                    orderNo = "";
                }
                final boolean paid = PayProvider.pay(orderNo);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(paid ? "0000" : "1000", paid ? "支付成功" : "用户取消");
                    }
                });
            }
        }).start();
    }
}
