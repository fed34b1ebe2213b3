/*
 * Starts a loss report for one card type: it reads the type from the launching intent, sets the
 * title and notice text, and prefills the phone field from the stored login phone. On submit, the
 * entered name, phone and ID number are checked, and the type and ID number are sent to
 * CheckCardAction, which answers through the two callbacks. A "01" result keeps the first card's
 * number and shows a dialog that counts down. When the count runs out, all collected values go to
 * CardApplyActivity. The fields filled by submite() and the success callback are the data for that
 * final intent.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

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
import com.prinolix.qrcode.hubei.enshi.view.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The fields name, phoneNum and idNo are set in submite(), and cardNo is set on a "01" check
 * result. gotoApplyActivity() reads all four, so they must be filled before the countdown ends.
 */
public class NewCardActivity extends NormalTitleActivity implements View.OnClickListener,CheckCardAction.CheckCallBack{
    private String name ;
    private String phoneNum ;
    private String idNo ;
    private EditText et_name;
    TextView et_phoneno;
    private EditText et_idcardno;
    Button btn_submit;
    private String cardType;
    private String cardNo;
    TextView tvNotice;

    /**
     * Holds the countdown subscription so onNext can stop the interval itself once the count
     * reaches zero.
     */
    Disposable disposable;
    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_new_card);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // cardType must be supplied by the caller, because a switch on a null String throws
        // NullPointerException.
        cardType = getIntent().getStringExtra("cardType");
        String title = "";
        switch (cardType) {
            case "99":
                title = "普通(记名)卡挂失";
                break;
            case "03":
                title = "学生卡挂失";
                break;
            case "06":
                title = "优待卡挂失";
                break;
            case "01":
                title = "老年卡挂失";
                break;
            case "05":
                title = "退休职工卡挂失";
                break;
            case "04":
                title = "职工卡挂失";
                break;
            default:
                title = "卡挂失";
                break;
        }
        setTitle(title);
        // The substring drops the last two characters of the title. For example, "学生卡挂失" becomes
        // "学生卡", so the second half of the notice names the card rather than the loss report.
        String noticeStr = "仅支持已实名登记的CPU" + title + ",未实名登记的CPU" + title.substring(0, title.length() - 2) + ",请尽快进行实名登记。";
        tvNotice.setText(noticeStr);
        btn_submit.setOnClickListener(this);
        // The phone field is a TextView filled from the login record, so the user cannot type it
        // and it is empty only if no login phone is stored.
        et_phoneno.setText(sharePreferenceLogin.getLoginPhone());
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_name = (EditText) findViewById(R.id.et_name);
        et_phoneno = (TextView) findViewById(R.id.et_phoneno);
        et_idcardno = (EditText) findViewById(R.id.et_idcardno);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tvNotice = findViewById(R.id.tv_notice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submite();
                break;
        }
    }

    /**
     * Validation runs in the order name, phone, ID number. The first empty field shows a toast and
     * stops the submit, so only one message appears per attempt.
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


        // The progress indicator shown here is dismissed in both callbacks.
        showProgress();
        new CheckCardAction(this,this).sendAction(cardType,idNo);
    }

    @Override
    public void onCheckCardSuccess(ArrayList<String> list) {
        dissmissProgress();
        // The result list is read by position: index 0 is the result code, 1 is a message and 2 is
        // JSON card data.
        String code = list.get(0);
        try {
            switch (code) {
                case "01":
                    // Only the first card in the returned list is used; its IC card number is what
                    // reaches the apply screen.
                    CheckCardBean checkCardBean = JSONObject.parseObject(list.get(2), CheckCardBean.class);
                    CheckCardBean.CardListBean officialCardInfo = checkCardBean.getCardList() .get(0);
                    cardNo =officialCardInfo .getIcCardNo() ;
                    showCountDialog();
                    break;
                case "102":
                    // If the server's message is empty, a fixed default text is shown instead.
                    // Pressing the dialog button closes this screen.
                    final String msg =  TextUtils.isEmpty(list.get(1))?"存在多张同类卡片,请持有效证件前往示例公司IC大厅挂失或者拨打电话进行挂失0000-1234567":list.get(1);
                    showAlertDialog(msg,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;
                default:
                    // Any other code goes to checkAllUpadate with the whole list.
                    checkAllUpadate(list.get(0), list);
                    break;


            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while parsing or indexing the result, such as missing JSON or an empty
            // card list, ends in a generic error dialog instead of a crash.
            showExceptionAlertDialog();
        }
    }

    private void showCountDialog() {
        final AlertDialog alertDialog = new AlertDialog(this).builder()
                .setCancelable(false);
        alertDialog.setTitle("提交成功");
        alertDialog.setMsg("即将跳转到补办界面");
        // The dialog's extra text doubles as the counter, so the displayed number and the
        // countdown state are the same value.
        alertDialog.setMoreText("3");
        alertDialog.gonebtn_pos();
        // The interval fires once per second, and ticks are delivered on the main thread so the
        // dialog can be updated. Starting at "3", the ticks show 2, 1 and 0, and the fourth tick
        // reads 0 and navigates, about four seconds after the dialog appears.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long t) {
                        int count = Integer.parseInt(alertDialog.getMoreText());
                        if (count == 0) {
                            // Disposing before navigating stops further ticks, which would
                            // otherwise keep firing against the closed dialog.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            alertDialog.dissmiss();
                            gotoApplyActivity();
                        } else {
                            alertDialog.setMoreText((count - 1) + "");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        alertDialog.show();
    }

    /**
     * This screen is not finished here, so it stays on the back stack behind CardApplyActivity.
     */
    private void gotoApplyActivity() {
       Intent intent =  new Intent(this,CardApplyActivity.class);
       intent.putExtra("name",name);
       intent.putExtra("phone",phoneNum);
       intent.putExtra("idCard",idNo);
       intent.putExtra("cardType",cardType);
       intent.putExtra("cardNo",cardNo);
       startActivity(intent);
    }

    @Override
    public void onCheckCardFailed(String message) {
        dissmissProgress();
        showExceptionAlertDialog(message);
    }
}
