/*
 * Requests fee figures for a take way, a business type and a recharge amount, and passes the
 * parsed reply to a callback on the UI thread. The constructor reads the stored city parameters
 * once. Each sendAction builds a header from those parameters and the stored login, subscribes on
 * a new thread, and forwards the result or error through runOnUiThread. The activity must be a
 * ParentActivity.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.GetCardAmountBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The fees of each card type for a take way and business type. Callbacks run on the main thread.
 */
public class GetCardAmountAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public Inter_AmountCallBack inter;

    public GetCardAmountAction(Activity activity, Inter_AmountCallBack inter) {
        this.inter = inter;
        this.activity = activity;
        // Parameters saved after this point aren't seen by this instance; the cast throws
        // ClassCastException for any other kind of activity.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String takeType, String businessType, String rechargeAmount) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        // The uid and token are read fresh on each call and are empty strings when no login is
        // stored.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        // The three values go into the body unchecked.
        final GetCardAmountBody body = new GetCardAmountBody(takeType, businessType, rechargeAmount);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").getCardAmount(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // Posted with runOnUiThread so the callback runs on the main thread
                        // whatever thread onNext comes on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inter.onAmountSuccess(JsonComomUtils.parseJson(getinfo));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getMessage may be null, so the failure callback can receive
                                // null.
                                inter.onAmountFaild(e.getMessage());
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

    public interface Inter_AmountCallBack {
        void onAmountSuccess(ArrayList<String> list);

        void onAmountFaild(String msg);
    }
}
