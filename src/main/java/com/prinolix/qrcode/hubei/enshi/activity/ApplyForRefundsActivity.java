/*
 * Collects a refund amount and a reason, checks them locally, and sends the amount in hundredths
 * along with the login phone through ApplyRefundAction. The action reports back through the three
 * Inter_ApplyRefund callbacks on this activity. The progress indicator shown before sending is
 * hidden in onApplyRefundFinish, and a confirmed success leads to the refund records screen.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.CommUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.ApplyRefundAction;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.utils.CalculateUtil;

public class ApplyForRefundsActivity extends NormalTitleActivity implements ApplyRefundAction.Inter_ApplyRefund{

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_apply_for_refunds);
    }

    EditText etRefundsAmount;
    EditText etReason;
    LinearLayout llContent;
    TextView tvBalance;
    TextView tvAmountLabel;
    TextView tvReasonLabel;
    Button btnSubmit;

    @Override
    protected void onCreatebindView() {

        etRefundsAmount = (EditText) findViewById(R.id.et_refunds_amount);
        etReason = (EditText) findViewById(R.id.et_reason);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvAmountLabel = (TextView) findViewById(R.id.tv_1);
        tvReasonLabel = (TextView) findViewById(R.id.tv_2);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        setForegroundPressBg(btnSubmit);

    }

    @Override
    protected void onCreateInitView() {
        setTitle("申请退款");
        tvAmountLabel.setText(new SpanUtils().append("* ").setForegroundColor(getResources().getColor(R.color.colorRed)).append("退款金额(元)").create());
        tvReasonLabel.setText(new SpanUtils().append("* ").setForegroundColor(getResources().getColor(R.color.colorRed)).append("退款原因").create());

        // The default of -1 means no balance was passed, so the cap label stays as it is in the
        // layout; a passed value is divided by 100 before display, so 1234 gives 12.34.
        int balance = getIntent().getIntExtra("balance", -1);
        if (balance >= 0) {
            tvBalance.setText(String.format("(最高可退款¥%s)", CalculateUtil.divideTwoDecimalPlaces(balance, 100.0)));
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etRefundsAmount.getText().toString().trim();
                String reason = etReason.getText().toString().trim();

                clickSubmit(amount, reason);
            }
        });

    }

    /**
     * Checks run in this order and the first failure shows a toast and stops: empty amount,
     * leading dot, more than two decimals, empty reason, reason over 50 characters, then a value
     * not above zero. Only input that passes all of them reaches the network call.
     */
    public void clickSubmit(String amount, String reason) {

        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast("请填写退款金额");
            return;
        }

        if (amount.startsWith(".")) {
            ToastUtils.showToast("请填写正确的金额");
            return;
        }

        if (amount.contains(".")) {
            int indexOf = amount.indexOf(".");
            int length = amount.length();

            //输入的字符串的长度-小数点出现的位置-1
            int count = length - indexOf - 1;

            if (count > 2)
            {
                ToastUtils.showToast("请填写最多两位小数的金额");
                return;
            }
        }


        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast("请填退款原因");
            return;
        }

        if (reason.length() > 50) {
            ToastUtils.showToast("请填写不超过50个字的退款原因");
            return;
        }

        double amountDouble = Double.parseDouble(amount);

        if (amountDouble <= 0) {
            ToastUtils.showToast("请填写大于0的金额");
            return;
        }


        // The amount is scaled to hundredths, and the int cast below drops any fraction before
        // sending, so "12.5" becomes 1250 and is sent as the string "1250".
        amountDouble = CalculateUtil.multiply(amountDouble, 100.0);

        showProgress();
        new ApplyRefundAction(this, this).sendAction(sharePreferenceLogin.getLoginPhone(), "" + (int) amountDouble, reason);

    }

    /**
     * The confirm action opens RefundRecordsActivity and then closes this screen, so going back
     * does not return to the filled form.
     */
    private void showApplySuccessDialogMessage(String msg) {
        CommUtils.showDialogBySure(this, msg, () -> {
                    transAty(RefundRecordsActivity.class);
                    finish();
                }
        );
    }


    @Override
    public void onApplyRefundFinish() {
        dissmissProgress();
    }

    @Override
    public void onApplyRefundSuccess() {
        showApplySuccessDialogMessage("发起申请退款成功");
    }

    @Override
    public void onApplyRefundFailed(String msg) {
        ToastUtils.showToast(msg);
    }
}
