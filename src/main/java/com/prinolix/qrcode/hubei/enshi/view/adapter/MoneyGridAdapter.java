/*
 * Adapts money amounts, held as yuan strings, to a grid of cells that read "<amount>元". The
 * amounts come either straight from a string-array resource or from fen strings divided by 100.
 * Cell highlighting is decided only by whether the recycled view is selected, so the caller's
 * selection handling decides which cell looks chosen.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.MyDrawableUtils;

import java.math.BigDecimal;

/**
 * 选择金额的GridView的适配器: the amounts in yuan, from R.array.paypurse_money_select or from
 * amounts in fen.
 */
public class MoneyGridAdapter extends BaseAdapter {
    protected Context mycontext;
    protected String[] money_selects;

    /**
     * Leaves mycontext and money_selects null, so a subclass must set both before getCount or
     * getView is called.
     */
    protected MoneyGridAdapter() {
    }

    public MoneyGridAdapter(Context mycontext) {
        this.mycontext = mycontext;
        money_selects = mycontext.getResources().getStringArray(R.array.paypurse_money_select);
    }

    public MoneyGridAdapter(Context mycontext, String[] moneyFen) {
        this.mycontext = mycontext;
        money_selects = new String[moneyFen.length];
        for (int i = 0; i < moneyFen.length; i++) {
            // BigDecimal keeps the amount exact: "1050" gives 10.5, "100" gives 1 and "5" gives
            // 0.05. Dividing by 100 always terminates, so divide without a scale cannot throw
            // ArithmeticException here, but a non-numeric string throws NumberFormatException.
            money_selects[i] = new BigDecimal(moneyFen[i]).divide(new BigDecimal("100")).toString();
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
        // Every row reports id 0, so the position is the only way to tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect, parent, false);
        }
        TextView tvMoney = convertView.findViewById(R.id.tv_money);
        // For example, 10.5 is shown as "10.5元".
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
