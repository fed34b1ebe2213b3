/*
 * Stand-in for the payment providers' side (UnionPay, Alipay, WeChat, UMS): the user always
 * cancels, unless test code sets paid; then the provider tells the server that the order was paid
 * (as a real provider's notice would), and the payment counts as made only if the server took it.
 */
package paystand;

import com.valteren.whpe.qrcode.ServerSetting;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class PayProvider {
    /** set only by tests: the next payments are made instead of cancelled */
    public static volatile boolean paid;

    /** whether the order was paid: false when cancelled or when the server refused the notice */
    public static boolean pay(final String merchantOderNo) {
        if (!paid) {
            return false;
        }
        final boolean[] done = new boolean[1];
        Thread notice = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject()
                            .put("head", new JSONObject().put("cmdType", "payNotify"))
                            .put("data", new JSONObject().put("merchantOderNo", merchantOderNo));
                    Request request = new Request.Builder().url("http://mobileqrcode.example/AppServer/")
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
                    try (Response response = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build()
                            .newCall(request).execute()) {
                        done[0] = "01".equals(new JSONObject(response.body().string()).getString("respCode"));
                    }
                } catch (Exception e) {
                    done[0] = false;
                }
            }
        });
        notice.start();
        try {
            notice.join();
        } catch (InterruptedException e) {
            return false;
        }
        return done[0];
    }

    /** the value of key in a "k=v&k=v" text, or "" */
    public static String param(String text, String key) {
        for (String pair : text.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }
}
