/*
 * Requests Meituan-related content from the QR code server for a phone number and product type,
 * and reports the parsed reply to a listener on the UI thread. The constructor loads the QR
 * parameter bean from the host activity's stored parameter info. sendAction fills a request head
 * with fixed app and city values, the current login uid and token, and that bean's parameter
 * version, then subscribes to the request from a background thread.
 */
package com.prinolix.qrcode.hubei.enshi.net.action.meituan;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MeituanAction {
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();//公共参数类

    public interface Inter_Meituan {
        void onMeituanSucces(ArrayList<String> array);

        void onMeituanFaild(String msg);
    }

    public Inter_Meituan inter;
    public Activity activity;


    public MeituanAction(Activity activity, Inter_Meituan inter_meituan) {
        this.inter = inter_meituan;
        this.activity = activity;
        // The activity must be a ParentActivity, since it is cast here and again in sendAction;
        // any other Activity type throws ClassCastException.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.
                getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction(String phoneNum, String productType) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) this.activity).getLocalVersionName());
        head.setCityCode("00005411");
        // Uid and token are read on every call, so each request uses the current login, while the
        // parameter version comes from the bean parsed once in the constructor.
        head.setUid(((ParentActivity) this.activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) this.activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final MTHtmlRequestBody mtHtmlRequestBody = new MTHtmlRequestBody();
        mtHtmlRequestBody.setPhoneNum(phoneNum);
        mtHtmlRequestBody.setProductType(productType);
        // The request is subscribed from a new thread, and both callbacks use runOnUiThread, so
        // the listener methods run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-api.example/AppServer/").
                        meiTuanHtml(head, mtHtmlRequestBody).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        // Logs the raw reply under the tag YC before parsing, so the unparsed
                        // server text is visible even if parsing yields nothing useful.
                        Log.e("YC", "美团相关=" + getinfo);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> result = JsonComomUtils.parseJson(getinfo);
                                inter.onMeituanSucces(result);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Throwable allows getMessage() to return null, so onMeituanFaild
                                // may receive null.
                                inter.onMeituanFaild(e.getMessage());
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


}
