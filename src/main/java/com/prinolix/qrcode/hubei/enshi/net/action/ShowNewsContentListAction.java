/*
 * Requests news content for a page, phone number and space id, and turns the reply into a typed
 * QueryNewsListAckBody before calling back on the UI thread. sendAction builds the Head from the
 * app version, city code and saved uid and token, fills a QueryNewsListRequestBody, and subscribes
 * to queryNewsList from a new thread. Unlike the other actions here that use parseJson, this one
 * checks the response code itself. Its success callback therefore only ever sees a parsed body,
 * and every other outcome arrives as a message string.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The news list of a page (spaceId "2" on the home page), and the carousel for
 * ShowTopCardContentListAction (spaceId "1"). Works logged out too, so the head
 * carries no parameter version. Callbacks run on the UI thread.
 */
public class ShowNewsContentListAction {

    public Activity activity;
    public Inter_ShowNewsContentList inter;

    public ShowNewsContentListAction(Activity activity, Inter_ShowNewsContentList inter) {
        this.inter = inter;
        this.activity = activity;
    }

    public void sendAction(String pageChoose, String phoneNum, String spaceId) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        final QueryNewsListRequestBody body = new QueryNewsListRequestBody();
        body.setPageChoose(pageChoose);
        body.setPhoneNum(phoneNum);
        body.setSpaceId(spaceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").queryNewsList(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                // parseJson's list is read by position: index 0 is compared as the
                                // response code, index 1 is used as the message and index 2 as the
                                // data JSON. For example, a list starting with "01" has its third
                                // item parsed with Gson, while a list starting with any other code
                                // sends its second item as the failure message. The list must hold
                                // at least three items for code "01" and at least two otherwise.
                                if ("01".equals(list.get(0))) {
                                    // A new Gson is made for each reply. QueryNewsListAckBody's
                                    // field names must match the data JSON's keys for the fields
                                    // to be filled.
                                    inter.onShowNewsContentListSucces(new Gson().fromJson(list.get(2), QueryNewsListAckBody.class));
                                } else {
                                    inter.onShowNewsContentListFaild(list.get(1));
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Transport errors share the failure callback with coded replies,
                                // so the callback cannot tell them apart. The message may be null.
                                inter.onShowNewsContentListFaild(e.getMessage());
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

    public interface Inter_ShowNewsContentList {
        void onShowNewsContentListSucces(QueryNewsListAckBody body);

        void onShowNewsContentListFaild(String msg);
    }
}
