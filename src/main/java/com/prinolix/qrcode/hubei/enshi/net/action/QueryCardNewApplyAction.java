/*
 * Asks the server about a new card application for a given business type and reports one of three
 * outcomes. Construction loads the stored QR parameter bean from the ParentActivity, and
 * sendAction builds the Head from it and the saved login. RxJava schedulers do the threading
 * instead of a manual Thread, so every callback runs on the main thread. A reply with respCode
 * "01" delivers its data object. Any other code delivers the code together with the whole Ack,
 * re-serialized and parsed into strings. A transport error delivers only the message.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.queryCardNewApplyBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QueryCardNewApplyAction {
    public Activity activity;
    public Inter_querynewcard inter;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public QueryCardNewApplyAction(Activity activity, Inter_querynewcard inters) {
        this.inter = inters;
        this.activity = activity;
        // The cast requires a ParentActivity. The bean is read once here, so sendAction uses
        // parameters as they were at construction.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
                ((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),
                loadQrcodeParamBean);
    }

    public void sendAction(String businessType) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)this.activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity)this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        queryCardNewApplyBody queryNewCard =new queryCardNewApplyBody();
        // businessType is the only field set on the body and is passed through unchanged.
        queryNewCard.setBusinessType(businessType);
        // subscribeOn(io) runs the request off the caller's thread. observeOn(mainThread) lets the
        // callbacks touch the UI directly.
        QrcodeRequest.Companion.getInstance("https://api.example/server/").queryCardNewApply(head, queryNewCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Ack newapply) {
                // Only "01" counts as success. For example, a reply with "01" sends getData() to
                // the success callback, while any other code goes to the error branch.
                if(newapply.getRespCode().equals("01")){
                    inter.onQueryCardNewApplySucces(newapply.getData());
                }else{
                    // The Ack is turned back into JSON with Gson so the same parseJson used for
                    // string replies can produce the list of strings sent with the code.
                    inter.newQueryCardNewApplyError(newapply.getRespCode(), JsonComomUtils.parseJson(new Gson().toJson(newapply)));
                }
            }

            @Override
            public void onError(Throwable e) {
                inter.onQueryCardNewApplyFaild(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Business errors (a non-"01" code) and transport failures are kept apart. All three methods
     * are called on the main thread.
     */
    public interface Inter_querynewcard {
        void newQueryCardNewApplyError(String respCode, ArrayList<String> msg);
        void onQueryCardNewApplySucces(JsonObject data);
        void onQueryCardNewApplyFaild(String str);
    }
}
