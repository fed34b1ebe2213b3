/*
 * Tests the third-party services screen and the titled web page it opens. Each test logs in first
 * and builds a ParentActivity, whose transAty and goToWebActivity start the screens. next then
 * builds the started activity from its recorded intent. A tile click asks the stub server for a
 * link, and the tests cover the link for each tile, the page's back handling, an unreachable
 * server and a token the server no longer accepts.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class ActivityMoreTest extends AppTest {
    private ParentActivity home;

    @Before
    public void logIn() {
        login(PHONE);
        home = Robolectric.buildActivity(ParentActivity.class).setup().get();
    }

    /** ActivityMore, started as the home screen starts it */
    private ActivityMore openMore() {
        // Robolectric records activity starts rather than running them, so next builds
        // ActivityMore from the intent transAty recorded.
        home.transAty(ActivityMore.class);
        return next(home);
    }

    private static AlertDialog awaitDialog() {
        // Waits until the latest dialog is a showing AlertDialog, so a dismissed dialog or one of
        // another type does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ShadowWebView page(ActivityTitleWeb web) {
        return shadowOf((WebView) web.findViewById(R.id.wv_web));
    }

    private static String title(ActivityTitleWeb web) {
        return ((TextView) web.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void eachTileOpensItsLinkInTheWebPage() {
        ActivityMore more = openMore();
        // tiles and types are parallel arrays: the tile at index i must open the link for
        // types[i]. For example, the second tile, maoyan, maps to mt_maoyan.
        int[] tiles = {R.id.iv_thirdservicetab_canyin, R.id.iv_thirdservicetab_maoyan, R.id.iv_thirdservicetab_xiuxianyule,
                R.id.iv_thirdservicetab_waimai, R.id.iv_thirdservicetab_jingdianmenpiao, R.id.iv_thirdservicetab_jiudianzhusu,
                R.id.iv_thirdservicetab_meifaliren, R.id.iv_thirdservicetab_shenghuofuwu};
        String[] types = {"dp_canyin", "mt_maoyan", "dp_play", "mt_waimai", "mt_ticket", "mt_hotel", "dp_beauty", "dp_life"};
        for (int i = 0; i < tiles.length; i++) {
            more.findViewById(tiles[i]).performClick();
            // peek leaves the intent in place so next can consume it below. Waiting on it covers
            // the network round trip.
            waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
            // The progress indicator must be hidden again once the link has arrived.
            assertFalse(more.progressIsShow());
            // The expected link has the stub server's shape: a fixed host, the product type as the
            // path and the login phone as the query.
            String url = "http://life.example/" + types[i] + "?phone=" + PHONE;
            assertEquals(url, shadowOf(more).peekNextStartedActivity().getStringExtra("weburl"));

            ActivityTitleWeb web = next(more);
            // Every tile's page gets the same title, whichever tile opened it, and loads exactly
            // the link it was given.
            assertEquals("更多", title(web));
            assertEquals(url, page(web).getLastLoadedUrl());
        }
    }

    @Test
    public void backGoesBackInThePageFirst() {
        // goToWebActivity passes its own title and address, so the page shows them without asking
        // the server.
        home.goToWebActivity("用户协议", "http://terms.example/");
        ActivityTitleWeb web = next(home);
        assertEquals("用户协议", title(web));
        ShadowWebView page = page(web);
        assertEquals("http://terms.example/", page.getLastLoadedUrl());

        // With history, the back icon calls goBack once and the screen stays open. Without
        // history, back finishes the screen.
        page.setCanGoBack(true);
        web.findViewById(R.id.iv_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void unreachableServerShowsErrorAndConfirmingClosesTheScreen() {
        ActivityMore more = openMore();
        // Stopping the server makes the link request fail, which must end in an error dialog
        // rather than a started page.
        server.stop();
        more.findViewById(R.id.iv_thirdservicetab_waimai).performClick();
        AlertDialog dialog = awaitDialog();
        assertFalse(more.progressIsShow());
        assertNull(shadowOf(more).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handler, so the check can then see that confirming
        // finished the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(more.isFinishing());
    }

    @Test
    public void expiredLoginIsRefusedAndCleared() {
        ActivityMore more = openMore();
        // Changing the server's token leaves the app's stored one stale, so the server refuses the
        // next request.
        server.state.user(PHONE).token = "newer";
        more.findViewById(R.id.iv_thirdservicetab_canyin).performClick();
        AlertDialog dialog = awaitDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The refusal also clears the stored login state and starts no page.
        assertFalse(more.sharePreferenceLogin.getLoginStatus());
        assertNull(shadowOf(more).getNextStartedActivity());
    }
}
