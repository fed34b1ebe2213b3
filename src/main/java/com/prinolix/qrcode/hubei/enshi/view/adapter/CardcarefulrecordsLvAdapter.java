/*
 * Lists card annual-review records in a ListView and adds one extra footer row at the end that
 * says there is no more data. Each record row shows the card type, card number, submit time and
 * review status. The type and status codes from the bean are mapped to Chinese labels, and the
 * status also picks a text colour. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.DateUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.QueryCardCarefulBean;

import java.util.ArrayList;

public class CardcarefulrecordsLvAdapter extends BaseAdapter {

    private ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans;
    private Context content;

    public CardcarefulrecordsLvAdapter(Context content,  ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans) {
        this.reviewListBeans = reviewListBeans;
        this.content = content;
    }

    @Override
    public int getCount() {
        // The extra 1 is the footer row. With 3 records the count is 4, and position 3 becomes the
        // footer.
        return reviewListBeans.size() +1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The footer is a bare TextView that is inflated fresh each time and carries no holder.
        if(position == reviewListBeans.size()){
            TextView tv;  //查询完所有的数据之后显示
            tv = (TextView) LayoutInflater.from(content).inflate(R.layout.item_consumrecords_lvnomore,parent,false);
            return tv;
        }
        //复用convertView
        QueryCardCarefulBean.ReviewListBean reviewListBean = reviewListBeans.get(position);
        View view;
        ViewHolder holder;
        // A recycled footer TextView has no holder tag, so it is treated like a missing view and a
        // new record row is inflated.
        if(convertView == null||convertView instanceof TextView){   //第一种情况   convertView为null的时候，新建view
            view = LayoutInflater.from(content).inflate(R.layout.item_cardcarefulrecords_lv,parent,false);
            holder = new ViewHolder();  //holder承载textView的作用相当于一个Javabean在这用更方便
            holder.tvType = view.findViewById(R.id.tv_cardprogress_type);
            holder.tvProgress = view.findViewById(R.id.tv_progress);
            holder.tvCardNo = view.findViewById(R.id.tv_cardNo);
            holder.tvTime = view.findViewById(R.id.tv_submittime);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();   //第二种情况convertView不为空，得到holder
        }
        // "OLD", "RETIRED_STAFF", "STAFF" and "CARE" each get their own label, and any other type
        // falls back to the elderly card label.
        if (reviewListBean.getType().equals("OLD")) {
            holder.tvType.setText("老年卡");
        } else if (reviewListBean.getType().equals("RETIRED_STAFF")) {
            holder.tvType.setText("退休职工卡");
        }else if (reviewListBean.getType().equals("STAFF")) {
            holder.tvType.setText("职工卡");
        }else if (reviewListBean.getType().equals("CARE")) {
            holder.tvType.setText("优待卡");
        }else {
            holder.tvType.setText("老年卡");
        }
        holder.tvCardNo.setText(reviewListBean.getCardNo());
        // The submit date is formatted with the pattern "yyyy-MM-dd HH:mm" through DateUtils.
        holder.tvTime.setText(DateUtils.getNowtext(reviewListBean.getSubmitDate(),"yyyy-MM-dd HH:mm"));
        // "01" means approved and "02" means the review is complete, and both use the theme
        // colour. Any other status is shown as abnormal in the error colour.
        if (reviewListBean.getStatus().equals("01")) {
            holder.tvProgress.setText("审核通过");
            holder.tvProgress.setTextColor(content.getResources().getColor(R.color.app_theme));
        }else if (reviewListBean.getStatus().equals("02")) {
            holder.tvProgress.setText("年审完成");
            holder.tvProgress.setTextColor(content.getResources().getColor(R.color.app_theme));
        }else{
            holder.tvProgress.setText("年审异常");
            holder.tvProgress.setTextColor(content.getResources().getColor(R.color.aty_cardcareful_error_text));
        }
        // The tag is set on every bind, so whenever this view is recycled it already carries its
        // holder.
        view.setTag(holder);  //将holder 数据 setTag到view上去
        return view;
    }

    class ViewHolder {
        TextView tvType;
        TextView tvProgress;
        TextView tvCardNo;
        TextView tvTime;
    }
}
