/*
 * Collects a name, phone number and ID number for a new card of the type passed in the "cardType"
 * intent extra, checks the applicant with the server, and then hands the details to
 * ActivityApplyNewCardPutInfo. onCreatebindView binds the views first, onCreateInitView then
 * derives the title and card name from cardType, and the submit button runs submite. submite
 * validates the fields and starts CheckCardAction with this activity as its callback. The callback
 * either forwards the entered values, shows a dialog that closes the screen, or passes other
 * response codes to checkAllUpadate.
 */
package com.prinolix.qrcode.hubei.enshi.activity.applynewcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.CheckCardAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.CheckCardBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

import java.util.ArrayList;

public class ActivityApplyNewCard extends NormalTitleActivity implements View.OnClickListener,
        CheckCardAction.CheckCallBack {

    /**
     * idNo, phoneNum and name are filled by submite and read later by gotoApplyNewcardActivity, so
     * they hold the values from the latest submit attempt.
     */
    private String idNo;
    private String phoneNum;
    private String name;
    private EditText et_name;
    TextView et_phoneno;
    private EditText et_idcardno;
    Button btn_submit;
    private String cardType;
    /**
     * Set only for the "99", "01", "03" and "06" types; it is passed to CheckCardAction along with
     * cardType.
     */
    private String cardname;
    private String cardNo;
    TextView tvNotice;
    TextView tv_prompt;


    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_new_card);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        // CardTypeForApplyNewCardActivity supplies one of "99", "01", "06" or "03" in this extra.
        cardType = getIntent().getStringExtra("cardType");

        String title;
        // Maps the type code to a screen title and to the card name sent with the check request;
        // any unlisted code falls to the default title.
        switch (cardType) {
            case "99":
                title = "普通卡新办";
                cardname = "普通(记名)卡";
                break;
            case "01":
                title = "老年卡新办";
                cardname = "老年卡";
                break;
            case "03":
                title = "学生卡新办";
                cardname = "学生卡";
                break;
            case "04":
                title = "职工卡新办";
                break;
            case "05":
                title = "退休职工卡新办";
                break;
            case "06":
                title = "优待卡新办";
                cardname = "优待卡";
                break;
            default:
                title = "卡挂失";
                break;
        }


        setTitle(title);
        // The second use drops the last two characters of the title, which removes the trailing
        // action word; for example "老年卡新办" becomes "老年卡".
        String tips = "仅支持已实名登记的CPU" + title + ",未实名登记的CPU" + title
                .substring(0, title.length() - 2) + ",请尽快进行实名登记。";

        tvNotice.setText(tips);
        // The notice text is built but both the notice and the prompt start hidden.
        tvNotice.setVisibility(View.GONE);
        tv_prompt.setVisibility(View.GONE);

        btn_submit.setOnClickListener(this);
        // The phone number is prefilled from the stored login and shown in a TextView, so it is
        // never typed on this screen.
        et_phoneno.setText(sharePreferenceLogin.getLoginPhone());

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_name = (EditText) findViewById(R.id.et_name);
        et_phoneno = (TextView) findViewById(R.id.et_phoneno);
        et_idcardno = (EditText) findViewById(R.id.et_idcardno);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submite();
        }
    }

    /**
     * Fields are trimmed, then checked in the order name, phone, ID; the first empty one shows a
     * toast and stops the submit, so no request is sent.
     */
    private void submite() {
        name = et_name.getText().toString().trim();
        idNo = et_idcardno.getText().toString().trim();
        phoneNum = et_phoneno.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(this, "请输入正确的电话号码");
            return;
        }
        if (TextUtils.isEmpty(idNo)) {
            ToastUtils.showToast(this, "请输入正确的身份证号");
            return;
        }
        // The progress indicator stays up until one of the two CheckCardAction callbacks dismisses
        // it.
        showProgress();
        new CheckCardAction(this, this)
                .sendAction(cardType, idNo, "01",cardname);

    }

    /**
     * 卡片校验成功，跳转到新办卡信息完善页面
     */
    @Override
    public void onCheckCardSuccess(ArrayList<String> result) {
        dissmissProgress();
        // The result list holds the response code at index 0, a server message at index 1 and the
        // JSON payload at index 2.
        String responseCode = result.get(0);
        try {
            if (responseCode.equals("01")) {
                // Parsing the payload first means a malformed body is caught below and shows the
                // exception dialog instead of continuing.
                CheckCardBean checkCardBean = JSONObject.parseObject(result.get(2), CheckCardBean.class);
                //成功
                gotoApplyNewcardActivity();
            } else if (responseCode.equals("103")) {
                // Uses the server message when present, otherwise a default text; pressing the
                // dialog button closes this screen.
                showAlertDialogHaveLogo(TextUtils.isEmpty(result.get(1)) ? "检测到您名下已存在多张普通卡。" : result.get(1),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            } else {
                // Any code other than "01" or "103" goes to the shared handler in the base
                // activity.
                checkAllUpadate(result.get(0), result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionAlertDialog();
        }
    }

    /**
     * 跳转到新办卡信息完善页面
     */
    private void gotoApplyNewcardActivity() {
        // Passes the entered values and the card type under the keys "name", "phone", "idCard" and
        // "cardType".
        Intent intent = new Intent(this, ActivityApplyNewCardPutInfo.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phoneNum);
        intent.putExtra("idCard", idNo);
        intent.putExtra("cardType", cardType);
        startActivity(intent);
        // Finishing here removes the entry form, so going back from the next screen returns to the
        // card-type list.
        finish();
    }

    @Override
    public void onCheckCardFailed(String error) {
        dissmissProgress();
        // Network-level failures show the error text in the exception dialog instead of a toast.
        showExceptionAlertDialog(error);
    }
}
