/*
 * Builds the amount choices for the recharge page's money grid from the city QR parameter config
 * that the recharge activity already holds. The config supplies one '&'-separated string of
 * amounts in hundredths, and each one is divided by 100 into the label text. If that string is
 * null or empty, the amounts come from a string array resource.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.text.TextUtils;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;

import java.math.BigDecimal;

/**
 * 充值页面,选择金额的GridView的适配器
 */

public class MoneyGridRechargeCardAdapter extends MoneyGridAdapter {
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    public MoneyGridRechargeCardAdapter(ActivityCloudRechargeCard mycontext){
        this.mycontext = mycontext;
        loadQrcodeParamBean = mycontext.loadQrcodeParamBean;
        String cardAmount = loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();
        if(!TextUtils.isEmpty(cardAmount)){
            String[] cardAmountList = cardAmount.split("&");
            money_selects = new String[cardAmountList.length];
            for (int i=0;i<cardAmountList.length;i++){
                // Dividing by 100 is exact, so the result never needs rounding: "5000" becomes
                // "50" and "150" becomes "1.5". A piece that is not a number, such as the empty
                // piece from "&&", throws NumberFormatException.
                money_selects[i] = new BigDecimal(cardAmountList[i]).divide(new BigDecimal("100")).toString();
            }
        }else{
            money_selects = mycontext.getResources().getStringArray(R.array.rechargecard_money_select);
        }
    }
}
