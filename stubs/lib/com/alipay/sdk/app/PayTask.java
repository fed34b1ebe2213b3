/*
 * Stand-in for the Alipay SDK's pay task: runs on the caller's (background) thread and answers
 * {resultStatus: "9000" paid, "6001" cancelled}; orderStr is "orderNo=...&amount=..." from the server.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import paystand.PayProvider;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderStr, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayProvider.pay(PayProvider.param(orderStr, "orderNo")) ? "9000" : "6001");
        return result;
    }
}
