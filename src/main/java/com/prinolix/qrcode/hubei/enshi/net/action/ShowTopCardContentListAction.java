package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;

/**
 * The carousel cards of a page (spaceId "1" on the home page): the same request as the news list,
 * answered to this action's own callback. Callbacks run on the UI thread.
 */
public class ShowTopCardContentListAction {

    private final ShowNewsContentListAction newsList;

    public ShowTopCardContentListAction(Activity activity, final Inter_ShowCardContentList inter) {
        newsList = new ShowNewsContentListAction(activity, new ShowNewsContentListAction.Inter_ShowNewsContentList() {
            @Override
            public void onShowNewsContentListSucces(QueryNewsListAckBody body) {
                inter.onShowCardContentListSucces(body);
            }

            @Override
            public void onShowNewsContentListFaild(String msg) {
                inter.onShowCardContentListFaild(msg);
            }
        });
    }

    public void sendAction(String pageChoose, String phoneNum, String spaceId) {
        newsList.sendAction(pageChoose, phoneNum, spaceId);
    }

    public interface Inter_ShowCardContentList {
        void onShowCardContentListSucces(QueryNewsListAckBody body);

        void onShowCardContentListFaild(String msg);
    }
}
