/*
 * Builds one Retrofit service over a client with the server interceptor and Gson conversion. Each
 * call serializes its request bean to a JSON string and enqueues it, so the callback receives the
 * answer asynchronously.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import com.google.gson.Gson;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.payConfirmBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.reqBean;
import com.valteren.whpe.qrcode.ServerSetting;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The interface.do back end: each request bean goes as JSON in the form field "content". */
public class request {
    private static final String BASE_URL = "http://api.example/bus/";
    private static request instance;
    private final requestService service;

    private request() {
        service = new Retrofit.Builder().baseUrl(BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(requestService.class);
    }

    /**
     * Creation is synchronized and lazy, so concurrent first calls still share one Retrofit
     * service.
     */
    public static synchronized request getInstance() {
        if (instance == null) {
            instance = new request();
        }
        return instance;
    }

    public void payConfirm(reqBean<payConfirmBean> bean, requestCallback<String> callback) {
        // A new Gson per call serializes the whole wrapper bean, including its payload, to one
        // string.
        service.payConfirm(new Gson().toJson(bean)).enqueue(callback);
    }
}
