/*
 * Fills each appointment record row with a business type label, a serial number line and a line
 * combining the appointment date and time.
 */
package com.prinolix.qrcode.hubei.enshi.business.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentRecordResultBean;

import java.util.List;

/**
 * 业务预约记录适配器
 */

public class BusinessAppointmentRecordsListAdapter extends BaseQuickAdapter<BusinessAppointmentRecordResultBean.ListBean, BaseViewHolder> {


    public BusinessAppointmentRecordsListAdapter(int layoutResId, @Nullable List<BusinessAppointmentRecordResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BusinessAppointmentRecordResultBean.ListBean item) {
        // Only businessType "01" shows "学生卡业务"; any other value, including null, shows "老年卡业务",
        // and calling equals on the literal keeps a null type from throwing.
        helper.setText(R.id.tv_type, "01".equals(item.businessType) ? "学生卡业务" : "老年卡业务");
        helper.setText(R.id.tv_serial_number, "序号" + item.subscribeNo);
        // Date and time are joined with one space, e.g. "预约时间：" + date + " " + time; a null field
        // appears as the text "null".
        helper.setText(R.id.tv_appoint_date_time, "预约时间：" + item.subscribeDate + " " + item.subscribeTime);
    }
}
