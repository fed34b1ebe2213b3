/*
 * Shows the home page and routes taps on its entries. Before that, a popup asks the user to accept
 * the user terms and the privacy policy. afterLayout opens the popup when
 * CommonUtils.isHaveAgreedPrivacy is false. Accepting needs the checkbox ticked and stores the
 * flag both in preferences and in the static field; refusing finishes the activity. openEntry,
 * bound in the layout, sends a logged-out user to the login screen and otherwise opens the screen
 * that belongs to the tapped view's id.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.realname.ActivityRealname;
import com.prinolix.qrcode.hubei.enshi.activity.realname.ActivityRealnameCenter;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.business.common.util.SPUtils;
import com.prinolix.qrcode.hubei.enshi.nfc.base.AtyNfcinit;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.utils.CommonUtils;
import com.prinolix.qrcode.hubei.enshi.utils.IntentUtils;
import com.prinolix.qrcode.hubei.enshi.view.PopRequestPrivacy;
import com.prinolix.qrcode.hubei.enshi.view.PopRequestRealname;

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
        // The static flag is read here, and the accept handler below sets it.
        if (!CommonUtils.isHaveAgreedPrivacy) {
            showPrivacy();
        }
    }

    private void showPrivacy() {
        final PopRequestPrivacy pop = new PopRequestPrivacy(this);
        // 我已阅读并同意《用户协议》和《隐私政策》: the two titles in brackets are the links
        pop.tv_privacy.setText(CommonUtils.getTwoClickableSpan(getString(R.string.aty_main_privacy_agree),
                ContextCompat.getColor(this, R.color.app_theme), 7, 13, 14, 20,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.toUserTerms(ActivityMain.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.toPrivacyTerms(ActivityMain.this);
                    }
                }));
        // Without LinkMovementMethod the clickable spans would show but would not react to taps.
        pop.tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        pop.btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing accept without the tick only shows a warning and keeps the popup open.
                if (!pop.cb_privacy.isChecked()) {
                    ToastUtils.showToast(ActivityMain.this, getString(R.string.aty_main_privacy_tick));
                    return;
                }
                // Saved both to preferences and to the static field; the static field is what this
                // process checks in afterLayout.
                SPUtils.putBoolean(ActivityMain.this, "isHaveAgreedPrivacy", true);
                CommonUtils.isHaveAgreedPrivacy = true;
                pop.dismiss();
            }
        });
        pop.btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before finish, so it is not left on a finishing window.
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

    /**
     * The entries under the home page (android:onClick of each); each screen needs a login.
     */
    public void openEntry(View v) {
        // The login check comes before the switch, so every entry, the real-name popup included,
        // needs a login first.
        if (!sharePreferenceLogin.getLoginStatus()) {
            IntentUtils.toActivityLogin(this);
            return;
        }
        // An id not listed below does nothing.
        switch (v.getId()) {
            case R.id.tv_entry_careful_old:
                transAty(ActivityCarefulOld.class);
                break;
            case R.id.tv_entry_careful_records:
                IntentUtils.toActivityCardCarefulrecords(this);
                break;
            case R.id.tv_entry_apply_record:
                transAty(ActivityNewCardApplyRecord.class);
                break;
            case R.id.tv_entry_apply_record_xinban:
                transAty(ActivityNewCardApplyRecordXinban.class);
                break;
            case R.id.tv_entry_realname_center:
                transAty(ActivityRealnameCenter.class);
                break;
            case R.id.tv_entry_nfc_readcard:
                // All three NFC entries open the same AtyNfcinit; only the KEY_ACTION extra tells
                // it which flow to run.
                startActivity(new Intent(this, AtyNfcinit.class).putExtra(AtyNfcinit.KEY_ACTION, "ACTION_NFC_INIT"));
                break;
            case R.id.tv_entry_nfc_annual:
                startActivity(new Intent(this, AtyNfcinit.class).putExtra(AtyNfcinit.KEY_ACTION, "ACTION_NFC_ANNUAL_INIT"));
                break;
            case R.id.tv_entry_nfc_failedload:
                startActivity(new Intent(this, AtyNfcinit.class).putExtra(AtyNfcinit.KEY_ACTION, "ACTION_NFC_YEAR_TRAVEL"));
                break;
            case R.id.tv_entry_realname:
                // The real-name entry asks first; only the positive button opens ActivityRealname.
                final PopRequestRealname pop = new PopRequestRealname(this);
                pop.tv_msg.setText(R.string.main_realname_msg);
                pop.btn_pos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop.dismiss();
                        transAty(ActivityRealname.class);
                    }
                });
                pop.btn_neg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop.dismiss();
                    }
                });
                pop.show(this);
                break;
        }
    }
}
