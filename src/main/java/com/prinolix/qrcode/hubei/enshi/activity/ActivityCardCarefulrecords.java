/*
 * Loads the user's review records and shows them in a list. Setup reads the saved parameters from
 * shared preferences into a LoadQrcodeParamBean, sends one QueryCardCarefulAction, and binds a
 * ListView to an adapter backed by reviewListBeans. The action reports back through
 * onQueryCarefulSucces or onQueryCarefulFaild. On status "01" the JSON at index 2 is parsed and
 * its review list refills the shared list, and then the adapter is notified.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.widget.ListView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryCardCarefulAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.QueryCardCarefulBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.adapter.CardcarefulrecordsLvAdapter;

import java.util.ArrayList;

public class ActivityCardCarefulrecords extends NormalTitleActivity implements QueryCardCarefulAction.Inter_querycardcareful {
    /**
     * The adapter is built on this same list instance, so the list is cleared and refilled in
     * place and never reassigned; a new list object would leave the adapter showing the old one.
     */
    private ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans= new ArrayList<>();
   private CardcarefulrecordsLvAdapter cardcarefulrecordsLvAdapter;
    private ListView lv_records;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = (LoadQrcodeParamBean)
                JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_cardcarefulrecords);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.myself_tab_careful));
        requestCardcareful();
    }

    /**
     * 查询审核记录
     */
    private void requestCardcareful() {
        // While a progress dialog is showing nothing is sent, so a second call during a pending
        // query is dropped.
        if (!progressIsShow()) {
            showProgress();
            // This activity is both the context and the callback receiver.
            QueryCardCarefulAction action = new QueryCardCarefulAction(this,this);
            action.sendAction();
        }
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        initLvRecords();
    }

    /**
     * 初始化记录列表
     */
    private void initLvRecords() {
        lv_records = (ListView) findViewById(R.id.lv_records);
        cardcarefulrecordsLvAdapter = new CardcarefulrecordsLvAdapter(this,reviewListBeans);
        lv_records.setAdapter(cardcarefulrecordsLvAdapter);
    }


    @Override
    public void onQueryCarefulSucces(ArrayList<String> result) {
        dissmissProgress();
        // Cleared before the status is checked, so a status other than "01" or a parse exception
        // leaves the list emptied.
        reviewListBeans.clear();
        try {
            // Index 0 holds the status code and index 2 the JSON payload; a shorter result throws
            // and ends in the exception dialog.
            String status = result.get(0);
            if (status.equals("01")) {
                QueryCardCarefulBean queryCardCarefulBean=new QueryCardCarefulBean();
                queryCardCarefulBean=JsonComomUtils.parseAllInfo(result.get(2),queryCardCarefulBean);
                reviewListBeans.addAll(queryCardCarefulBean.getReviewList());
                cardcarefulrecordsLvAdapter.notifyDataSetChanged();
            } else {
                checkAllUpadate(status,result);
            }
        } catch (Exception ex) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryCarefulFaild(String msg) {
        // Only the progress is hidden; the list keeps what it already held.
        dissmissProgress();
    }
}
