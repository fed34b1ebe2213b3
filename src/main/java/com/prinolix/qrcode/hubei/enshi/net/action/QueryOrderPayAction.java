/*
 * The constructor reads the stored city parameters once, and sendAction combines them with the
 * saved uid and token in a Head. The three selector strings go into an OrderQueryRequestBody, and
 * queryOrderPay is subscribed from a newly started thread. The reply is parsed into a string list
 * by JsonComomUtils.parseJson. Success and failure each reach the Inter_Queryorderpayinfo callback
 * through runOnUiThread.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Queries the payment state of an order and hands the parsed reply to the callback on the UI
 * thread.
 */
public class QueryOrderPayAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public Inter_Queryorderpayinfo inter;

    public QueryOrderPayAction(Activity activity, Inter_Queryorderpayinfo inter) {
        this.inter = inter;
        this.activity = activity;
        // One parse per instance, so the parameter version sent with each query is fixed when the
        // action is made. The activity must be a ParentActivity for this cast.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    /**
     * The three strings are copied into the body without checks; which combinations are accepted
     * is not decided here.
     */
    public void sendAction(String selectType, String selectPramType, String selectPram) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final OrderQueryRequestBody body = new OrderQueryRequestBody();
        body.setSelectType(selectType);
        body.setSelectPramType(selectPramType);
        body.setSelectPram(selectPram);
        // Each call starts its own thread, so two calls in a row run two separate requests whose
        // replies may arrive in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").queryOrderPay(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is passed on whatever its response code, so the success
                                // callback must check it.
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                inter.onQueryorderpaySucces(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message may be null.
                                inter.onQueryorderpayFaild(e.getMessage());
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

    public interface Inter_Queryorderpayinfo {
        void onQueryorderpaySucces(ArrayList<String> list);

        void onQueryorderpayFaild(String msg);
    }
}
