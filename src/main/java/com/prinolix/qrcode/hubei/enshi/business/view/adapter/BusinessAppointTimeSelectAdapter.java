/*
 * Draws each bookable time slot as its time text, a coloured status in brackets and a mark that
 * shows which slot is chosen. The mark depends on selectedDateStr and selectedSubscribeTime, which
 * the dialog writes; rows pick up changes only when they are bound again.
 */
package com.prinolix.qrcode.hubei.enshi.business.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.AppointmentTimeListBean;

import java.util.List;

/** 业务预约 可预约的时间段列表
 */

public class BusinessAppointTimeSelectAdapter  extends BaseQuickAdapter<AppointmentTimeListBean.ListBean, BaseViewHolder> {

    //   选择预约时间 当前AdapterItem 是否选中
    public String selectedDateStr;//当前选中的预约日期
    public String selectedSubscribeTime;//当前选中的预约时间段

    public BusinessAppointTimeSelectAdapter(int layoutResId, @Nullable List<AppointmentTimeListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppointmentTimeListBean.ListBean item) {
        holder.setText(R.id.tv_time_frame, item.subscribeTime);

        // When fullFlag is true the status reads "约满" in red (#ff0000); otherwise it reads "预约" in
        // green (#55E46D), and only the word inside the brackets is coloured.
        holder.setText(R.id.tv_status, new SpanUtils().append("(").append(item.fullFlag ? "约满" : "预约").setForegroundColor(Color.parseColor(item.fullFlag ? "#ff0000" : "#55E46D")).append(")").create());
        // Shown only for a slot that is not full and whose date and time both equal the stored
        // selection, ignoring case; a null selection field never matches, but a null item.dateStr
        // or subscribeTime throws.
        holder.setVisible(R.id.tv_selected, (!item.fullFlag && item.dateStr.equalsIgnoreCase(selectedDateStr) && item.subscribeTime.equalsIgnoreCase(selectedSubscribeTime)));
    }
}
