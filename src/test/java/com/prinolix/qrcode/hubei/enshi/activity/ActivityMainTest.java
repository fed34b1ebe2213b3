/*
 * Tests the launcher screen's first-run privacy consent and its home feed against the stub server.
 * Consent is stored through SPUtils, but CommonUtils caches it in a static field, so newProcess
 * copies the stored value into that field before each test and again wherever a test simulates a
 * restart. launch builds whatever activity the launch intent names and idles the main looper once.
 * The consent popup is found as the application's latest popup window, which lets a test tell
 * whether a second launch created a new one.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.common.util.SPUtils;
import com.prinolix.qrcode.hubei.enshi.utils.CommonUtils;
import com.prinolix.qrcode.hubei.enshi.view.PopRequestPrivacy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ActivityMainTest extends AppTest {

    @Before
    public void newProcess() {
        // CommonUtils reads the stored consent once per process, as a new process would
        CommonUtils.isHaveAgreedPrivacy = SPUtils.getBoolean(GYDZApplication.getInstance(), "isHaveAgreedPrivacy", false);
    }

    /** starts the manifest's launcher activity, as the system's launcher does */
    private Activity launch() {
        GYDZApplication app = GYDZApplication.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // waitFor with an always-true condition idles the main looper once and returns. This
            // runs posted work, such as showing the consent popup, before the test looks.
            waitFor(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static PopRequestPrivacy privacy() {
        // The cast assumes the latest popup window is the consent popup, so call this only after a
        // launch that shows it.
        return (PopRequestPrivacy) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void agreeingNeedsTheBoxAndIsRememberedAcrossARestart() {
        launch();
        PopRequestPrivacy pop = privacy();
        assertTrue(pop.isShowing());
        // Accepting with the box unticked is refused: a toast asks for the tick and the popup
        // stays open.
        pop.btn_pos.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aty_main_privacy_tick), ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());

        pop.cb_privacy.setChecked(true);
        pop.btn_pos.performClick();
        assertFalse(pop.isShowing());

        // Simulates a restart: the cached flag is reloaded from the now-saved preference before
        // the second launch.
        newProcess();
        launch();
        // assertSame shows the second launch opened no new popup, so consent is not requested
        // again.
        assertSame(pop, privacy()); // no second consent
        assertFalse(pop.isShowing());
    }

    @Test
    public void refusingClosesTheApp() {
        Activity main = launch();
        // Declining the consent finishes the launcher activity instead of leaving it open.
        privacy().btn_neg.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsTheServersCarouselAndNewsAndOpensARow() {
        // Consent is stored before launch so no popup covers the home screen.
        SPUtils.putBoolean(GYDZApplication.getInstance(), "isHaveAgreedPrivacy", true);
        newProcess();
        Activity main = launch();
        RecyclerView news = main.findViewById(R.id.rl_news);
        ViewPager top = main.findViewById(R.id.vp_top);
        // Waits for three news rows and two carousel pages from the server's default data. While
        // the carousel has pages, the static top card stays gone.
        waitFor(() -> news.getChildCount() == 3 && top.getAdapter().getCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.iv_topcard).getVisibility());
        ImageView image = news.getChildAt(0).findViewById(R.id.iv_news_img);
        waitFor(() -> image.getDrawable() != null); // the server's image of the row

        // Clicking the first row starts the news web screen and passes the row's id, n1, as the
        // contentid extra.
        news.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNewsAndAdvertiseWeb.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("contentid"));
    }

    @Test
    public void emptyCarouselShowsTheStaticCardAndNoNetworkIsToldAndRequestsNothing() {
        SPUtils.putBoolean(GYDZApplication.getInstance(), "isHaveAgreedPrivacy", true);
        newProcess();
        // Removing every item with spaceId "1" empties the carousel while the three news rows
        // remain, so the static card must show.
        server.state.news.items.removeIf(item -> item.spaceId.equals("1"));
        Activity main = launch();
        RecyclerView news = main.findViewById(R.id.rl_news);
        waitFor(() -> news.getChildCount() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_topcard).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next launch must toast app_notnet and load no rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A fourth row is added on the server first, so an empty list on the offline screen shows
        // that nothing was fetched.
        server.state.news.add("2", "n4", "新闻四", "描述", "000000");
        Activity offline = launch();
        assertEquals(main.getString(R.string.app_notnet), ShadowToast.getTextOfLatestToast());
        RecyclerView none = offline.findViewById(R.id.rl_news);
        assertEquals(0, none.getChildCount());
    }
}
