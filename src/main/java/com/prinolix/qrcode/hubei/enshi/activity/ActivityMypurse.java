/*
 * Displays the QR wallet balance and tips, and opens either the top-up screen or the refund
 * screen. Each onStart queries user info through QueryQrUserInfoAction, using the login phone and
 * the pay type from the parameter bean parsed in beforeLayout. The reply fills qrcodeStatusBean,
 * which the refund button reads later. The refund button is enabled only after a successful reply
 * reports a positive maximum refund. Reply code "02" is handed to toQrcodeActivity.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryQrUserInfoAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.hubei.enshi.parent.BackgroundTitleActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityMypurse extends BackgroundTitleActivity implements QueryQrUserInfoAction.Inter_queryqruserinfo {
    private Button btn_topaypurse;
    private Button btn_refund;
    private TextView tv_balance;
    private TextView tv_tips;

    /**
     * This is parsed in beforeLayout, and onStart later reads its city QR config to get the pay
     * type.
     */
    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();
    /**
     * Holds the latest successful query. It starts as an empty instance, so the refund listener
     * always has an object to read.
     */
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_mypurse);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setMyTitleColor(R.color.transparency);
        setTitle(getString(R.string.mypurse_title));
        btn_topaypurse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                transAty(ActivityPayPurse.class);
            }
        });
        btn_refund.setOnClickListener(v -> {
            Intent intent = new Intent(this, ApplyForRefundsActivity.class);
            // Uses the value from the latest successful query, the one that made the button
            // clickable.
            intent.putExtra("balance", qrcodeStatusBean.getMaxRefundBalance());
            startActivity(intent);
        });
        // setting the listener made it clickable: it stays off until a query allows refunds
        btn_refund.setClickable(false);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        btn_topaypurse=findViewById(R.id.btn_topaypurse);
        tv_balance=findViewById(R.id.tv_balance);
        tv_tips=findViewById(R.id.tv_tips);
        btn_refund = findViewById(R.id.btn_refund);
        // Both buttons get the pressed-state foreground from the base class helper.
        setForegroundPressBg(btn_topaypurse, btn_refund);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While a progress indicator is showing, no new query is sent, so a restart during a
        // pending request does not send a second one.
        if (progressIsShow()) {
            return;
        }
        showProgress();

        // This runs on every start, so the balance is fetched again after returning from the
        // top-up or refund screen.
        new QueryQrUserInfoAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone(),loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
    }



    @Override
    public void onQueryqruserinfoSucces(ArrayList<String> basedatas) {
        dissmissProgress();
        try {
            String ret_code = basedatas.get(0);
            if (ret_code.equals("01")) {
                // Index 2 holds the JSON body. A missing element or a value BigDecimal cannot read
                // throws into the catch below.
                qrcodeStatusBean = JsonComomUtils.parseAllInfo(basedatas.get(2), qrcodeStatusBean);
                // 余额
                BigDecimal balanceDecimal = new BigDecimal(qrcodeStatusBean.getBalance());
                // The balance is divided by 100, so 1250 becomes 12.5 and is shown below as
                // "￥12.50". Dividing by 100 always terminates, so no rounding mode is needed.
                balanceDecimal = balanceDecimal.divide(new BigDecimal(100));
                String balanceYuan= balanceDecimal.toString();

                setTextValues(tv_tips, qrcodeStatusBean.getTips());

                // A maximum of zero or less turns the button off and gives it the unselected
                // background.
                if(qrcodeStatusBean.getMaxRefundBalance() > 0) {
                    btn_refund.setBackgroundResource(R.drawable.shape_aty_common_nextbutton);
                    btn_refund.setClickable(true);
                }else {
                    btn_refund.setBackgroundResource(R.drawable.shape_no_selected_bg);
                    btn_refund.setClickable(false);
                }


                // The BigDecimal string goes through a double only so it can be formatted with two
                // decimals.
                tv_balance.setText("￥" + String.format("%.2f", Double.parseDouble(balanceYuan)));


            } else if (ret_code.equals("02")) {
                // Code "02" passes the whole reply to toQrcodeActivity instead of the generic
                // handler.
                toQrcodeActivity(basedatas);
            } else {
                checkAllUpadate(ret_code, basedatas);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }

    }


    @Override
    public void onQueryqruserinfoFaild(String errortype) {
        dissmissProgress();
        // The failure text is shown as-is after the progress indicator is dismissed.
        showExceptionAlertDialog(errortype);
    }

}
