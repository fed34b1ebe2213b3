/*
 * Shows the user's card applications and lets each one be cancelled for a refund, in the same way
 * as ActivityNewCardApplyRecord but with NewCardApplyXinbanAdapter and the code "01" in the query.
 * queryRecord runs on first bind and on every pull-to-refresh, and Gson turns the reply into a
 * NewCardApplyList that either fills the adapter or switches to the empty text. A cancel tap in
 * the adapter arrives at onRefund, which asks for confirmation before sending
 * NewApplyRefundAction. A successful refund queries the list again. Each query outcome stops both
 * the progress dialog and the refresh spinner.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.NewApplyRefundAction;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryCardNewApplyAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardApplyList;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.adapter.NewCardApplyXinbanAdapter;

import java.util.ArrayList;

public class ActivityNewCardApplyRecordXinban extends NormalTitleActivity implements QueryCardNewApplyAction.Inter_querynewcard,
        NewCardApplyXinbanAdapter.RefundCall, NewApplyRefundAction.Inter_refundnewcard {
    /**
     * The list and tvRmpty are toggled so that exactly one of them is visible after each reply.
     */
    private RecyclerView rvList;
    private NewCardApplyXinbanAdapter adapter;
    private TextView tvRmpty;
    private SwipeRefreshLayout sflRefresh;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_new_card_apply);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        tvRmpty = findViewById(R.id.tv_empty);
        sflRefresh = findViewById(R.id.sfl_refresh);
        rvList = findViewById(R.id.rv_new_card_apply_record);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NewCardApplyXinbanAdapter(this);
        rvList.setAdapter(adapter);
        // Without this registration, cancel taps in the adapter would not reach onRefund.
        adapter.setRefundCall(this);
        sflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryRecord();
            }
        });
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
        setTitle("进度列表");
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        queryRecord();
    }

    private void queryRecord() {
        showProgress();
        // A new action is created per request, and replies come back through the
        // Inter_querynewcard callbacks below.
        new QueryCardNewApplyAction(this, this).sendAction("01");
    }

    @Override
    public void onQueryCardNewApplySucces(JsonObject data) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        // A null reply shows the empty text, the same as an empty list.
        if (data == null) {
            showEmpty();
            return;
        }
        NewCardApplyList list = new Gson().fromJson(data.toString(), NewCardApplyList.class);
        if (list.getData().isEmpty()) {
            showEmpty();
        } else {
            rvList.setVisibility(View.VISIBLE);
            tvRmpty.setVisibility(View.GONE);
            // The adapter's list is replaced as a whole and fully redrawn.
            adapter.setListData(list.getData());
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmpty() {
        rvList.setVisibility(View.GONE);
        tvRmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void newQueryCardNewApplyError(String code, ArrayList<String> result) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        // The base class's checkAllUpadate handles server error codes, given the code and the raw
        // result list.
        checkAllUpadate(code, result);
    }

    @Override
    public void onQueryCardNewApplyFaild(String error) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onRefund(final String orderId) {
        // Nothing is sent unless the user confirms. orderId is final so that the click listener
        // can read it.
        showTwoButtonAlertDialog("确定取消申请？取消成功后会退回支付费用。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewApplyRefundAction(ActivityNewCardApplyRecordXinban.this, ActivityNewCardApplyRecordXinban.this).sendAction(orderId);
            }
        });
    }

    @Override
    public void onQueryNewApplyRefundSucces(JsonObject data) {
        // queryRecord shows progress again, and the query callbacks dismiss it.
        queryRecord();
    }

    @Override
    public void newQueryNewApplyRefundError(String code, ArrayList<String> result) {
        dissmissProgress();
        checkAllUpadate(code, result);
    }

    @Override
    public void onQueryNewApplyRefundFaild(String error) {
        // On failure only a toast is shown; the list is not refreshed.
        dissmissProgress();
        ToastUtils.showToast(this, error);
    }
}
