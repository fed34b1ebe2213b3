/*
 * Builds a JSON body for each call and enqueues it on one shared client with the server
 * interceptor. Each method therefore returns at once, and the answer arrives in the OkHttp
 * callback. The package-private post is also the sender that PayRequestUtils uses.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.valteren.whpe.qrcode.ServerSetting;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The top-up parameters: card types and amounts (JSON posts; the callback runs off the main thread). */
public class QrcodeRequestUtils {
    private static final String BASE_URL = "http://mobileqrcode.transit.example/qrcode/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerSetting.interceptor).build();

    /** 充值金额（二维码参数 cardAmount） */
    public static void requestPayYJAcount(Activity activity, String paramVersion, Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("paramVersion", paramVersion);
        post(BASE_URL + "getQrcodeParams", body, callback);
    }

    /** 可充值的卡类型 */
    public static void requestCardType(Activity activity, Callback callback) {
        // An empty JSON object is still sent as the body, "{}".
        post(BASE_URL + "getCardType", new JsonObject(), callback);
    }

    public static Object parseAllInfo(Context context, String json, Object bean) {
        return JsonComomUtils.parseAllInfo(json, bean);
    }

    static void post(String url, JsonObject body, Callback callback) {
        // enqueue runs the callback on an OkHttp worker thread, so any UI work in it must be moved
        // to the main thread.
        CLIENT.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build())
                .enqueue(callback);
    }
}
