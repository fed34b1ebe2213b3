/*
 * Fetches the charge history from the QR code server and hands the parsed result to a callback on
 * the UI thread. The constructor reads the stored QR parameters from the ParentActivity into a
 * bean once. sendAction builds a Head from that bean plus the saved login uid and token, then
 * subscribes to chargeHistory with an empty body from a new thread. Results are posted back with
 * runOnUiThread: a reply string becomes a list through JsonComomUtils.parseJson, and an error
 * yields only its message.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryChargeRecordBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryChargeHistoryAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public QueryChargeHistoryAction(Activity activitys, Inter_QueryChargeHistoryinfo inter) {
        this.inter = inter;
        this.activity=activitys;
        // Requires a ParentActivity. parseAllInfo's return replaces the bean created at field
        // initialisation.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
                ((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),
                loadQrcodeParamBean);
    }

    public void sendAction()
    {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        // Uses the param version captured at construction, not the one currently stored.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        // The body carries no fields. It is final so the Runnable can reference it.
        final QueryChargeRecordBody queryChargeRecordBody = new QueryChargeRecordBody();
        // Without subscribeOn, the subscription runs on the subscribing thread, so a fresh thread
        // keeps the request off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://api.example/server/").chargeHistory(head, queryChargeRecordBody).subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // Hops back to the UI thread before parsing, so the callback can update
                        // views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                 inter.onQueryChargeHistorySuccess(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes only the throwable's message, which can be null.
                                inter.onQueryChargeHistoryFailed(e.getMessage());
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
     * Set in the constructor and receives every result of sendAction.
     */
    public Inter_QueryChargeHistoryinfo inter;
    /**
     * Both methods are invoked on the UI thread via runOnUiThread.
     */
    public interface Inter_QueryChargeHistoryinfo {
        void onQueryChargeHistorySuccess(ArrayList<String> list);
        void onQueryChargeHistoryFailed(String errmsg);
    }

}
