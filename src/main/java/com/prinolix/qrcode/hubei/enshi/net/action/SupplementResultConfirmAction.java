/*
 * Sends a supplement-result confirmation to the QR code server and hands the parsed reply to a
 * listener on the UI thread. The constructor loads the QR parameter bean from the host activity's
 * stored parameter info. sendAction builds a request head from fixed app and city values, the
 * current login uid and token, and that bean's parameter version. It fills the body with the order
 * id, result sign and tac, logs them, then subscribes to the request from a background thread.
 * Both success and error replies go back through the activity's UI thread before reaching the
 * listener.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.SupplementResultConfirmRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SupplementResultConfirmAction {
    /**
     * The empty instance is passed to parseAllInfo in the constructor and replaced by its return
     * value, so sendAction reads the parsed bean.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();//公共参数类

    public interface Inter_supplementResultConfirm {
        void onSupplementResultConfirmSuccess(ArrayList<String> result_str);

        void onSupplementResultConfirmFailed(String error_msg);
    }

    public Inter_supplementResultConfirm inter;
    public Activity activity;


    /**
     * The activity must be a ParentActivity, because the constructor and sendAction both cast it;
     * any other Activity type throws ClassCastException here.
     */
    public SupplementResultConfirmAction(Activity activity, Inter_supplementResultConfirm inter_supplementResultConfirm) {
        inter = inter_supplementResultConfirm;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
                ((ParentActivity) this.activity).sharePreferenceParam.
                        getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String supplementOrderId,String resultSign,String tac) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) this.activity).getLocalVersionName());
        head.setCityCode("00005411");
        // Uid and token are read from the login preferences on every call, so each request uses
        // the current login, while the parameter version comes from the bean parsed once at
        // construction.
        head.setUid(((ParentActivity) this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final SupplementResultConfirmRequestBody body = new SupplementResultConfirmRequestBody();
        body.setSupplementOrderId(supplementOrderId);
        body.setResultSign(resultSign);
        body.setTac(tac);
        printBody(body);

        // The subscription is made from a new thread, and results are posted back with
        // runOnUiThread, so the listener runs on the main thread in both the success and error
        // cases.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").
                        supplementResultConfirm(head,body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        LogUtils.e("补登结果确认响应=" + getinfo);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> result = JsonComomUtils.parseJson(getinfo);
                                inter.onSupplementResultConfirmSuccess(result);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Throwable allows getMessage() to return null, so the listener
                                // must accept a null error message.
                                inter.onSupplementResultConfirmFailed(e.getMessage());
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

    private void printBody(SupplementResultConfirmRequestBody body){
        LogUtils.e("补登结果确认参数={\n" +
                "supplementOrderId: "+body.getSupplementOrderId()+"\n" +
                "resultSign: "+body.getResultSign()+"\n" +
                "tac: "+body.getTac()+"\n" +
                "}");
    }
}
