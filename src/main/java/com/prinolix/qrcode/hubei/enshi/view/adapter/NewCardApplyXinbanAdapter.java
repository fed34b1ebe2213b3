/*
 * Binds a list of card-application records into RecyclerView rows, showing card type, application
 * time, review status, order status and how the card is handed over. onBindViewHolder turns each
 * code into a label through getCardType, getAuditStatus and getOrderStatus, and getAuditStatus
 * also colours the review-status view. Rows with review code "02" open a dialog with the review
 * remark when tapped. When the order code is "1", the order-status view becomes a button that
 * passes the order id to the RefundCall set through setRefundCall. setListData must be called
 * before rows bind.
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

public class NewCardApplyXinbanAdapter extends RecyclerView.Adapter<NewCardApplyXinbanAdapter.NewCardApplyViewHolder> {

    /**
     * Backing rows, held by reference; getItemCount reports 0 while it is null.
     */
    private List<NewCardApplyListInfo> listData;
    private Context context;
    /**
     * Receiver for refund taps; it must be set before the user can tap a refund button, because
     * the click handler calls it without a check.
     */
    private RefundCall refundCall;

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    public void setListData(List<NewCardApplyListInfo> listData) {
        this.listData = listData;
    }

    /**
     * The context inflates rows and resolves colours, and it is cast to ParentActivity when a
     * rejection dialog opens, so it must be that activity type.
     */
    public NewCardApplyXinbanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NewCardApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View mView = LayoutInflater.from(context)
                .inflate(R.layout.item_new_card_apply_xinban_record, parent, false);
        return new NewCardApplyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(NewCardApplyViewHolder holder, int position) {
        // The string fields read below (take type, audit status, order status) are compared with
        // equals or switched on directly, so a null in any of them throws NullPointerException.
        NewCardApplyListInfo itemData = listData.get(position);
        // 卡类型
        if (TextUtils.isEmpty(itemData.getCardStyle())) {
            holder.tvContent1.setText(getCardType(itemData.getCardType()));
        } else {
            // Example: card code "03" with style "X" shows the "03" label followed by " - X"; an
            // unknown code gives an empty label, so only " - X" remains.
            holder.tvContent1.setText(getCardType(itemData.getCardType()) + " - " + itemData.getCardStyle());
        }
        // 申请时间
        holder.tvContent2.setText(itemData.getCreateTime());
        // 受理状态
        holder.tvProgress1.setText(getAuditStatus(itemData.getAuditStatus(), holder));
        // 订单状态
        holder.tvProgress2.setText(getOrderStatus(itemData.getOrderStatus()));
        // Take type "01" shows the pickup-site layout; any other value is treated as mail delivery
        // and shows the express number.
        if (itemData.getTakeType().equals("01")) {
            holder.tvTitle4.setText("领取地址：");
            holder.tvContent3.setText(Html.fromHtml("站点自取<font color=\"#ff0000\">（3个工作日后领取）</font>"));
            holder.tvContent4.setText(itemData.getTakeAddress());
            // Once review code is "01" and the take flag is "1", the address is replaced with a
            // picked-up label; the null check keeps a missing flag on the address branch.
            if (itemData.getAuditStatus().equals("01") && itemData.getTakeFlag() != null && itemData.getTakeFlag().equals("1")) {
                holder.tvContent4.setText("已领取");
            } else {
                holder.tvContent4.setText(itemData.getTakeAddress());
            }
        } else {
            holder.tvTitle4.setText("快递单号：");
            holder.tvContent3.setText(Html.fromHtml("邮寄<font color=\"#ff0000\">（3个工作日后寄出）</font>"));
            holder.tvContent4.setText(itemData.getExpressNo());
            // Same rule for mail: only review code "01" with take flag "1" swaps the express
            // number for a mailed label.
            if (!TextUtils.isEmpty(itemData.getTakeFlag()) && itemData.getAuditStatus().equals("01")) {
                if (itemData.getTakeFlag().equals("1")) {
                    holder.tvContent4.setText("已邮寄");
                }
            }
        }

        // A listener is set in both branches so a recycled holder never keeps the rejection dialog
        // from a row it showed earlier.
        if (itemData.getAuditStatus().equals("02")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivity) context).showAlertDialog(itemData.getAuditRemark(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Visibility is reset first because holders are reused, and the refund branch below may
        // have hidden this view for an earlier row.
        holder.tvProgress2.setVisibility(View.VISIBLE);
        // Order code "1" turns the status label into a blue, white-text button that requests a
        // refund for this row's order id.
        if (itemData.getOrderStatus().equals("1")) {
            holder.tvProgress2.setClickable(true);
            holder.tvProgress2.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvProgress2.setBackground(ContextCompat.getDrawable(context, R.drawable.rect_bt_blue_bg));
            holder.tvProgress2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refundCall.onRefund(itemData.getOrderId());
                }
            });
            // The button stays visible only when the cancel flag is true and the review code is
            // "00"; for example, flag true with review "01" hides it.
            if (!(itemData.getCancelFlag() && itemData.getAuditStatus().equals("00"))) {
                holder.tvProgress2.setVisibility(View.INVISIBLE);
            }
        } else {
            // Other order codes restore the plain-label look, undoing the button styling a
            // recycled holder may carry.
            holder.tvProgress2.setClickable(false);
            holder.tvProgress2.setTextColor(ContextCompat.getColor(context, R.color.green_normal));
            holder.tvProgress2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Maps order codes "0" to "5" to display labels; any other code yields an empty string.
     */
    private String getOrderStatus(String orderStatus) {
        String status = "";
        switch (orderStatus) {
            case "0":
                status = "未支付";
                break;
            case "1":
                status = "取消";
                break;
            case "2":
                status = "支付失败";
                break;
            case "3":
                status = "申请退款中";
                break;
            case "4":
                status = "退款成功";
                break;
            case "5":
                status = "退款失败";
                break;
        }
        return status;
    }

    /**
     * Returns the label for a review code and, as a side effect, sets the text colour of the
     * holder's review-status view.
     */
    private String getAuditStatus(String status, NewCardApplyViewHolder holder) {
        String auditStatus = "";
        // The default colour is applied first so that code "03" and unknown codes do not keep a
        // colour left by a recycled row.
        holder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.comon_text_black_normal));
        switch (status) {
            case "00":
                auditStatus = "申请中";
                holder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.aty_identify_remaind_msg_blue));
                break;
            case "01":
                auditStatus = "申请成功";
                holder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.aty_identify_remaind_msg_blue));
                break;
            case "02":
                auditStatus = "申请驳回";
                holder.tvProgress1.setTextColor(ContextCompat.getColor(context, R.color.bg_red));
                break;
            case "03":
                auditStatus = "已取消";
                break;
        }
        return auditStatus;
    }

    /**
     * Maps card codes "01" to "06" and "99" to labels; unknown codes return an empty string.
     */
    private String getCardType(String cardType) {
        String cardTypeText = "";
        switch (cardType) {
            case "01":
                cardTypeText = "老年卡";
                break;
            case "02":
                cardTypeText = "老年免费卡";
                break;
            case "03":
                cardTypeText = "学生卡";
                break;
            case "04":
                cardTypeText = "职工卡";
                break;
            case "05":
                cardTypeText = "退休职工卡";
                break;
            case "06":
                cardTypeText = "优待卡";
                break;
            case "99":
                cardTypeText = "普通(记名)卡";
                break;
        }
        return cardTypeText;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Caches the row's text views once per inflated row so binding does not repeat the lookups.
     */
    public class NewCardApplyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle3;
        TextView tvTitle4;
        TextView tvContent1;
        TextView tvContent2;
        TextView tvContent3;
        TextView tvContent4;
        TextView tvProgress1;
        TextView tvProgress2;

        public NewCardApplyViewHolder(View view) {
            super(view);
            tvTitle3 = view.findViewById(R.id.tv_title_3);
            tvTitle4 = view.findViewById(R.id.tv_title_4);
            tvContent1 = view.findViewById(R.id.tv_content_1);
            tvContent2 = view.findViewById(R.id.tv_content_2);
            tvContent3 = view.findViewById(R.id.tv_content_3);
            tvContent4 = view.findViewById(R.id.tv_content_4);
            tvProgress1 = view.findViewById(R.id.tv_progress_1);
            tvProgress2 = view.findViewById(R.id.tv_progress_2);
        }
    }

    public void setRefundCall(RefundCall refundCall) {
        this.refundCall = refundCall;
    }

    /**
     * Implemented by the host to handle a refund request for the given order id.
     */
    public interface RefundCall {
        void onRefund(String orderId);
    }
}
