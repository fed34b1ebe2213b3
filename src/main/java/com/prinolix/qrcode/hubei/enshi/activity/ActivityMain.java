package com.prinolix.qrcode.hubei.enshi.activity;

import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.business.common.util.SPUtils;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.CommonUtils;
import com.prinolix.qrcode.hubei.enshi.view.PopRequestPrivacy;

/**
 * The main screen: it shows the home page (FrgHome, in the layout). Until the user agrees to the
 * user terms and the privacy policy, it asks first; refusing closes the app.
 */
public class ActivityMain extends ParentActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
        if (!CommonUtils.isHaveAgreedPrivacy) {
            showPrivacy();
        }
    }

    private void showPrivacy() {
        final PopRequestPrivacy pop = new PopRequestPrivacy(this);
        // 我已阅读并同意《用户协议》和《隐私政策》: the two titles in brackets are the links, to the
        // pages IntentUtils.toUserTerms/toPrivacyTerms open
        pop.tv_privacy.setText(CommonUtils.getTwoClickableSpan(getString(R.string.aty_main_privacy_agree),
                ContextCompat.getColor(this, R.color.app_theme), 7, 13, 14, 20,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToWebActivity("用户协议", "http://qrcode-manager.example:8080/AppServerManage/toRegisterPage.do?appId=APP_ID_PLACEHOLDER");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToWebActivity("隐私政策", "http://qrcode-manager.example/AppServerManage/toSecretPage.do?appId=APP_ID_PLACEHOLDER");
                    }
                }));
        pop.tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        pop.btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pop.cb_privacy.isChecked()) {
                    ToastUtils.showToast(ActivityMain.this, getString(R.string.aty_main_privacy_tick));
                    return;
                }
                SPUtils.putBoolean(ActivityMain.this, "isHaveAgreedPrivacy", true);
                CommonUtils.isHaveAgreedPrivacy = true;
                pop.dismiss();
            }
        });
        pop.btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                finish();
            }
        });
        // the popup needs the window, which is attached after onCreate
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                pop.show(ActivityMain.this);
            }
        });
    }
}
