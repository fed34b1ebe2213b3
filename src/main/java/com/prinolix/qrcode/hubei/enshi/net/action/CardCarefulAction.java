/*
 * Sends a card request that carries a type, name, ID card number and card number, then reports the
 * parsed reply to an Inter_cardcareful. Two sendAction overloads differ only in how the type is
 * set. One maps a boolean to "OLD" or "CARE", and the other passes a caller-given type unchanged.
 * Both build the same full head from login and cached QR parameter data and subscribe to the
 * request on a new thread. They post every event to the activity's UI thread before using the
 * shared callback. The constructor parses the cached parameter string once, and each call reuses
 * that bean for the parameter version.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CardCarefulAction {
    public Activity activity;
    public Inter_cardcareful inter;
    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * The default bean only supplies its class to parseAllInfo; after that the field holds the
     * parsed bean, or null if parsing threw.
     */
    public CardCarefulAction(Activity activity, Inter_cardcareful inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean=JsonComomUtils.parseAllInfo(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);
    }

    /**
     * Java picks this overload for a boolean first argument and the other overload for a String,
     * so a literal like true or "OLD" decides which one runs.
     */
    public void sendAction(boolean isOld, String name, String idcard, String cardNo) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        CardCarefulRequestBody cardCarefulRequestBody=new CardCarefulRequestBody();
        // For example, isOld true sends type "OLD" and false sends "CARE"; no other type can come
        // from this overload.
        cardCarefulRequestBody.setType(isOld?"OLD":"CARE");
        cardCarefulRequestBody.setName(name);
        cardCarefulRequestBody.setIDCard(idcard);
        cardCarefulRequestBody.setCardNo(cardNo);
        // The Runnable captures head and the body, so both must stay effectively final. The
        // observer may fire on this background thread, which is why each event is posted to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .cardCareful(head, cardCarefulRequestBody)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // Only this overload logs the raw reply, and it does so on the
                                // receiving thread before switching threads.
                                LogUtils.e("年审="+getinfo);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // parseJson returns null for text without respCode or for
                                        // invalid JSON, and onCarefulSuccess receives that null as
                                        // it is.
                                        ArrayList<String> infos=JsonComomUtils.parseJson(getinfo);
                                        inter.onCarefulSuccess(infos);
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onCarefulFailed(e.getMessage());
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

    /**
     * The type is sent exactly as given, with no check against "OLD" or "CARE", so the server
     * alone decides whether the value is accepted.
     */
    public void sendAction(String queryType, String name, String idcard,String cardNo) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        CardCarefulRequestBody cardCarefulRequestBody=new CardCarefulRequestBody();
        cardCarefulRequestBody.setType(queryType);
        cardCarefulRequestBody.setName(name);
        cardCarefulRequestBody.setIDCard(idcard);
        cardCarefulRequestBody.setCardNo(cardNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .cardCareful(head, cardCarefulRequestBody)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final String getinfo) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // This overload parses and forwards the reply the same way
                                        // as the boolean overload, but without logging it first.
                                        ArrayList<String> infos=JsonComomUtils.parseJson(getinfo);
                                        inter.onCarefulSuccess(infos);
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // e.getMessage may be null, and the callback receives it
                                        // unchanged.
                                        inter.onCarefulFailed(e.getMessage());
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



    /**
     * Both overloads report through this same interface, so a listener cannot tell which one
     * produced a reply unless it tracks its own calls.
     */
    public interface Inter_cardcareful{
        void onCarefulSuccess(ArrayList<String> infos);
        void onCarefulFailed(String msg);
    }
}
