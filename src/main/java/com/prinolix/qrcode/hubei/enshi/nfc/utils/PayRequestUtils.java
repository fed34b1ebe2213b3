package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import android.app.Activity;

import com.google.gson.JsonObject;

import okhttp3.Callback;

/** The checks before paying a top-up (JSON posts; the callback runs off the main thread). */
public class PayRequestUtils {
    private static final String BASE_URL = "http://mobileqrcode.transit.example/pay/";

    /** 验卡：卡号与充值金额（分） */
    public static void requestCheckCard(Activity activity, String cardNo, String amount, Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("cardNo", cardNo);
        body.addProperty("amount", amount);
        QrcodeRequestUtils.post(BASE_URL + "checkCard", body, callback);
    }
}
