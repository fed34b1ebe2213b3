/*
 * Asks the server which cards a person holds of a given card type and hands the parsed reply to a
 * callback. The constructor reads the stored city parameters once. Each sendAction builds a
 * request header from those parameters and the stored login, subscribes to the request on a new
 * thread, and posts the result or error to the UI thread. The activity passed in must be a
 * ParentActivity.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.CheckCardBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Checks the cards a person (ID number) holds of one card type; businessType "01" is the new-card check. Callbacks run on the main thread.
 */
public class CheckCardAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public CheckCallBack inter;

    public CheckCardAction(Activity activity, CheckCallBack inter) {
        this.inter = inter;
        this.activity = activity;
        // The parameters are parsed only here, so parameters saved later aren't seen by this
        // instance; the cast throws ClassCastException for any other kind of activity.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /**
     * The lost-card check: the person's cards of this type.
     */
    public void sendAction(String cardType, String idNo) {
        sendAction(cardType, idNo, null, null);
    }

    /**
     * businessType and cardName may be null, which is what the two-argument overload passes.
     */
    public void sendAction(String cardType, String idNo, String businessType, String cardName) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        // The uid and token are read on each call, so they are empty strings when no login is
        // stored.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final CheckCardBody body = new CheckCardBody(cardType, idNo, businessType, cardName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").checkCard(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // Posted with runOnUiThread so the callback runs on the main thread
                        // whatever thread onNext comes on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onCheckCardSuccess(JsonComomUtils.parseJson(getinfo));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getMessage can be null, so onCheckCardFailed may receive null.
                                inter.onCheckCardFailed(e.getMessage());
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

    public interface CheckCallBack {
        void onCheckCardSuccess(ArrayList<String> list);

        void onCheckCardFailed(String msg);
    }
}
