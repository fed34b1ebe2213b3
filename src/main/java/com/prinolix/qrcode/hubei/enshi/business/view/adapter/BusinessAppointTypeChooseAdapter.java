/*
 * Lists business names and highlights the row whose adapter position equals checkedPosition with a
 * blue background and white text; all other rows get a white background and black text.
 */
package com.prinolix.qrcode.hubei.enshi.business.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinolix.qrcode.hubei.enshi.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 业务选择列表 adapter
 */

public class BusinessAppointTypeChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted by default; convert reads it, so a change only
     * shows on rows that are bound again.
     */
    public int checkedPosition = 0;//选中的position

    public BusinessAppointTypeChooseAdapter(@Nullable List<String> data) {
        super(data);
        // This constructor takes no layout id, so the item layout is assigned straight after
        // super.
        mLayoutResId = R.layout.item_business_appoint_type_choose;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.setBackgroundRes(R.id.tv_name, checkedPosition == helper.getAdapterPosition() ? R.color.titleBackgroundBlueColor : R.color.white);
        helper.setTextColor(R.id.tv_name, checkedPosition == helper.getAdapterPosition() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.comon_text_black_normal));
    }
}
