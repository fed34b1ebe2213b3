/*
 * Sends the business-appointment requests as JSON POSTs and hands each answer back on the main
 * thread. Each public method builds a body, and post adds the saved uid and token, tags the
 * request with BASE_URL and queues it on one shared OkHttp client. The reply's respCode picks
 * onSuccess with the parsed data, onTokenFail or onFailed. answer posts that choice to the main
 * looper and drops it if the call was cancelled, so cancel(BASE_URL) silences every pending
 * answer. onFinished follows each answer that is delivered.
 */
package com.prinolix.qrcode.hubei.enshi.business.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentRecordResultBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentResultBean;
import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceLogin;
import com.valteren.whpe.qrcode.ServerSetting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The business-appointment backend: POST {uid, token, ...} as JSON to BASE_URL/&lt;op&gt;, reply
 * {respCode, respMsg, data} ("01" success, "10" login expired). Requests are tagged with BASE_URL.
 */
public class HttpClient {
    public static final String BASE_URL = "http://mobileqrcode.transit.example/AppServer/custom";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpClient instance;

    /**
     * One client, and so one dispatcher, is shared, which lets cancel find every call by its tag.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * synchronized keeps two threads from each building an instance on first use.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void submitBusinessAppointment(String businessType, String subscribeDate, String subscribeTime, String name,
                                          String idCode, String mobile, CommonCallbackAuthToken<BusinessAppointmentResultBean> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("businessType", businessType);
        body.addProperty("subscribeDate", subscribeDate);
        body.addProperty("subscribeTime", subscribeTime);
        body.addProperty("name", name);
        body.addProperty("idCode", idCode);
        body.addProperty("mobile", mobile);
        post("submitBusinessAppointment", body, BusinessAppointmentResultBean.class, callback);
    }

    public void businessAppointmentRecords(CommonCallbackAuthToken<BusinessAppointmentRecordResultBean> callback) {
        post("businessAppointmentRecords", new JsonObject(), BusinessAppointmentRecordResultBean.class, callback);
    }

    public void appointmentTimeList(String date, CommonCallbackAuthToken<AppointmentTimeListBean> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("date", date);
        post("appointmentTimeList", body, AppointmentTimeListBean.class, callback);
    }

    /**
     * Cancels the requests with this tag; a cancelled request calls nothing back.
     */
    public void cancel(String tag) {
        // Both queued and running calls are checked, since a call can be in either list. tag must
        // not be null.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * body is changed in place: uid and token are added to the caller's object. The login is read
     * when the request is sent, so a new login applies to the next request.
     */
    private <T> void post(String op, JsonObject body, final Class<T> type, final CommonCallbackAuthToken<T> callback) {
        SharePreferenceLogin login = GYDZApplication.getInstance().getmShareLogin();
        body.addProperty("uid", login.getUid());
        body.addProperty("token", login.getToken());
        Request request = new Request.Builder().url(BASE_URL + "/" + op).tag(BASE_URL)
                .post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback gets a fixed network message, not the exception's text.
                answer(call, callback, () -> callback.onFailed("网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject reply;
                try {
                    // The whole body is read into a string. A body that is not JSON, or is a JSON
                    // array, throws and goes down the failure path.
                    reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    // A parse error is reported like a network failure, so the user sees the same
                    // message.
                    onFailure(call, new IOException(e));
                    return;
                } finally {
                    // finally closes the response on both paths; the body has already been read
                    // into a string.
                    response.close();
                }
                String code = reply.get("respCode").getAsString();
                String msg = reply.get("respMsg").getAsString();
                answer(call, callback, () -> {
                    // Example: respCode "01" gives onSuccess with data parsed into type and
                    // respMsg as desc; "10" gives onTokenFail; any other code, such as "99", gives
                    // onFailed with respMsg.
                    if ("01".equals(code)) {
                        callback.onSuccess(gson.fromJson(reply.get("data"), type), msg);
                    } else if ("10".equals(code)) {
                        callback.onTokenFail(msg);
                    } else {
                        callback.onFailed(msg);
                    }
                });
            }
        });
    }

    private void answer(final Call call, final CommonCallbackAuthToken<?> callback, final Runnable result) {
        handler.post(() -> {
            // The cancel check runs on the main thread just before delivery, so a call cancelled
            // after its reply arrived still calls nothing back.
            if (call.isCanceled()) return;
            result.run();
            // onFinished runs after every delivered result, whichever branch ran.
            callback.onFinished();
        });
    }
}
