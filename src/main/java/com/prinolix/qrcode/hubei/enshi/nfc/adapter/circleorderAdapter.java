/*
 * Binds a list of order beans into rows for a ListView-style widget, each row showing order
 * number, a fixed time text, amount, pay method and bank order number. Rows are recycled through a
 * Holder kept in the view tag. Each row has a detail toggle that records open positions in a
 * shared SparseBooleanArray. Every bind reads that array, so a recycled row shows the panel state
 * of the position it now holds, not the one it last held.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.circleorderBean;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class  circleorderAdapter extends BaseAdapter{
    private List<circleorderBean> mList = null;
    /**
     * The positions whose detail panel is open; each row's detail toggle opens or closes its own.
     */
    private final SparseBooleanArray mOpen = new SparseBooleanArray();
    /**
     * A null or empty list is replaced by a new ArrayList, so mList is never null afterwards. A
     * non-empty list is kept by reference, so the caller's later changes show through once
     * notifyDataSetChanged runs.
     */
    public circleorderAdapter(List<circleorderBean> list) {
        if (list != null && !list.isEmpty())
            mList = list;
        else
            mList = new ArrayList<>();
        LogUtils.e(getClass().getName(), "----> list = " + mList + "," + mList.size() + "," + mList.toString());
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return (mList == null) ? null : mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The five format strings are read on every bind, and each takes one value through
        // String.format below.
        String sOrderno = parent.getContext().getString(R.string.orderno_format);
        String sOrdertime = parent.getContext().getString(R.string.ordertime_format);
        String sOrderamount = parent.getContext().getString(R.string.orderamount_format);
        String sOrdermethod = parent.getContext().getString(R.string.ordermethod_format);
        String sBankorderno = parent.getContext().getString(R.string.BankOrder_format);
        // Inflation and listener setup happen once per row view; later binds reuse the view and
        // only refresh the Holder's position, labels and texts.
        if (convertView == null) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circleorder, parent, false);
            final Holder finalHolder = new Holder();
            finalHolder.tv_orderno = v.findViewById(R.id.tv_orderno);
            finalHolder.tv_ordertime = v.findViewById(R.id.tv_ordertime);
            finalHolder.tv_orderamount = v.findViewById(R.id.tv_orderamount);
            finalHolder.iv_select = v.findViewById(R.id.iv_select);
            finalHolder.tv_order_detail = v.findViewById(R.id.tv_orderdetail);
            finalHolder.lin_detail = v.findViewById(R.id.lin_detail);
            finalHolder.tv_ordermethod = v.findViewById(R.id.tv_ordermethod);
            finalHolder.tv_bankorderno = v.findViewById(R.id.tv_bankorderno);
            // The detail panel starts hidden; each bind below shows it as its position left it.
            finalHolder.lin_detail.setVisibility(View.GONE);
            // The listener is made once per row view and captures the Holder, not a position. It
            // reads finalHolder.position, which each bind rewrites, so it acts on the item the
            // view currently shows.
            finalHolder.tv_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This toggles this row's position in mOpen, updates its label and panel, and
                    // then notifyDataSetChanged rebinds the visible rows.
                    if (mOpen.get(finalHolder.position)) {
                        finalHolder.tv_order_detail.setText(v.getContext().getString(R.string.orderdetail));
                        finalHolder.lin_detail.setVisibility(View.GONE);
                        mOpen.delete(finalHolder.position);
                        notifyDataSetChanged();
                    } else {
                        finalHolder.tv_order_detail.setText(v.getContext().getString(R.string.orderdetail_hide));
                        finalHolder.lin_detail.setVisibility(View.VISIBLE);
                        mOpen.put(finalHolder.position, true);
                        notifyDataSetChanged();
                    }
                }
            });
            v.setTag(finalHolder);
            convertView = v;
        }
        Holder holder = (Holder) convertView.getTag();
        // This must be set on every bind, or a recycled view's toggle would flip the position it
        // showed before. For example, a view first bound at 0 and later rebound at 7 toggles 7.
        holder.position = position;
        // Open state is keyed by position, not by bean. If position 3 is open, mOpen holds 3 →
        // true and this shows the hide label and the visible panel. After a close, delete removes
        // the key, so get returns false.
        holder.tv_order_detail.setText(mOpen.get(position) ? R.string.orderdetail_hide : R.string.orderdetail);
        holder.lin_detail.setVisibility(mOpen.get(position) ? View.VISIBLE : View.GONE);
        holder.tv_orderno.setText(String.format(sOrderno, mList.get(position).getsOderNO()));
        // The time line always shows the same literal text, not the bean's order time.
        holder.tv_ordertime.setText(String.format(sOrdertime, "待补登"));
        holder.tv_orderamount.setText(String.format(sOrderamount, mList.get(position).getfOderamount()));
        holder.tv_ordermethod.setText(String.format(sOrdermethod, mList.get(position).getsPayMethod()));
        holder.tv_bankorderno.setText(String.format(sBankorderno, mList.get(position).getsBankOrderNo()));
        // The select icon is set only for status "01"; other statuses show none.
        if (mList.get(position).getsOrderSatus().equals("01")) {
            // Selection is read from the row view's own selected flag, which this adapter never
            // sets, so the icon follows whatever marks the view selected.
            if (convertView.isSelected())
                holder.iv_select.setBackgroundResource(R.drawable.order_select);
            else
                holder.iv_select.setBackgroundResource(R.drawable.order_unselect);
        } else {
            holder.iv_select.setBackgroundResource(0);
        }
        return convertView;
    }

    public class Holder {
        public TextView tv_orderno;
        public TextView tv_ordertime;
        public TextView tv_orderamount;
        public TextView tv_ordermethod;
        public TextView tv_bankorderno;
        ImageView iv_select;
        TextView tv_orderstatus;
        TextView tv_order_detail;
        LinearLayout lin_detail;
        int position;

    }

    private void initData() {
        circleorderBean b;
        b = new circleorderBean();
        b.setsOderNO("Y10000000000120170220150630123");
        b.setbStatus(false);
        b.setfOderamount(10);
        b.setsOrderTime("2017.02.20 15:07:30");
        b.setsPayMethod("农行");
        b.setsBankOrderNo("1234567890");
        mList.add(b);
        b = new circleorderBean();
        b.setsOderNO("Y10000000000120170220150630123");
        b.setbStatus(false);
        b.setfOderamount(10);
        b.setsOrderTime("2017.02.20 15:07:30");
        b.setsPayMethod("农行");
        b.setsBankOrderNo("1234567890");
        mList.add(b);
    }


    public interface showClickListener {
        void onOpenClick(View v);

        void onColseClick(View v);
    }

}
