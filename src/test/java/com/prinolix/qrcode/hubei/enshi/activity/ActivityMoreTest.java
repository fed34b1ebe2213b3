package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class ActivityMoreTest {
    private static final String PHONE = "13800000002";
    private final StubServer server = new StubServer(new State());
    private ParentActivity home;

    @Before
    public void logIn() throws Exception {
        System.setProperty("qrcode.server", "http://127.0.0.1:" + server.start(0));
        User user = new User();
        user.phone = PHONE;
        user.uid = "u2";
        user.token = "t2";
        server.state.users.put(PHONE, user);
        home = Robolectric.buildActivity(ParentActivity.class).setup().get();
        home.sharePreferenceLogin.saveLogin(PHONE, user.uid, user.token);
        JsonObject param = new JsonObject();
        param.add("cityQrParamConfig", server.state.cityQrParamConfig);
        home.sharePreferenceParam.setParamInfos(param.toString());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("qrcode.server");
    }

    /** ActivityMore, started as the home screen starts it */
    private ActivityMore openMore() {
        home.transAty(ActivityMore.class);
        return Robolectric.buildActivity(ActivityMore.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AlertDialog awaitDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ShadowWebView page(ActivityTitleWeb web) {
        return shadowOf((WebView) web.findViewById(R.id.wv_web));
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachTileOpensItsLinkInTheWebPage() throws Exception {
        ActivityMore more = openMore();
        int[] tiles = {R.id.iv_thirdservicetab_canyin, R.id.iv_thirdservicetab_maoyan, R.id.iv_thirdservicetab_xiuxianyule,
                R.id.iv_thirdservicetab_waimai, R.id.iv_thirdservicetab_jingdianmenpiao, R.id.iv_thirdservicetab_jiudianzhusu,
                R.id.iv_thirdservicetab_meifaliren, R.id.iv_thirdservicetab_shenghuofuwu};
        String[] types = {"dp_canyin", "mt_maoyan", "dp_play", "mt_waimai", "mt_ticket", "mt_hotel", "dp_beauty", "dp_life"};
        for (int i = 0; i < tiles.length; i++) {
            more.findViewById(tiles[i]).performClick();
            await(() -> shadowOf(more).peekNextStartedActivity() != null);
            Intent intent = shadowOf(more).getNextStartedActivity();
            assertFalse(more.progressIsShow());
            String url = "http://life.example/" + types[i] + "?phone=" + PHONE;
            assertEquals(ActivityTitleWeb.class.getName(), intent.getComponent().getClassName());
            assertEquals(url, intent.getStringExtra("weburl"));

            ActivityTitleWeb web = Robolectric.buildActivity(ActivityTitleWeb.class, intent).setup().get();
            assertEquals("更多", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(url, page(web).getLastLoadedUrl());
        }
    }

    @Test
    public void backGoesBackInThePageFirst() {
        home.goToWebActivity("用户协议", "http://terms.example/");
        ActivityTitleWeb web = Robolectric.buildActivity(ActivityTitleWeb.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView page = page(web);
        assertEquals("http://terms.example/", page.getLastLoadedUrl());

        page.setCanGoBack(true);
        web.findViewById(R.id.iv_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void unreachableServerShowsErrorAndConfirmingClosesTheScreen() throws Exception {
        ActivityMore more = openMore();
        server.stop();
        more.findViewById(R.id.iv_thirdservicetab_waimai).performClick();
        AlertDialog dialog = awaitDialog();
        assertFalse(more.progressIsShow());
        assertNull(shadowOf(more).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(more.isFinishing());
    }

    @Test
    public void expiredLoginIsRefusedAndCleared() throws Exception {
        ActivityMore more = openMore();
        server.state.user(PHONE).token = "newer";
        more.findViewById(R.id.iv_thirdservicetab_canyin).performClick();
        assertEquals("登录已失效，请重新登录", message(awaitDialog()));
        assertFalse(more.sharePreferenceLogin.getLoginStatus());
        assertNull(shadowOf(more).getNextStartedActivity());
    }
}
