/*
 * Shows the recharge-amount screen for an NFC card: it displays the card number and balance passed
 * in as an argument, loads the configured amounts from the server into a single-choice grid, and
 * on submit asks the server to check the card for the chosen amount. On attach it requests the
 * card type and matches the first 8 digits of the stored public card number to fill cardTypeName.
 * initView fills the labels, then the grid, then requests the amount list, whose first entry
 * becomes the default. Every OkHttp callback is posted to the UI thread through mContext. fmoney
 * is shared by the amount reply, grid clicks and the card check, and cardTypeName is written by
 * the card-type reply and read when the check succeeds.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceLogin;
import com.prinolix.qrcode.hubei.enshi.nfc.adapter.moneyselectAdapter;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SharePreferenceData;
import com.prinolix.qrcode.hubei.enshi.nfc.base.frgNfcBase;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.GetCardTypeBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.GetCheckCardBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.GetQrcodeParamsBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.cardbaseinfoBean;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.PayRequestUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.utils.QrcodeRequestUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 选择冲值金额
 * 选了金额之后，调用卡检查接口
 */

public class frgmoneyselect extends frgNfcBase {

    private GridView gv_money;
    /**
     * Amounts in yuan as decimal strings; the same list object is handed to the adapter, so each
     * amount reply clears and refills it in place rather than replacing it.
     */
    private List<String> mListMoney=new ArrayList<>();
    private moneyselectAdapter mMoneySelectAdapter=null;
    private TextView tv_cardno;
    private TextView tv_cardbalance;
    private TextView tv_selectmoneynotice;
    private Button btn_submit;
    /**
     * Card info from the fragment arguments, used only for the displayed card number and balance;
     * server requests use the card number from shared preferences instead.
     */
    private cardbaseinfoBean mBean=null;
    /**
     * Selected amount in yuan; it is sent as whole fen by multiplying by 100 and rounding,
     * e.g. 20.0 becomes "2000" and 9.9 (9.8999996 as a float) becomes "990".
     */
    private float fmoney=0;
    /**
     * Format strings loaded in initParam; the amount reply and grid clicks format the selection
     * notice with sSelectMoney_format, so it must be loaded before those run.
     */
    private String sCardno_format;
    private String sBalance_format;
    private String sSelectMoney_format;
    /**
     * Stays null until the card-type reply finds an entry matching the card prefix.
     */
    private String cardTypeName;
    /**
     * Both preference holders come from the application in onAttach, before requestCardType or
     * checkCard read the card number from share.
     */
    private SharePreferenceData share=null;
    private SharePreferenceLogin shareLogin=null;

    @Override
    protected View inflaterView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgmoneyselect,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        share = ((GYDZApplication) context.getApplicationContext()).getSharedata();
        shareLogin = ((GYDZApplication) context.getApplicationContext()).getmShareLogin();
        try{
            mBean=getArguments().getParcelable("com.prinolix.qrcode.hubei.enshi.basecardinfo");
        }catch (Exception ex){
            ex.printStackTrace();
            mBean=new cardbaseinfoBean();
            mBean.setiBalance(1);
            mBean.setsCardNO("4430020910001234");
        }
        // Started at attach time, before the view exists; its reply only sets cardTypeName, so it
        // touches no views.
        requestCardType();
    }

    @Override
    protected void findView(View view) {
        gv_money=view.findViewById(R.id.gvmoney);
        tv_cardno=view.findViewById(R.id.tv_cardno);
        tv_cardbalance=view.findViewById(R.id.tv_balance);
        tv_selectmoneynotice=view.findViewById(R.id.tv_selectmoneynotice);
        btn_submit=view.findViewById(R.id.btn_submit);
    }

    @Override
    protected void initView(View view) {
        // initParam runs first so sSelectMoney_format is set before requestMoneySelect's reply
        // writes the notice.
        initParam(view);
        initMoney(view);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCard();
            }
        });
    }

    private void checkCard() {
        // Sends the selected amount as whole fen; 50 yuan goes out as "5000".
        PayRequestUtils.requestCheckCard(getActivity(), share.GetPublicCardNO(), "" +Math.round(fmoney *100),new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so dismissing the dialog and showing
                // toasts are posted to the UI thread. The replies use mContext: getActivity() is
                // null once the user has left the screen.
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext, "验卡失败，当前卡不可冲值");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String getinfo = response.body().string();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            GetCheckCardBean checkCardBean = new GetCheckCardBean();
                            checkCardBean = (GetCheckCardBean) QrcodeRequestUtils.parseAllInfo(getActivity(), getinfo, checkCardBean);
                            // Success needs all of code 0, non-null info and data, and a response
                            // code of "0000"; any missing link falls through to the branches
                            // below.
                            if (checkCardBean.getCode() == 0&&checkCardBean.getInfo() != null &&
                                    checkCardBean.getInfo().getData() != null && checkCardBean.getInfo().getData().getRespCode().equals("0000")){
                                Bundle bundle=new Bundle();
                                bundle.putString("amount",""+Math.round(fmoney*100));
                                bundle.putString("cardNo",share.GetPublicCardNO());
                                bundle.putString("cardTypeName",cardTypeName);
                                bundle.putSerializable("checkbean",checkCardBean);
                                bundle.putString("payPurpose","04");
                                ToastUtils.showToast(mContext,"空圈Aty，跳转到AtyPay！");
                            }  else if(checkCardBean!=null&&checkCardBean.getInfo() != null &&
                                    checkCardBean.getInfo().getData() != null){
                                ToastUtils.showToast(mContext, checkCardBean.getInfo().getData().getRespMsg());
                            }else {
                                // No data object at all, so the top-level message is shown
                                // instead.
                                ToastUtils.showToast(mContext,checkCardBean.getMsg().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "验卡失败，当前卡不可冲值");
                        }
                    }
                });
            }
        });
    }

    private void initParam(View view) {
        sCardno_format=getResources().getString(R.string.cardno_format);
        sBalance_format=getResources().getString(R.string.cardbalance_format);
        sSelectMoney_format=getResources().getString(R.string.selectmoney_format);
        tv_cardno.setText(String.format(sCardno_format,mBean.getsCardNO()));
        // The balance is held in fen and shown in yuan, so 1234 displays as 12.34.
        tv_cardbalance.setText(String.format(sBalance_format,mBean.getiBalance()/100f));
        // The notice shows 0 until the amount list arrives and sets the default.
        tv_selectmoneynotice.setText(String.format(sSelectMoney_format,0f));
    }

    private void initMoney(View view) {

        // The adapter is built once around mListMoney; later replies only notify it, so the grid
        // follows the shared list.
        if(mMoneySelectAdapter==null){
            mMoneySelectAdapter=new moneyselectAdapter(mListMoney);
        }
        // Single choice mode lets the grid keep one highlighted amount at a time.
        gv_money.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mMoneySelectAdapter.notifyDataSetInvalidated();
        gv_money.setAdapter(mMoneySelectAdapter);
        gv_money.invalidate();
        gv_money.setOnItemClickListener(new itemClickListener());
        requestMoneySelect();
    }

    private void requestMoneySelect() {
        QrcodeRequestUtils.requestPayYJAcount(getActivity(), "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String getinfo = response.body().string();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            // Clearing first keeps a repeated reply from appending duplicates; if
                            // the amounts are missing below, the grid stays empty.
                            mListMoney.clear();
                            GetQrcodeParamsBean mGetQrcodeParamsBean=new GetQrcodeParamsBean();
                            mGetQrcodeParamsBean=(GetQrcodeParamsBean)QrcodeRequestUtils.parseAllInfo(getActivity(),getinfo,mGetQrcodeParamsBean);
                            if(mGetQrcodeParamsBean.getInfo() == null || TextUtils.isEmpty(mGetQrcodeParamsBean.getInfo().getCardAmount())){
                                ToastUtils.showToast(mContext, "充值金额未配置，请稍后再试");
                                return;
                            }
                            // 金额以分为单位，用 & 分隔，转成元
                            String[] strAcount = mGetQrcodeParamsBean.getInfo().getCardAmount().split( "&");
                            for (String str : strAcount){
                                // Each entry is in fen and dividing by 100 is always exact, so
                                // "2000" becomes "20" and "1050" becomes "10.5"; a non-numeric
                                // entry throws and is caught below, leaving only the amounts
                                // parsed before it.
                                BigDecimal bigDecimal = new BigDecimal(str).divide(new BigDecimal(100));
                                mListMoney.add(bigDecimal.toString());
                            }

                            if(mListMoney.size()>0){
                                // The first amount is the default, so submitting without tapping
                                // the grid uses it.
                                fmoney=Float.valueOf(mListMoney.get(0));
                            }
                            if(mMoneySelectAdapter==null){
                                mMoneySelectAdapter=new moneyselectAdapter(mListMoney);
                            }
                            tv_selectmoneynotice.setText(String.format(sSelectMoney_format,fmoney));
                            // Index 0 is passed to the adapter to match the default chosen in
                            // fmoney.
                            mMoneySelectAdapter.setDefSelect(0);
                            mMoneySelectAdapter.notifyDataSetInvalidated();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private class itemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Marks the tapped cell, then redraws the grid so the other cells refresh.
            view.setSelected(true);
            moneyselectAdapter mMoneySelectAdapter = (moneyselectAdapter)adapterView.getAdapter();
            mMoneySelectAdapter.notifyDataSetChanged();
            // The amount is taken from the adapter item at the tapped position, and the selection
            // notice is updated from it.
            fmoney=(Float)mMoneySelectAdapter.getItem(i);
            tv_selectmoneynotice.setText(String.format(sSelectMoney_format,fmoney));
        }
    }

    private void requestCardType() {
        QrcodeRequestUtils.requestCardType(getActivity(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext,"卡类型获取失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String getinfo = response.body().string();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try{
                            GetCardTypeBean cardTypeBean=new GetCardTypeBean();
                            cardTypeBean =  (GetCardTypeBean) QrcodeRequestUtils.parseAllInfo(getActivity(),getinfo,cardTypeBean);
                            if(cardTypeBean == null || cardTypeBean.getInfo().getData().getCardTypeRecharge() == null){
                                ToastUtils.showToast(mContext, "查询充值卡种失败");
                            }
                            // Only card numbers longer than 8 characters go on; an empty or short
                            // one returns and leaves cardTypeName null.
                            List<String> gvName = new ArrayList<>();
                            // 用卡号前 8 位匹配卡类型
                            String cardNoTemp = share.GetPublicCardNO();
                            if(!TextUtils.isEmpty(cardNoTemp) && cardNoTemp.length() > 8){
                                // For example, "1234567890" is cut to "12345678".
                                cardNoTemp = cardNoTemp.substring(0,8);
                            }else{
                                return;
                            }
                            // The first entry whose CPU fill number equals the prefix wins; if
                            // none match, cardTypeName stays unchanged.
                            for(int i = 0; i < cardTypeBean.getInfo().getData().getCardTypeRecharge().size(); i++){
                                GetCardTypeBean.InfoBean.DataBean.CardTypeRechargeBean cardType = cardTypeBean.getInfo().getData().getCardTypeRecharge().get(i);
                                if(cardNoTemp.equals(cardType.getCardTypeCpuFillNum())){
                                    cardTypeName = cardType.getCardTypeName();
                                    break;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
