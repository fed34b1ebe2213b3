/*
 * Sends a supplement-list query with a fixed select type and a caller-given parameter, and returns
 * the parsed response to a listener. The constructor reads cached parameter info from the
 * ParentActivity into loadQrcodeParamBean, and sendAction then needs that bean for the city QR
 * parameter version in the header. The request is subscribed on a new thread and both callbacks
 * are posted to the UI thread. There is no finish callback and no result-code check here, so the
 * listener gets the whole parsed list and must read the code itself.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QuerySupplementListRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QuerySupplementListAction {
    public Activity activity;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    public QuerySupplementListAction.Inter_querySupplementList inter;

    /**
     * Needs a ParentActivity, since the cast here and the later casts in sendAction depend on it.
     */
    public QuerySupplementListAction(Activity activity, Inter_querySupplementList inter) {
        this.inter = inter;
        this.activity = activity;
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(((ParentActivity) this.activity).sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

    }

    /**
     * Uid and token are read from the login preferences at each call, so a change of login is used
     * on the next send.
     */
    public void sendAction(String selectParam) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // This reads the config parsed in the constructor, so the version is the one cached when
        // this action was created.
        head.setCityQrParamVersion(loadQrcodeParamBean.getCityQrParamConfig().getParamVersion());
        final QuerySupplementListRequestBody querySupplementListRequestBody = new QuerySupplementListRequestBody();
        // The select type is always "03"; only selectParam changes from call to call.
        querySupplementListRequestBody.setSelectType("03");
        querySupplementListRequestBody.setSelectParam(selectParam);

        // The request parameters are logged before sending, and onNext logs the raw response
        // again.
        LogUtils.e("查询待补登列表参数={\n" +
                "selectType: 03\n" +
                "selectParam: " + selectParam + "\n" +
                "}");

        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").querySupplementList(head, querySupplementListRequestBody).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        LogUtils.e("查询待补登列表响应=" + getinfo);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //异步变同步数据处理
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                // The parsed list goes on unchanged, with no check of its result
                                // code.
                                inter.onQuerySupplementListSuccess(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure message comes from Throwable.getMessage and may be
                                // null.
                                inter.onQuerySupplementListFailed(e.getMessage());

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

    public interface Inter_querySupplementList {
        void onQuerySupplementListSuccess(ArrayList<String> list);

        void onQuerySupplementListFailed(String msg);

    }
}
