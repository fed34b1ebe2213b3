/*
 * Supplies rows for a ListView of payment methods, each with an icon chosen by pay-way code, the
 * method's name and a selected or unselected marker. The adapter tracks one selected index, which
 * setPaytypePosition changes and getPaytypeCode reads to return the chosen method's code. Changing
 * the selection does not redraw the rows, so the caller must call notifyDataSetChanged after
 * setPaytypePosition for the markers to move. The list reference passed to the constructor is used
 * directly for counts and lookups.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypeRechargeCardBean;

import java.util.ArrayList;

public class RechargeCardPaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    /**
     * Index of the selected row; it starts at 0, so the first method counts as chosen until the
     * caller changes it.
     */
    private int int_paytype_select = 0;
    private ArrayList<PaytypeRechargeCardBean> paytypePrepayBeans;
    private TypedArray typedArray;

    public RechargeCardPaytypeLvAdapter(Context context,ArrayList<PaytypeRechargeCardBean> paytypeList){
        this.mycontext=context;
        this.paytypePrepayBeans=paytypeList;
    }

    /**
     * Accepts any int without a range check; a value outside the list makes getPaytypeCode throw
     * IndexOutOfBoundsException.
     */
    public void setPaytypePosition(int position){
        int_paytype_select=position;
    }

    /**
     * With an empty list the default index 0 is already out of range, so this must be called only
     * when at least one method exists.
     */
    public String getPaytypeCode(){
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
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
    public View getView(int position, View convertview, ViewGroup parent) {
        // Reuses a recycled row when the ListView supplies one, so every view below must be reset
        // rather than only set for some cases.
        if(convertview == null){
            convertview = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_rechargecard_paytype, parent, false);
        }
        PaytypeRechargeCardBean paytypeBean=paytypePrepayBeans.get(position);
        ImageView iv_paytype=convertview.findViewById(R.id.iv_paytype);
       // Icons are set only for codes "20", "80", "21" and "22". Any other code shows none.
       if(paytypeBean.getPayWayCode().equals("20")){
           iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext,R.drawable.aty_paypurse_paytype_weichat));
       }else if(paytypeBean.getPayWayCode().equals("80")){
           iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext,R.drawable.aty_paypurse_paytype_ccb));
       }else if(paytypeBean.getPayWayCode().equals("21")){
           iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext,R.drawable.aty_paypurse_paytype_union));
       }else if(paytypeBean.getPayWayCode().equals("22")){
           iv_paytype.setImageDrawable(MyDrawableUtils.getDrawble(mycontext,R.drawable.aty_paypurse_paytype_alipay));
       }else{
           // Clearing the icon stops a recycled row from keeping another method's image.
           iv_paytype.setImageDrawable(null);
       }

        ((TextView)convertview.findViewById(R.id.tv_paytype)).setText(paytypeBean.getPayWayName());
        ImageView iv_paytype_select=convertview.findViewById(R.id.iv_paytype_select);
        // Exactly one row shows the selected marker, the one whose position equals the stored
        // index.
        if(int_paytype_select==position){
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_select));
        }else{
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_noselect));
        }
        return convertview;
    }
}
