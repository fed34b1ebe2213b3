/*
 * Requests the card type list for the logged-in user and hands the parsed reply to an
 * Inter_CardTypeCallBack. The constructor loads cached QR parameters from the activity's
 * preferences, and sendAction builds a request head from app, login and parameter data before
 * calling the QR code server. The Rx chain runs the call on the IO scheduler and observes on the
 * main thread, so both callbacks run there. The activity must be a ParentActivity, because every
 * step casts it.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei.enshi.business.common.util.DateTimeFormatUtil;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ApplyCardTypeAction {

    public Activity activity;
    public Inter_CardTypeCallBack inter;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    /**
     * The default bean only supplies its class to parseAllInfo; the field is then replaced by the
     * parsed result, which is null when parsing fails.
     */
    public ApplyCardTypeAction(Activity activity, Inter_CardTypeCallBack inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity)this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    public void sendAction() {

        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCurrentTime(DateTimeFormatUtil.getCurrentDateTime2());
        // The parameter version comes from the bean loaded in the constructor, so that bean must
        // hold a city parameter config by the time this runs.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());

        QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")

                .queryCardTypeList(head,new Object())
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Ack getinfo) {

                        // The Ack is turned back into JSON with Gson and re-read by the text
                        // overload, so the list can be null if the serialized form has no respCode
                        // field.
                        ArrayList<String> infos = JsonComomUtils.parseJson(new Gson().toJson(getinfo));
                        inter.onSuccess(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message of the throwable may be null, and the callback receives it
                        // unchanged.
                        inter.onFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * onSuccess gets the code, message and data list or null; onFailed gets the error message.
     */
    public interface Inter_CardTypeCallBack {

        void onSuccess(ArrayList<String> info);

        void onFailed(String msg);
    }
}
