/*
 * Shows refund records in a BaseQuickAdapter list, one row per record with amount, application
 * time and review status. convert divides the stored refund amount by 100 through CalculateUtil,
 * formats the creation time in milliseconds as "yyyy-MM-dd HH:mm", and maps review codes "0" to
 * "3" to a coloured status label. Taps on the view cl_full go to the adapter's item-child click
 * listener, which the host registers.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.getbean.RefundRecordBean;
import com.prinolix.qrcode.hubei.enshi.utils.CalculateUtil;

import java.util.List;

public class RefundRecordsListAdapter extends BaseQuickAdapter<RefundRecordBean.ListBean, BaseViewHolder> {
    public RefundRecordsListAdapter(int layoutResId, @Nullable List<RefundRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RefundRecordBean.ListBean item) {
        // The amount is stored as an integer count of hundredths; the "" prefix turns the result
        // of the division into text.
        helper.setText(R.id.tv_refund_amount, "" + CalculateUtil.divideTwoDecimalPlaces(item.getRefundAmount(), 100d));
        helper.setText(R.id.tv_apply_time, TimeUtils.millis2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Comparing from the literal side means a null status falls through to the empty-label
        // branch instead of throwing.
        if ("0".equalsIgnoreCase(item.getAuditStatus())) {
            helper.setText(R.id.tv_status, "待审核");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#0000ff"));
        } else if ("1".equalsIgnoreCase(item.getAuditStatus())) {
            helper.setText(R.id.tv_status, "审核通过");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#00ff00"));
        } else if ("2".equalsIgnoreCase(item.getAuditStatus())) {
            helper.setText(R.id.tv_status, "审核驳回");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#ff0000"));
        } else if ("3".equalsIgnoreCase(item.getAuditStatus())) {
            helper.setText(R.id.tv_status, "退款完成");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#0000ff"));
        } else {
            // Codes other than "0" to "3" clear the label so a recycled row shows no stale status.
            helper.setText(R.id.tv_status, "");
        }
        // Registers cl_full as a child view whose clicks are dispatched to the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.cl_full);
    }
}
