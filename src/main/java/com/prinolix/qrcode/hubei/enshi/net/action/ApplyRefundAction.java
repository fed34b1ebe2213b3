/*
 * Submits a refund request with phone number, amount and reason, then maps the server's reply to
 * one of three callbacks. sendAction builds a head carrying only the app id and version, and it
 * subscribes to the request on a new thread. Each observer event is posted back to the activity's
 * UI thread before any callback runs. onApplyRefundFinish is always called first, and then exactly
 * one of success, failure or the activity's update check follows, chosen by the response code. The
 * activity must be a ParentActivity.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;
import android.text.TextUtils;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ApplyRefundAction {
    public Activity activity;
    public Inter_ApplyRefund inter;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    /**
     * The parameter bean is parsed here from the activity's cached parameter string and becomes
     * null if parsing fails.
     */
    public ApplyRefundAction(Activity activity, Inter_ApplyRefund inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean=JsonComomUtils.parseAllInfo(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String phoneNum, String refundAmount, String refundReason) {

        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());


        // The constructor takes amount, reason and phone in that order, which differs from this
        // method's parameter order.
        ApplyRefundBody refundRequestBody = new ApplyRefundBody(refundAmount, refundReason, phoneNum);


        // The request is subscribed on a fresh thread with no scheduler in this chain, so events
        // may arrive off the main thread. head and refundRequestBody must stay effectively final
        // because the Runnable captures them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .applyRefund(head, refundRequestBody)
                        .subscribe(new Observer<Ack>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final Ack getinfo) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Ack overload always returns three entries, so the
                                        // get calls below cannot go out of range.
                                        ArrayList<String> infos = JsonComomUtils.parseJson(getinfo);
                                        LogUtils.e("申请退款信息="+infos.get(2));
                                        // The result is chosen by code: "01" with non-null data
                                        // leads to success, "01" with null data or "24" leads to
                                        // failure with the message, and any other code is passed
                                        // to checkAllUpadate together with the whole list. For
                                        // example, code "01" with data null calls
                                        // onApplyRefundFailed with respMsg.
                                        inter.onApplyRefundFinish();

                                        //根据业务码判断
                                        if (TextUtils.equals(infos.get(0), "01")) {
                                            //返回码成功
                                            if (infos.get(2) != null) {
                                                inter.onApplyRefundSuccess();
                                            } else {
                                                inter.onApplyRefundFailed(infos.get(1));
                                            }
                                        } else if (TextUtils.equals(infos.get(0), "24")) {
                                            inter.onApplyRefundFailed(infos.get(1));
                                        } else {
                                            ((ParentActivity)activity).checkAllUpadate(infos.get(0), infos);
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Errors also call onApplyRefundFinish first, keeping the
                                        // same finish-then-result order as in onNext.
                                        inter.onApplyRefundFinish();
                                        inter.onApplyRefundFailed(e.getMessage());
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
     * onApplyRefundFinish is called before either result method, on every reply and on every
     * error.
     */
    public interface Inter_ApplyRefund {

        void onApplyRefundFinish();

        void onApplyRefundSuccess();

        void onApplyRefundFailed(String msg);
    }
}
