/*
 * Asks the server to send a verification code to a phone number and passes the parsed reply or the
 * error text to a callback on the main thread. Unlike the other actions, its header carries only
 * the app id, version and city code, with no uid, token or parameter version. So it needs no
 * stored login and reads no city parameters.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.GetVerifyCodeBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class GetVerifyCodeAction {

    public Activity activity;
    public Inter_GetVerifyCode inter;

    public GetVerifyCodeAction(Activity activity, Inter_GetVerifyCode inter) {
        this.inter = inter;
        this.activity = activity;
    }

    /**
     * The number is sent as given; no format check happens here.
     */
    public void sendAction(String phoneNum) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The cast requires the activity to be a ParentActivity.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        final GetVerifyCodeBody body = new GetVerifyCodeBody();
        body.setPhoneNum(phoneNum);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").getVerifyCode(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // runOnUiThread puts the callback on the main thread whatever thread
                        // onNext comes on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onGetVerifyCodeSucces(JsonComomUtils.parseJson(getinfo));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getMessage may be null, so the failure callback can receive
                                // null.
                                inter.onGetVerifyCodeFaild(e.getMessage());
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

    public interface Inter_GetVerifyCode {
        void onGetVerifyCodeSucces(ArrayList<String> list);

        void onGetVerifyCodeFaild(String msg);
    }
}
