/*
 * Queries the QR code server for card-careful records and hands the parsed reply to a callback on
 * the UI thread. The constructor loads the stored QR parameter info from the ParentActivity's
 * preferences into a LoadQrcodeParamBean, once. sendAction builds a Head from that bean's param
 * version plus the saved login uid and token, then subscribes to the request from a new thread. A
 * reply string is turned into a list of strings by JsonComomUtils.parseJson, while an error passes
 * on only its message. The activity must be a ParentActivity, or the casts throw
 * ClassCastException.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QueryCardCarefulAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public QueryCardCarefulAction(Activity activity, Inter_querycardcareful inter) {
        this.inter = inter;
        this.activity=activity;
        // parseAllInfo fills the bean from the stored parameter string, and its return value
        // replaces the field's initial instance.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
                ((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),
                loadQrcodeParamBean);
    }

    public void sendAction() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        // The param version comes from the bean loaded in the constructor, so parameters saved
        // later are only picked up by a new action instance.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // No fields are set on the body. It is final so the anonymous Runnable below can capture
        // it.
        final QueryCardCarefulRequestBody queryCardCarefulRequestBody=new QueryCardCarefulRequestBody();
        // No scheduler is given, so the subscription runs on the thread that subscribes. This new
        // thread keeps it off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://api.example/server/").queryCardCareful(head,queryCardCarefulRequestBody).subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        LogUtils.e("年审记录="+getinfo);
                        // Observer callbacks arrive on the background thread, so parsing and the
                        // callback are moved to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                inter.onQueryCarefulSucces(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the message is passed on, and Throwable.getMessage() may be
                                // null.
                                inter.onQueryCarefulFaild(e.getMessage());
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
     * Assigned once in the constructor. Every outcome of sendAction is delivered to it.
     */
    public Inter_querycardcareful inter;

    /**
     * Success receives the list parsed from the raw reply and failure receives the error message.
     * Both run on the UI thread.
     */
    public interface Inter_querycardcareful {
        void onQueryCarefulSucces(ArrayList<String> list);

        void onQueryCarefulFaild(String str);
    }

}
