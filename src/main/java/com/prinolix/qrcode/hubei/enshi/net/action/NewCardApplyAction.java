/*
 * Submits a card application body built by the caller and reports the parsed reply on the UI
 * thread. The constructor reads the stored city parameters once. sendNewCardApply adds a Head with
 * app version, uid, token and that parameter version, then subscribes to newCardApply from a
 * freshly started thread. Replies are turned into a string list by JsonComomUtils.parseJson and
 * sent to newCardApplySuccess; errors reach newCardApplyFailed as a message. The body is sent as
 * given, with no checks here.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Sends a new-card (businessType "01") or replacement (businessType "02") application. Callbacks run on the main thread.
 */
public class NewCardApplyAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public NewCardAppluCallBack inter;

    public NewCardApplyAction(Activity activity, NewCardAppluCallBack inter) {
        this.inter = inter;
        this.activity = activity;
        // Parsed once at construction, so the parameter version in every later request is the one
        // stored at that time. A non-ParentActivity makes this cast throw.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /**
     * body is final so the runnable can capture it. The request is built from it on the other
     * thread, so the caller should not change it after this call.
     */
    public void sendNewCardApply(final CardNewApplyRequstBody body) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        // Each call starts a new thread to subscribe on; nothing limits how many run at once if
        // this is called again before a reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").newCardApply(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // Posting through the activity keeps the callback on the UI thread
                        // whatever thread emits the reply.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every reply is reported as success here, whatever code it holds;
                                // reading the list's code is left to the callback.
                                inter.newCardApplySuccess(JsonComomUtils.parseJson(getinfo));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message may be null.
                                inter.newCardApplyFailed(e.getMessage());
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

    public interface NewCardAppluCallBack {
        void newCardApplySuccess(ArrayList<String> list);

        void newCardApplyFailed(String msg);
    }
}
