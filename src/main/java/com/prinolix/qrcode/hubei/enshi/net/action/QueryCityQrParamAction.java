/*
 * Asks the server for the city's QR code parameters and hands the parsed reply to an
 * Inter_QueryCityQrParam callback on the UI thread. sendAction fills a Head with the app version,
 * the fixed city code, and the saved uid and token, then subscribes to queryCityQrParam from a new
 * thread. Unlike most actions here, it reads no stored parameters, so the head has no parameter
 * version and the constructor does no parsing.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryCityQrParamAction {

    public Activity activity;
    public Inter_QueryCityQrParam inter;

    public QueryCityQrParamAction(Activity activity, Inter_QueryCityQrParam inter) {
        this.inter = inter;
        this.activity = activity;
    }

    public void sendAction() {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        // Uid and token are read from the saved login at send time.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The body is a plain Object with no fields; this request carries only the head.
                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").queryCityQrParam(head, new Object()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The parsed list goes to the success callback whatever response
                                // code it holds.
                                inter.onQueryCityQrParamSucces(JsonComomUtils.parseJson(getinfo));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message may be null.
                                inter.onQueryCityQrParamFaild(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }).start();
    }

    public interface Inter_QueryCityQrParam {
        void onQueryCityQrParamSucces(ArrayList<String> list);

        void onQueryCityQrParamFaild(String msg);
    }
}
