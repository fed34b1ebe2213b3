/*
 * Collects the holder name, ID number and card number for the elderly card annual review, checks
 * them locally, and sends one review request through CardCarefulAction with this activity as its
 * callback. The submit handler turns the typed card number into a normalized value before
 * validating it. requestCheck opens a progress indicator. Both callbacks close it, then show a
 * dialog whose button finishes the activity. onCreateInitView sets the submit listener on the
 * button found in onCreatebindView, so binding must come first.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.IDUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.CardCarefulAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.CardCarefulBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

import java.util.ArrayList;

public class ActivityCarefulOld extends  NormalTitleActivity implements View.OnClickListener, CardCarefulAction.Inter_cardcareful {
    private EditText et_name,et_idcard,et_card;
    private Button btn_submit;

    /**
     * These hold the values captured on the last submit tap and are fields so that requestCheck
     * can send them.
     */
    private String name,idcard,card;

    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();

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
        super.setActivityLayout();
        setContentView(R.layout.activity_card_careful);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("老年卡年审");
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_name=findViewById(R.id.et_cradcareful_name);
        et_idcard=findViewById(R.id.et_cradcareful_idcard);
        et_card=findViewById(R.id.et_cradcareful_card);

        btn_submit=findViewById(R.id.btn_submit);

    }



    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Name and ID are taken untrimmed, so whitespace is not removed before the
                // emptiness checks.
                name=et_name.getText().toString();
                idcard=et_idcard.getText().toString();
                if(card!=null&&!card.isEmpty()){
                    card="";
                }
                // a 7-digit short number gets the fixed card prefix
                if(et_card!=null&&et_card.getText().length()==7){
                    // For example "1234567" becomes the nine-digit prefix followed by those
                    // digits, a 16-character number that passes the length check below.
                    card="445002130"+et_card.getText().toString();
                }else{
                    // Any other length is used exactly as typed and is only checked below.
                    card=et_card.getText().toString();
                }

                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(this, "请输入持卡人姓名");
                    return;
                }
                // Empty input is rejected first. After that, IDUtils.isID decides whether the ID
                // format is accepted.
                if(TextUtils.isEmpty(idcard)||!IDUtils.isID(idcard)){
                    ToastUtils.showToast(this, "请输入正确的身份证号");
                    return;
                }
                if(TextUtils.isEmpty(card)){
                    ToastUtils.showToast(this, "请输入卡号");
                    return;
                }
                // Lengths 1 to 6 and 8 to 15 are rejected, so a 5-digit or a 12-digit entry shows
                // this toast. Lengths of 16 or more pass.
                if((card.length()!=7)&&(card.length()<16)){
                    ToastUtils.showToast(this, "请输入正确卡号");
                    return;
                }
                // keep only the last 16 digits
                if(card.length()>16){
                    // For example, a 19-character number keeps characters 3 through 18, so its
                    // first three are dropped.
                    card=card.substring(card.length()-16 ,card.length());
                }

                requestCheck();

                break;

        }

    }
    /**
     * The progress shown here is dismissed in onCarefulSuccess and onCarefulFailed.
     */
    private void requestCheck() {
        				showProgress();
        // The "OLD" type code is the same one ActivityCareful sends for this card. The name, ID
        // and card sent are the values validated in onClick.
        new CardCarefulAction(this,this).sendAction("OLD",name,idcard,card);
    }

    @Override
    public void onCarefulSuccess(ArrayList<String> basedatas) {
        dissmissProgress();
        try {
            // Index 0 holds the return code and index 2 the JSON body. A shorter list or an
            // unparseable body throws into the catch, which shows the generic error dialog.
            String ret_code = basedatas.get(0);
            if (ret_code.equals("01")) {
                CardCarefulBean result=new CardCarefulBean();
                result=JsonComomUtils.parseAllInfo(basedatas.get(2), result);
                showTitleAlertDialog("审核通过", "您的卡片已通过审核，剩余刷卡次数720次，请先在车辆上进行补登", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });



            } else {
                // Any code other than "01" goes to the shared handler inherited from the base
                // activity.
                checkAllUpadate(ret_code, basedatas);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }

    }
    @Override
    public void onCarefulFailed(String result) {
        dissmissProgress();
        // This dialog is shown for any failure the action reports, and its button closes the form.
        showTitleAlertDialog("审核失败", "请前往公交窗口或者致电IC卡中电话\n000-0000000,核实资料后重新提交！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
