/*
 * Sends a login request with a phone number and verification code, and reports the result to an
 * Inter_Login callback on the UI thread. sendAction fills a Head and a LoginBody on the calling
 * thread, then subscribes to QrcodeRequest's login call from a newly started thread. Each reply
 * string is parsed by JsonComomUtils.parseJson into a list and handed to onLoginSucces, and any
 * error's message goes to onLoginFaild. Unlike the actions used after login, the head carries no
 * uid, token or city parameter version.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.LoginBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LoginAction {

    public Activity activity;
    public Inter_Login inter;

    public LoginAction(Activity activity, Inter_Login inter) {
        this.inter = inter;
        this.activity = activity;
    }

    public void sendAction(String phoneNum, String verifyCode) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        // The cast needs the activity given to the constructor to be a ParentActivity; any other
        // Activity throws ClassCastException here, on the caller's thread, before any request
        // starts.
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        final LoginBody body = new LoginBody();
        body.setPhoneNum(phoneNum);
        body.setVerifyCode(verifyCode);
        // Head and body are built before the thread starts, so they are final and captured by the
        // runnable; the login call and its subscription happen off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").login(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // Observer callbacks arrive on whatever thread the request emits on, so
                        // the result is posted to the UI thread before the callback sees it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onLoginSucces(JsonComomUtils.parseJson(getinfo));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getMessage may be null for exceptions created without a message,
                                // and that null is passed on as it is.
                                inter.onLoginFaild(e.getMessage());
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

    public interface Inter_Login {
        void onLoginSucces(ArrayList<String> list);

        void onLoginFaild(String msg);
    }
}
