/*
 * Checks the login screen against the stub server. A login with the code the server issued must
 * store the login flag, the phone and the server's token for that user. It must also store city
 * parameters whose first pay way is "prepay". A code other than the issued one must show the error
 * toast, keep the screen open and leave the login flag unset.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceParam;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivityLoginTest extends AppTest {

    @Test
    public void loginWithIssuedCodeStoresUserAndCityParameters() {
        login(PHONE);
        GYDZApplication app = GYDZApplication.getInstance();
        assertTrue(app.getmShareLogin().getLoginStatus());
        assertEquals(PHONE, app.getmShareLogin().getLoginPhone());
        assertEquals(server.state.user(PHONE).token, app.getmShareLogin().getToken());
        // The stored parameter JSON is parsed back into a LoadQrcodeParamBean, so this also proves
        // that login fetched and saved the parameters.
        LoadQrcodeParamBean param = JsonComomUtils.parseAllInfo(new SharePreferenceParam(app).getParamInfos(), new LoadQrcodeParamBean());
        assertEquals("prepay", param.getCityQrParamConfig().getPayWay().get(0).getPayWayType());
    }

    @Test
    public void wrongCodeIsRefused() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_getcode).performClick();
        waitFor(() -> server.state.verifyCode(PHONE) != null);
        // Picks whichever of two fixed codes differs from the issued one. For example, an issued
        // 000000 gives 111111, so the entered code is wrong in every case.
        String wrong = server.state.verifyCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast before checking that
        // nothing was stored.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(login.sharePreferenceLogin.getLoginStatus());
    }
}
