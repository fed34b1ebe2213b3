/*
 * Shows the logged-in user's refund records in a pull-to-refresh list. Opening the screen starts a
 * query right away. Each refresh sends the stored login phone to QueryRefundRecordAction, whose
 * callbacks replace the list, show an error dialog or stop the spinner. Tapping a rejected record
 * shows its reason.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryRefundRecordAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.RefundRecordBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.adapter.RefundRecordsListAdapter;

import java.util.List;

public class RefundRecordsActivity extends NormalTitleActivity implements SwipeRefreshLayout.OnRefreshListener, QueryRefundRecordAction.Inter_QueryRefundRecord {


    TextView tvTitle;
    RecyclerView rvContent;
    SwipeRefreshLayout refresh;
    LinearLayout llContent;
    private RefundRecordsListAdapter adapter;


    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_refund_records);
    }


    @Override
    protected void onCreateInitView() {

        showTitleText();

        initRefreshView();
        initRecyclerView();
        // SwipeRefreshLayout does not call its listener when refreshing is set in code, so
        // onRefresh() is called directly to load the first page and match the visible spinner.
        refresh.setRefreshing(true);
        onRefresh();
    }


    @Override
    protected void onCreatebindView() {
        tvTitle = findViewById(R.id.tv_title);
        rvContent = findViewById(R.id.rv_content);
        refresh = findViewById(R.id.refresh);
        llContent = findViewById(R.id.ll_content);
    }

    private void showTitleText() {
        tvTitle.setText("退款记录");
    }

    private void initRefreshView() {
        refresh.setColorSchemeResources(R.color.app_theme);
        refresh.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(RefundRecordsActivity.this);
        rvContent.setLayoutManager(layoutManager);
        // The adapter starts with no data, so the empty-list view set below is shown until a query
        // returns records.
        adapter = new RefundRecordsListAdapter(R.layout.item_refund_record, null);
        // The lambda's adapter parameter hides the field, which is why the bean is read through
        // this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.cl_full) {
                RefundRecordBean.ListBean bean = this.adapter.getData().get(position);
                // Only records whose audit status is "2" open a dialog with their reason; taps on
                // other records do nothing.
                if (TextUtils.equals(bean.getAuditStatus(), "2")) {
                    showDialogBySure("驳回原因", bean.getRefundReason(), null);
                }
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_list, null));
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        new QueryRefundRecordAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone());
    }

    /**
     * This is the only place the spinner is stopped, and it runs only from the query's finish
     * callback.
     */
    private void hideRefreshView() {
        refresh.setRefreshing(false);
    }

    @Override
    public void onQueryRefundRecordFinish() {
        hideRefreshView();
    }

    @Override
    public void onQueryRefundRecordSuccess(List<RefundRecordBean.ListBean> list) {
        // The result replaces the adapter's whole list rather than adding to it, so every refresh
        // shows a fresh set of records.
        adapter.setNewData(list);
    }

    @Override
    public void onQueryRefundRecordFailed(String msg) {
        showDialogBySure(msg);
    }
}
