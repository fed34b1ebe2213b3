/*
 * Sends a refund request for one order id and sorts the reply into three outcomes on the main
 * thread. The constructor reads the stored city parameters once. sendAction builds a Head with the
 * saved uid and token plus that parameter version, then subscribes to newApplyRefund with the work
 * on RxJava's io scheduler and delivery on AndroidSchedulers.mainThread, so no thread or
 * runOnUiThread is needed here. The reply arrives as a typed Ack rather than a string, and its
 * response code decides which callback runs.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.NewApplyRefundBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Cancels a card application and refunds what was paid for it. Callbacks run on the main thread.
 */
public class NewApplyRefundAction {
    public Activity activity;
    public Inter_refundnewcard inter;
    /**
     * Passed to parseAllInfo as its second argument in the constructor and replaced by what that
     * call returns.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public NewApplyRefundAction(Activity activity, Inter_refundnewcard inter) {
        this.inter = inter;
        this.activity = activity;
        // Parsed once here, so every later request carries the parameter version stored when this
        // action was made. The activity must be a ParentActivity for this cast.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String orderId) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        // Uid and token are read from the saved login at each send, so a login that changes
        // between sends is picked up.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        QrcodeRequest.Companion.getInstance("https://api.example/server/").newApplyRefund(head, new NewApplyRefundBody(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Ack ack) {
                        // Only code "01" counts as success, and then the Ack's data JsonObject
                        // goes to the success callback. Any other code goes to the error callback
                        // with the code and the whole Ack parsed into a list.
                        if (ack.getRespCode().equals("01")) {
                            inter.onQueryNewApplyRefundSucces(ack.getData());
                        } else {
                            inter.newQueryNewApplyRefundError(ack.getRespCode(), JsonComomUtils.parseJson(ack));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Kept apart from the coded error path: this fires when no Ack arrived at
                        // all. The message may be null.
                        inter.onQueryNewApplyRefundFaild(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface Inter_refundnewcard {
        void onQueryNewApplyRefundSucces(JsonObject data);

        void newQueryNewApplyRefundError(String code, ArrayList<String> msg);

        void onQueryNewApplyRefundFaild(String msg);
    }
}
