/*
 * Asks the server for the real-name verification status and hands the parsed reply to a listener.
 * The body sent is empty, so the request is identified only by the header's city code, uid, token
 * and parameter version. The constructor parses cached parameter info from the ParentActivity,
 * which sendAction then reads for the parameter version. The request is subscribed on a new thread
 * and both callbacks are posted to the UI thread with runOnUiThread.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.RealNamecheckStatusBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RealNamecheckStatusAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public RealNamecheckStatusAction.Inter_RealnameCheckStatus inter;


    /**
     * The activity must be a ParentActivity, or this cast and the casts in sendAction throw
     * ClassCastException.
     */
    public RealNamecheckStatusAction(Activity activity, Inter_RealnameCheckStatus inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

    }

    public void sendAction() {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        // Uid and token come from the login preferences at each call, so whatever login is saved
        // at that moment is the one checked.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // Nothing is set on the body; all identifying data travels in the header.
        final RealNamecheckStatusBody body = new RealNamecheckStatusBody();
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").realNamecheckStatus(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                // The listener gets the parsed list as is, with no result-code
                                // check here.
                                inter.onRealnameCheckStatusSucces(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure callback gets Throwable.getMessage, which may be
                                // null.
                                inter.onRealnameCheckStatusFaild(e.getMessage());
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

    public interface Inter_RealnameCheckStatus {
        void onRealnameCheckStatusSucces(ArrayList<String> list);

        void onRealnameCheckStatusFaild(String msg);
    }

}
