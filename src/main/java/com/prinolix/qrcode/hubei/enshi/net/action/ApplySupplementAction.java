/*
 * Sends a supplementary-registration request built from card and order fields and reports the
 * parsed reply to an Inter_applySupplement. Callers pass either an ApplySupplementEvent, whose
 * eleven values are unpacked into the field-by-field overload, or the fields directly. That
 * overload fills a full head from login and cached QR parameter data, copies each value into an
 * ApplySupplementRequestBody and logs it. It then subscribes to the request on a new thread.
 * Replies come back as raw JSON text, which is logged, posted to the UI thread and parsed there.
 * Success and failure here only mean whether a reply arrived, not what code it carried.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ApplySupplementRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.nfc.event.ApplySupplementEvent;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 *申请补登
 */
public class ApplySupplementAction {
    public Activity activity;
    public Inter_applySupplement inter;
    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * parseAllInfo returns null on failure, so the bean is null in that case, and the head
     * building below reads from it.
     */
    public ApplySupplementAction(Activity activity, Inter_applySupplement inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean=JsonComomUtils.parseAllInfo(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean);
    }

    public void sendAction(ApplySupplementEvent event) {
        // The event overload only forwards values in the order the main overload expects, with
        // reciveMoney as the one int.
        sendAction(event.getAppFile(), event.getBaseFile(), event.getCardArea(), event.getCardHome()
                , event.getCcount(), event.getCsn(), event.getIsam(), event.getPlateOrderId(),
                event.getQcInit(), event.getReciveMoney(), event.getTerminalOrderNo());
    }

    public void  sendAction(String appFile, String baseFile, String cardArea, String cardHome
                            , String ccount, String csn, String isam, String plateOrderId,
                            String qcInit,int reciveMoney,String terminalOrderNo){

        Head head=new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity)activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity)activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity)activity).sharePreferenceLogin.getToken());
        // The head here also carries city code, uid, token and parameter version, which all come
        // from the activity's stored login and parameter data.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        ApplySupplementRequestBody body=new ApplySupplementRequestBody();

        body.setAppFile(appFile);
        body.setBaseFile(baseFile);
        body.setCardArea(cardArea);
        body.setCardHome(cardHome);
        body.setCcount(ccount);
        body.setCsn(csn);
        body.setIsam(isam);
        body.setPlateOrderId(plateOrderId);
        body.setQcInit(qcInit);
        body.setReciveMoney(reciveMoney);
        body.setTerminalOrderNo(terminalOrderNo);

        // encryType and termianlType are logged but never set in this method, so they show
        // whatever the body holds by default.
        printBody(body);

        // The Runnable captures head and body, so they must stay effectively final. The observer
        // may run on this background thread, so each event is moved to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .applySupplement(head, body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(final String getinfo) {
                                // The raw reply is logged on the receiving thread before it is
                                // handed to the UI thread.
                                LogUtils.e("申请补登响应="+getinfo);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The text overload returns null when respCode is missing
                                        // or the text is not JSON, and that null goes straight to
                                        // the success callback.
                                        ArrayList<String> infos=JsonComomUtils.parseJson(getinfo);
                                        inter.onApplySupplementSuccess(infos);
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inter.onApplySupplementFailed(e.getMessage());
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

    private void printBody(ApplySupplementRequestBody body) {
        // Each field is printed on its own line inside braces, so one log entry shows the whole
        // body.
        LogUtils.e("申请补登参数={\n" +
                   "appFile: "+body.getAppFile()+"\n"+
                   "baseFile: "+body.getBaseFile()+"\n"+
                   "cardArea: "+body.getCardArea()+"\n"+
                   "cardHome: "+body.getCardHome()+"\n"+
                   "ccount: "+body.getCcount()+"\n"+
                   "csn: "+body.getCsn()+"\n"+
                   "encryType: "+body.getEncryType()+"\n"+
                   "isam: "+body.getIsam()+"\n"+
                   "plateOrderId: "+body.getPlateOrderId()+"\n"+
                   "qcInit: "+body.getQcInit()+"\n"+
                   "reciveMoney: "+body.getReciveMoney()+"\n"+
                   "termianlType: "+body.getTermianlType()+"\n"+
                   "terminalOrderNo: "+body.getTerminalOrderNo()+"\n}");
    }

    //申请补登接口响应
    public interface Inter_applySupplement{
        /**
         * onApplySupplementSuccess receives the code, message and data list or null, whatever the
         * code is, so callers must check entry 0 themselves. onApplySupplementFailed receives the
         * throwable's message, which may be null.
         */
        void onApplySupplementSuccess(ArrayList<String> infos);
        void onApplySupplementFailed(String msg);
    }
}
