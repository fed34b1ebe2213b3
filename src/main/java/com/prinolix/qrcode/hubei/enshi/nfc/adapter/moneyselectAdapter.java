/*
 * Shows a list of amount strings as cells, each labelled with its value plus a currency suffix,
 * and highlights one of them. A default index set by setDefSelect is drawn selected and marks its
 * view selected when first bound. Once any bound view is already selected, the default index is
 * cleared to -1, so later binds follow the views' own selected flag.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.SysUtil;

import java.util.List;

public class moneyselectAdapter extends BaseAdapter {
    private List<String> mList = null;
    private int iPosition = 0;
    public moneyselectAdapter(@NonNull List<String> list) {
        this.mList = list;
    }

    /**
     * Only values above size are rejected. A value equal to size, or a negative one, passes and
     * then matches no row, so nothing is preselected.
     */
    public void setDefSelect(int def) {
        if (def > mList.size())
            throw new Surface.OutOfResourcesException();
        iPosition = def;
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Each string is parsed as a float, so "50" gives 50.0f; text that is not a number throws
        // NumberFormatException.
        return Float.valueOf(mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        if (convertView == null) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.item_moenyselect, parent, false);
            Holder holder = new Holder();
            holder.tv_money = v.findViewById(R.id.tv_money);
            v.setTag(holder);
            convertView = v;
        }
        Holder holder = (Holder) convertView.getTag();
        holder.tv_money.setText(mList.get(position) + "元");
        if (convertView.isSelected()) {
            holder.tv_money.setTextColor(SysUtil.GetColor(ctx,R.color.primary_blue_app));
            holder.tv_money.setBackgroundResource(R.drawable.yzx_cloud_select);
            // Clearing iPosition stops the default row from being forced selected again on later
            // binds.
            iPosition = -1;
        } else {
            holder.tv_money.setTextColor(SysUtil.GetColor(ctx,R.color.textGrayColor999999));
            holder.tv_money.setBackgroundResource(R.drawable.yzx_cloud_unselect);
            if (position == iPosition) {
                holder.tv_money.setTextColor(SysUtil.GetColor(ctx,R.color.primary_blue_app));
                holder.tv_money.setBackgroundResource(R.drawable.yzx_cloud_select);
                convertView.setSelected(true);
            }
        }
        return convertView;
    }

    public class Holder {
        public TextView tv_money;
    }
}
