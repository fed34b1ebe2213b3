package com.prinolix.qrcode.hubei.enshi.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * Countdown for a resend button: it stays unclickable and grey while running, and restores itself
 * in onFinish.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division drops the fraction, so 59,999 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送"); //设置倒计时时间
        mTextView.setBackgroundResource(R.drawable.shape_aty_login_vertify_gray_button);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.drawable.shape_aty_login_vertify_appthme_button);
    }
}
