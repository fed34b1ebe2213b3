package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei.enshi.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;

import java.math.BigDecimal;

/**
 * 充值页面,选择金额的GridView的适配器
 */

public class MoneyGridRechargeCardAdapter extends BaseAdapter {
    private ActivityCloudRechargeCard mycontext;
    private String[] money_selects;
    private LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

    /**
     * Amounts come from the city config as an "&"-separated list scaled by 100. When that string
     * is null or empty, the bundled resource array is used instead.
     */
    public MoneyGridRechargeCardAdapter(ActivityCloudRechargeCard mycontext){
        this.mycontext = mycontext;
        loadQrcodeParamBean = mycontext.loadQrcodeParamBean;
        String cardAmount = loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();
        if(!TextUtils.isEmpty(cardAmount)){
            String[] cardAmountList = cardAmount.split("&");
            money_selects = new String[cardAmountList.length];
            for (int i=0;i<cardAmountList.length;i++){
                // For example, "1000&5000" becomes "10" and "50", and "1050" becomes "10.5". A
                // non-numeric entry throws NumberFormatException.
                money_selects[i] = new BigDecimal(cardAmountList[i]).divide(new BigDecimal("100")).toString();
            }
        }else{
            money_selects = mycontext.getResources().getStringArray(R.array.rechargecard_money_select);
        }
    }

    @Override
    public int getCount() {
        return money_selects.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers must map the clicked position into money_selects
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect, parent, false);
        }
        TextView tvMoney = convertView.findViewById(R.id.tv_money);
        tvMoney.setText(money_selects[position] + "元");
        // The colours follow the selected state of the recycled view itself, not the position.
        if (convertView.isSelected()) {
            tvMoney.setBackgroundDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_rechargecard_money_select));
            tvMoney.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.white));
        } else {
            tvMoney.setBackgroundDrawable(MyDrawableUtils.getDrawble(mycontext, R.drawable.shape_aty_rechargecard_money_noselect));
            tvMoney.setTextColor(MyDrawableUtils.getColor(mycontext, R.color.comon_text_black_normal));
        }
        return convertView;
    }
}
