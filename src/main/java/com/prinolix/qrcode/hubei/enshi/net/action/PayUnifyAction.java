/*
 * Places a unified payment order and reports the server's parsed reply on the UI thread. The
 * constructor reads the stored city parameters once. Both sendAction overloads end in the
 * ten-argument one, which fills a Head with the saved uid, token and that parameter version,
 * copies every argument into an UnifiedOrderRequestBody and subscribes to payUnify from a new
 * thread. The reply string is parsed into a list by JsonComomUtils.parseJson and given to
 * onPayUnifySuccess without looking at its code; errors give their message to onPayUnifyFailed.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PayUnifyAction {

    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public PayUnifyAction.Inter_PayUnify inter;


    public PayUnifyAction(Activity activity, Inter_PayUnify inter) {
        this.inter = inter;
        this.activity = activity;
        // Done once, so later changes to the stored parameters don't reach this instance's
        // requests. An activity that is not a ParentActivity fails this cast.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

    }

    /**
     * For orders with no type or plate order id: both are sent as empty strings rather than left
     * unset.
     */
    public void sendAction(int rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum, String tradeType, String cardArea, String readWay) {
        sendAction(rechargeAmount, payPurpose, cardNo, payWay, phoneNum, tradeType, cardArea, readWay, "", "");
    }

    /**
     * rechargeAmount is passed through as an int with no range check, and the strings are copied
     * as given, nulls included.
     */
    public void sendAction(int rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum, String tradeType, String cardArea, String readWay, String type, String plateOrderId) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final UnifiedOrderRequestBody body = new UnifiedOrderRequestBody();
        body.setRechargeAmount(rechargeAmount);
        body.setPayPurpose(payPurpose);
        body.setCardNo(cardNo);
        body.setPayWay(payWay);
        body.setPhoneNum(phoneNum);
        body.setTradeType(tradeType);
        body.setCardArea(cardArea);
        body.setReadWay(readWay);
        body.setType(type);
        body.setPlateOrderId(plateOrderId);
        // Head and body are final locals, so the runnable sends the values fixed at this call even
        // if sendAction is called again meanwhile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").payUnify(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {

                        // Parsing and the callback both run on the UI thread, so a large reply is
                        // parsed there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                inter.onPayUnifySuccess(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Null when the exception has no message.
                                inter.onPayUnifyFailed(e.getMessage());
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

    public interface Inter_PayUnify {
        void onPayUnifySuccess(ArrayList<String> list);

        void onPayUnifyFailed(String msg);
    }

}
