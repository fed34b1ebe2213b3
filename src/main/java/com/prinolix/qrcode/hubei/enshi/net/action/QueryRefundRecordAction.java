/*
 * Asks the server for the refund records linked to a phone number and reports the result to a
 * listener. The constructor loads cached parameter info from the hosting ParentActivity.
 * sendAction builds the header and body on the caller's thread, subscribes to the request from a
 * new worker thread, and posts every callback to the UI thread with runOnUiThread. On both the
 * response path and the error path the listener gets onQueryRefundRecordFinish first and only then
 * the outcome, so it can stop a progress indicator before it handles the data.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.RefundRecordBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.RefundRecordResultBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class QueryRefundRecordAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public QueryRefundRecordAction.Inter_QueryRefundRecord inter;


    /**
     * The activity must be a ParentActivity, or the casts here and in sendAction throw
     * ClassCastException. The parsed parameters replace the empty bean set at the field.
     */
    public QueryRefundRecordAction(Activity activity, Inter_QueryRefundRecord inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

    }

    /**
     * The header gets only the app id and the app version. No city code, login uid or token is
     * sent with this query.
     */
    public void sendAction(String phoneNum) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        final GetRefundRecordBody getRefundRecordBody = new GetRefundRecordBody(phoneNum);


        // The worker thread only makes the subscribe call. Head and body are declared final so the
        // anonymous classes can capture them.
        new Thread(new Runnable() {
            @Override
            public void run() {

                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").getRefundRecord(head, getRefundRecordBody).subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Ack info) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The list is read by position: element 0 as a result code,
                                // element 1 as a message for the failure callback, and element 2
                                // as the record payload.
                                ArrayList<String> list = JsonComomUtils.parseJson(info);

                                // Finish is called before the code is checked, so it comes even
                                // when the code sends the result to the activity instead of the
                                // listener.
                                inter.onQueryRefundRecordFinish();
                                // With "01" and a payload, the listener gets the records. With
                                // "01" and no payload, it gets the message in element 1. With any
                                // other code, checkAllUpadate receives the code and the whole
                                // list, and neither onQueryRefundRecordSuccess nor
                                // onQueryRefundRecordFailed is called.
                                if (TextUtils.equals(list.get(0), "01")) {
                                    if (list.get(2) != null){
                                        // The parse has two steps: element 2 becomes a
                                        // RefundRecordResultBean, then its data field is parsed
                                        // again as a RefundRecordBean, whose inner list goes to
                                        // the listener.
                                        RefundRecordBean refundRecordBean = GsonUtils.fromJson(GsonUtils.fromJson(list.get(2), RefundRecordResultBean.class).getData(), RefundRecordBean.class);
                                        inter.onQueryRefundRecordSuccess(refundRecordBean.getList());

                                    } else {
                                        inter.onQueryRefundRecordFailed(list.get(1));
                                    }

                                } else {
                                    ((ParentActivity) activity).checkAllUpadate(list.get(0), list);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onQueryRefundRecordFinish();
                                // Throwable.getMessage can return null, so the listener must
                                // accept a null message.
                                inter.onQueryRefundRecordFailed(e.getMessage());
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

    public interface Inter_QueryRefundRecord {

        void onQueryRefundRecordFinish();

        void onQueryRefundRecordSuccess(List<RefundRecordBean.ListBean> list);

        void onQueryRefundRecordFailed(String msg);

    }
}
