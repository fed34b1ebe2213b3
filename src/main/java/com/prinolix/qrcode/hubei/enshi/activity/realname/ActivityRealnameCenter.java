/*
 * Shows the user's real-name verification status as soon as the screen is laid out. afterLayout
 * starts certification, which sends RealNamecheckStatusAction. On a "01" response, the callback
 * parses the payload into RealnameCheckstatusBean and reacts to the status code: "02" fills the
 * name and ID views, "01" and "00" show an explanatory dialog, and any other status changes
 * nothing.
 */
package com.prinolix.qrcode.hubei.enshi.activity.realname;

import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.RealNamecheckStatusAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.RealnameCheckstatusBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

import java.util.ArrayList;

public class ActivityRealnameCenter extends NormalTitleActivity {


    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
        // Runs after the layout is in place, so the callback can find tv_name and tv_idcard.
        certification();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_realname_center);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.realname_title));
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

    }


    private void certification() {
        showProgress();
        RealNamecheckStatusAction realNamecheckStatusAction = new RealNamecheckStatusAction(this
                , new RealNamecheckStatusAction.Inter_RealnameCheckStatus() {
            @Override
            public void onRealnameCheckStatusSucces(ArrayList<String> responseArrayList) {
                dissmissProgress();
                try {
                    if (responseArrayList.get(0).equals("01")) {
                        RealnameCheckstatusBean realnameCheckstatusBean = new RealnameCheckstatusBean();
                        // parseAllInfo fills the bean from the JSON at index 2; index 0 holds the
                        // response code.
                        realnameCheckstatusBean = JsonComomUtils.parseAllInfo(responseArrayList.get(2)
                                , realnameCheckstatusBean);
                        // A null status from the parsed payload throws here, and the catch shows
                        // the exception dialog.
                        if (realnameCheckstatusBean.getRealNameStatus().equals("02")) {
                            TextView tv_name = (TextView) findViewById(R.id.tv_name);
                            TextView tv_idcard = (TextView) findViewById(R.id.tv_idcard);
                            tv_name.setText(realnameCheckstatusBean.getName());
                            tv_idcard.setText(realnameCheckstatusBean.getIdNo());

                        }
                        if (realnameCheckstatusBean.getRealNameStatus().equals("01")) {
                            showExceptionAlertDialog(getString(R.string.checking));
                        }
                        if (realnameCheckstatusBean.getRealNameStatus().equals("00")) {

                            showExceptionAlertDialog(getString(R.string.norealname));
                        }
                    } else {
                        // Response codes other than "01" go to the shared handler in the base
                        // activity.
                        checkAllUpadate(responseArrayList.get(0), responseArrayList);
                    }
                } catch (Exception e) {
                    dissmissProgress();
                    showExceptionAlertDialog();
                }

            }

            @Override
            public void onRealnameCheckStatusFaild(String error) {
                dissmissProgress();
                // The error text is not used; a generic exception dialog is shown instead.
                showExceptionAlertDialog();
            }
        });
        realNamecheckStatusAction.sendAction();

    }
}
