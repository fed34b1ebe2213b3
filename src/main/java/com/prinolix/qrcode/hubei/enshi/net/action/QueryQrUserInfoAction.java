/*
 * Queries the QR user record for a phone number and payment type, and returns the parsed reply to
 * an Inter_queryqruserinfo callback on the UI thread. The constructor reads the stored city
 * parameters once. sendAction builds a Head with the app version, city code, saved uid and token
 * and that parameter version, wraps the two arguments in a QueryQrUserInfoBody and subscribes to
 * queryQrUserInfo on a new thread. Replies become a string list through JsonComomUtils.parseJson,
 * and errors become their message.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryQrUserInfoBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryQrUserInfoAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public QueryQrUserInfoAction.Inter_queryqruserinfo inter;


    public QueryQrUserInfoAction(Activity activity, Inter_queryqruserinfo inter) {
        this.inter = inter;
        this.activity = activity;
        // Parsed once here; the parameter version used by sendAction does not follow later changes
        // to the stored parameters.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

    }

    public void sendAction(String phoneNum, String qrPayType) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // Both values go into the body's constructor as given, in this order.
        final QueryQrUserInfoBody body = new QueryQrUserInfoBody(phoneNum, qrPayType);
        // The subscription is made off the caller's thread and its Disposable is not kept, so a
        // sent query cannot be cancelled through this class.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").queryQrUserInfo(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                // There is no code check: every reply reaches the success
                                // callback.
                                inter.onQueryqruserinfoSucces(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Null if the exception carries no message.
                                inter.onQueryqruserinfoFaild(e.getMessage());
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

    public interface Inter_queryqruserinfo {
        void onQueryqruserinfoSucces(ArrayList<String> list);

        void onQueryqruserinfoFaild(String msg);
    }

}
