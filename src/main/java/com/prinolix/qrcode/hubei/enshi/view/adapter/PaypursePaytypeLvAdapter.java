package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.content.Context;

import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypePrepayBean;

import java.util.ArrayList;

/**
 * The prepay pay ways; a PaytypePrepayBean is a PaytypeRechargeCardBean, so the list is shown as is.
 */
public class PaypursePaytypeLvAdapter extends RechargeCardPaytypeLvAdapter {
    @SuppressWarnings("unchecked")
    public PaypursePaytypeLvAdapter(Context context, ArrayList<PaytypePrepayBean> paytypeList) {
        super(context, (ArrayList) paytypeList);
    }
}
