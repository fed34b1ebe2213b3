/*
 * Lists the user's new-card applications and lets each one be cancelled for a refund. queryRecord
 * sends a QueryCardNewApplyAction with code "02" on first bind and on every pull-to-refresh. The
 * success callback parses the reply with Gson and either fills the adapter or shows the empty
 * text. The adapter reports a cancel tap through onRefund, which asks for confirmation before
 * sending NewApplyRefundAction. A successful refund calls queryRecord again so the list shows the
 * change. Every query outcome clears both the progress dialog and the refresh spinner.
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
import com.prinolix.qrcode.hubei.enshi.view.adapter.NewCardApplyAdapter;

import java.util.ArrayList;

public class ActivityNewCardApplyRecord extends NormalTitleActivity implements QueryCardNewApplyAction.Inter_querynewcard,
        NewCardApplyAdapter.RefundCall, NewApplyRefundAction.Inter_refundnewcard {
    /**
     * rvList and tvRmpty are shown alternately: whenever one is VISIBLE the other is GONE.
     */
    private RecyclerView rvList;
    private NewCardApplyAdapter adapter;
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
        adapter = new NewCardApplyAdapter(this);
        rvList.setAdapter(adapter);
        // Registers this activity as the adapter's RefundCall so cancel taps on a row reach
        // onRefund.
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
        // Each call builds a fresh action, and this activity receives the reply through
        // Inter_querynewcard.
        new QueryCardNewApplyAction(this, this).sendAction("02");
    }

    @Override
    public void onQueryCardNewApplySucces(JsonObject data) {
        dissmissProgress();
        sflRefresh.setRefreshing(false);
        // A null payload is handled the same way as a list with no entries.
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
            // The adapter's whole list is replaced and redrawn; no per-item change is signalled.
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
        // Server error codes go to the base class's checkAllUpadate together with the raw result
        // list.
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
        // The refund request is sent only if the user confirms this dialog, and orderId comes from
        // the tapped row.
        showTwoButtonAlertDialog("确定取消申请？取消成功后会退回支付费用。", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewApplyRefundAction(ActivityNewCardApplyRecord.this, ActivityNewCardApplyRecord.this).sendAction(orderId);
            }
        });
    }

    @Override
    public void onQueryNewApplyRefundSucces(JsonObject data) {
        // Reloads the list. queryRecord shows the progress dialog again, and the query callbacks
        // then dismiss it.
        queryRecord();
    }

    @Override
    public void newQueryNewApplyRefundError(String code, ArrayList<String> result) {
        dissmissProgress();
        checkAllUpadate(code, result);
    }

    @Override
    public void onQueryNewApplyRefundFaild(String error) {
        // Refund failures only dismiss progress and toast the message; the list is left as it was.
        dissmissProgress();
        ToastUtils.showToast(this, error);
    }
}
