/*
 * Shows a RecyclerView list of new-card application records, with one row inflated from the record
 * layout for each item set through setListData. On each bind, onBindViewHolder turns the coded
 * fields of a record into Chinese labels through the private lookup methods. These fields are card
 * type, audit status, order status and take type. It also sets colors, visibility and click
 * handlers, because rows are recycled. When the order status is "1", the order-status view becomes
 * a button that passes the order id to the RefundCall set through setRefundCall.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardApplyListInfo;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import java.util.List;

public class NewCardApplyAdapter extends RecyclerView.Adapter<NewCardApplyAdapter.NewCardApplyViewHolder> {
    private List<NewCardApplyListInfo> listData;
    private Context context;
    private RefundCall refundCall;

    /**
     * Only swaps the reference. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before the list redraws.
     */
    public void setListData(List<NewCardApplyListInfo> listData) {
        this.listData = listData;
    }

    public NewCardApplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NewCardApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_card_apply_record,parent,false);
        return new NewCardApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewCardApplyViewHolder holder, int position) {
        // Every coded field read below is compared with equals or switched on directly. So a null
        // take type, audit status or order status throws NullPointerException during binding.
        final NewCardApplyListInfo itemData = listData.get(position);
        //卡类型+卡样式
        if (TextUtils.isEmpty(itemData.getCardStyle())) {
            holder.tvContent1.setText(getCardType(itemData.getCardType()));
        } else {
            // A record with type "03" and style S shows "学生卡 - S". An unknown type code gives an
            // empty label, so the row starts with " - ".
            holder.tvContent1.setText(getCardType(itemData.getCardType()) + " - " + itemData.getCardStyle());
        }
        holder.tvContent2.setText(itemData.getCreateTime());
        //审核状态
        holder.tvProgress1.setText(getAuditStatus(itemData.getAuditStatus(),holder));
        //订单状态
        holder.tvProgress2.setText(getOrderStatus(itemData.getOrderStatus()));
        //原卡号
        holder.tvProgress5.setText(itemData.getOldCardNo());
        // Take type "01" means pickup at a site. Any other value is treated as mail, and the
        // fourth line then shows the express number.
        if (itemData.getTakeType().equals("01")){
            holder.tvTitle4.setText("领取地址：");
            holder.tvContent3.setText(Html.fromHtml("站点自取<font color=\"#ff0000\">（3个工作日后领取）</font>"));
            holder.tvContent4.setText(itemData.getTakeAddress());
            // Once an approved ("01") pickup record has take flag "1", the address is replaced by
            // a picked-up message. The null check comes first because equals is called on the
            // flag.
            if (itemData.getAuditStatus().equals("01")){
                if (itemData.getTakeFlag() != null && itemData.getTakeFlag().equals("1")){
                    holder.tvContent4.setText("已领取");
                }else {
                    holder.tvContent4.setText(itemData.getTakeAddress());
                }
            }

        }else {
            holder.tvTitle4.setText("快递单号：");
            holder.tvContent3.setText(Html.fromHtml("邮寄<font color=\"#ff0000\">（3个工作日后寄出）</font>"));
            holder.tvContent4.setText(itemData.getExpressNo());
            // For mail, the express number is replaced by a mailed message only when the flag is
            // non-empty, the audit status is "01" and the flag is "1".
            if (!TextUtils.isEmpty(itemData.getTakeFlag())){
                if (itemData.getAuditStatus().equals("01")){
                    if (itemData.getTakeFlag().equals("1")){
                        holder.tvContent4.setText("已邮寄");
                    }

                }
            }
        }
        //通过查看“审核状态”字段，进行下列操作
        if (itemData.getAuditStatus().equals("02")){
            // Only rejected ("02") rows open a dialog, and it shows the audit remark. The cast
            // assumes the adapter's context is a ParentActivity, or the click throws
            // ClassCastException.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivity)context).showAlertDialog(itemData.getAuditRemark(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });
        }else {
            // A no-op listener is set here so that a recycled row does not keep the dialog
            // listener from an earlier rejected record.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        //先显示订单状态按钮
        holder.tvProgress2.setVisibility(View.VISIBLE);
        //通过查看“订单状态”字段,进行下列操作
        if (itemData.getOrderStatus().equals("1")){
            // Order status "1" styles the view as a clickable blue button that starts a refund for
            // this order.
            holder.tvProgress2.setClickable(true);
            holder.tvProgress2.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.tvProgress2.setBackground(ContextCompat.getDrawable(context,R.drawable.rect_bt_blue_bg));
            holder.tvProgress2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refundCall is only read here, so setRefundCall must run before any such
                    // button is tapped.
                    refundCall.onRefund(itemData.getOrderId());
                }
            });
            // With cancelFlag true, the button stays visible only while the audit status is "00".
            // With cancelFlag false, it is always hidden.
            if (itemData.getCancelFlag()){
                if (!itemData.getAuditStatus().equals("00")){
                    holder.tvProgress2.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.tvProgress2.setVisibility(View.INVISIBLE);
            }

        }else {
            // The plain text styling is set again because a recycled row may still carry the
            // button look from an earlier order with status "1".
            holder.tvProgress2.setClickable(false);
            holder.tvProgress2.setTextColor(ContextCompat.getColor(context,R.color.green_normal));
            holder.tvProgress2.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
    }

    /*订单状态显示文字：
        0：未支付,
        1：取消,
        2：支付失败,
        3：申请退款中,
        4：退款成功,
        5：退款失败
    */
    private String getOrderStatus(String orderStatus){
        // Unknown codes return an empty string. A null code throws NullPointerException, because a
        // switch on a String calls hashCode.
        String orderStr = "";
        switch (orderStatus){
            case "0" :
                orderStr = "未支付";
                break;
            case "1" :
                orderStr = "取消";

                break;
            case "2" :
                orderStr = "支付失败";

                break;
            case "3" :
                orderStr = "申请退款中";

                break;
            case "4" :
                orderStr = "退款成功";

                break;
            case "5" :
                orderStr = "退款失败";

                break;
        }
        return orderStr;
    }

    /**
     00:待审核  01:审核通过  02:审核失败
     */
    private String getAuditStatus(String auditStatus,NewCardApplyViewHolder holder){
        String auditStr = "";
        // The color is first reset to the default black, so "03" and unknown codes do not inherit
        // a color from a recycled row. Only "00", "01" and "02" override it.
        holder.tvProgress1.setTextColor(ContextCompat.getColor(context,R.color.comon_text_black_normal));
        switch (auditStatus){
            case "00" :
                holder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.aty_identify_remaind_msg_blue));
                auditStr = "申请中";
                break;
            case "01" :
                holder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.aty_identify_remaind_msg_blue));
                auditStr = "申请成功";

                break;
            case "02" :
                holder.tvProgress1.setTextColor(ContextCompat.getColor(context,R.color.bg_red));
                auditStr = "申请驳回";

                break;
            case "03" :
                auditStr = "已取消";

                break;
        }
        return auditStr;
    }



    private String getCardType(String cardType){
        /*
            卡类型:
        01:老年卡
        02:老年免费卡
        03:学生卡
        04:职工卡
        05:退休职工卡
        06:优待卡
        99:普通（记名）卡
         */
        String typeStr = "";
        // Any code outside the listed ones yields an empty label, and a null code throws
        // NullPointerException.
        switch (cardType){
            case "01" :
                typeStr = "老年卡";
                break;
            case "02" :
                typeStr = "老年免费卡";

                break;
            case "03" :
                typeStr = "学生卡";

                break;
            case "04" :
                typeStr = "职工卡";

                break;
            case "05" :
                typeStr = "退休职工卡";

                break;
            case "06" :
                typeStr = "优待卡";

                break;
            case "99" :
                typeStr = "普通(记名)卡";

                break;
        }
        return typeStr;


    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be attached before setListData is called.
        if (listData == null){
            return 0;
        }else {
            return listData.size();
        }

    }


    /**
     * Caches the row's text views once per inflated row. tvProgress5 is bound to the tv_content_5
     * id and displays the old card number.
     */
    public class NewCardApplyViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle3,tvTitle4,tvContent1,tvContent2,tvContent3,tvContent4,tvProgress1,tvProgress2,tvProgress5;
        public NewCardApplyViewHolder(View itemView) {
            super(itemView);
            tvTitle3 = itemView.findViewById(R.id.tv_title_3);
            tvTitle4 = itemView.findViewById(R.id.tv_title_4);
            tvContent1 = itemView.findViewById(R.id.tv_content_1);
            tvContent2 = itemView.findViewById(R.id.tv_content_2);
            tvContent3 = itemView.findViewById(R.id.tv_content_3);
            tvContent4 = itemView.findViewById(R.id.tv_content_4);
            tvProgress1 = itemView.findViewById(R.id.tv_progress_1);
            tvProgress2 = itemView.findViewById(R.id.tv_progress_2);
            tvProgress5 = itemView.findViewById(R.id.tv_content_5);

        }
    }
    public void setRefundCall(RefundCall refundCall){
        this.refundCall = refundCall;
    }

    /**
     * Receives the order id of the row whose refund button was tapped.
     */
    public interface RefundCall{
        void onRefund(String orderId);
    }
}
