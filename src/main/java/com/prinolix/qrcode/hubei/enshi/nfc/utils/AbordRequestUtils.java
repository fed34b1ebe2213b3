/*
 * Builds a JSON object for each call and posts it synchronously to BASE_URL plus a path through
 * one shared client, returning the raw response. A failure to connect is turned into a synthetic
 * response, so callers check the code and read the body the same way in both cases. The caller
 * owns the returned response and must close it.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.ServerSetting;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking calls to the card-load back end (call them off the main thread). A request that cannot
 * be sent comes back as a response with code 503, never as null.
 */
public class AbordRequestUtils {
    private static final String BASE_URL = "http://mobileqrcode.transit.example/abord/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerSetting.interceptor).build();

    /** 补登异常订单核对 */
    public static Response abordExceptionCheck(Context context, String busOrderNo, String cardNo,
                                               String baseInfo, String publicInfo, String circleInit) {
        JsonObject body = new JsonObject();
        // All five values go as JSON strings, and a null value is written as JSON null by Gson.
        body.addProperty("busOrderNo", busOrderNo);
        body.addProperty("cardNo", cardNo);
        body.addProperty("baseInfo", baseInfo);
        body.addProperty("publicInfo", publicInfo);
        body.addProperty("circleInit", circleInit);
        return post("abordExceptionCheck", body);
    }

    /** 上报写卡结果 */
    public static Response updateWriteStatues(Context context, String orderSeq, String status, String tac) {
        JsonObject body = new JsonObject();
        body.addProperty("orderSeq", orderSeq);
        body.addProperty("status", status);
        body.addProperty("tac", tac);
        return post("updateWriteStatues", body);
    }

    private static Response post(String path, JsonObject body) {
        Request request = new Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(JSON, body.toString())).build();
        try {
            return CLIENT.newCall(request).execute();
        } catch (IOException e) {
            // The fake 503 carries the original request, an empty JSON body and the exception text
            // as its status message. String.valueOf keeps a null exception message from failing
            // the builder.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(503)
                    .message(String.valueOf(e.getMessage())).body(ResponseBody.create(JSON, "")).build();
        }
    }
}
