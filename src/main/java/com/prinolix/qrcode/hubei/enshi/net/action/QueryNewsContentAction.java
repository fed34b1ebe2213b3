/*
 * Fetches one content item by id and hands the parsed reply to an Inter_QueryNewsContent callback
 * on the UI thread. sendAction builds a Head from the app version, the fixed city code and the
 * saved uid and token, puts the id in a QueryNewsContentRequestBody, and subscribes to
 * queryNewsContent from a new thread. The head carries no city parameter version, and the
 * constructor only stores its two arguments.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * One content item (news or carousel card) by its id; works logged out too.
 */
public class QueryNewsContentAction {

    public Activity activity;
    public QueryNewsContentAction.Inter_QueryNewsContent inter;


    public QueryNewsContentAction(Activity activity, Inter_QueryNewsContent inter) {
        this.inter = inter;
        this.activity = activity;
    }

    public void sendAction(String contentId) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("00005411");
        // Uid and token are read from the saved login on each call and sent as they are.
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        final QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        // The id is copied unchecked; an empty or null id goes to the server as given.
        body.setContentId(contentId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").queryNewsContent(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String getinfo) {

                        // The reply string crosses to the UI thread first, so parsing and the
                        // callback both run there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = JsonComomUtils.parseJson(getinfo);
                                // Every reply is reported as success; any response code inside the
                                // list is for the callback to read.
                                inter.onQueryNewsContentSucces(list);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // May be null.
                                inter.onQueryNewsContentFaild(e.getMessage());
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

    public interface Inter_QueryNewsContent {
        void onQueryNewsContentSucces(ArrayList<String> list);

        void onQueryNewsContentFaild(String msg);
    }

}
