/*
 * Checks where each home-page tile and entry leads, logged out and logged in, and how the
 * concession-card screen routes a card type. Before each test the privacy agreement is stored both
 * in preferences and in CommonUtils' static flag, location and NFC permissions are granted, and an
 * enabled NFC adapter is reported. The tap helper clicks a view, idles the main looper and reports
 * the next started screen's class name. When that intent has no component it reports the action
 * instead, and it reports null when nothing was started. Tests then compare these results with the
 * expected login, target screen, action or extra.
 */
package com.prinolix.qrcode.hubei.enshi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCardCarefulrecords;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCardCheck;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCareful;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCarefulOld;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityLogin;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMain;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMore;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityNewCardApplyRecord;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityNewCardApplyRecordXinban;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityTitleWeb;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityUsehelp;
import com.prinolix.qrcode.hubei.enshi.activity.AtyCardSupplement;
import com.prinolix.qrcode.hubei.enshi.activity.CardTypeForApplyActivity;
import com.prinolix.qrcode.hubei.enshi.activity.applynewcard.CardTypeForApplyNewCardActivity;
import com.prinolix.qrcode.hubei.enshi.activity.realname.ActivityRealname;
import com.prinolix.qrcode.hubei.enshi.activity.realname.ActivityRealnameCenter;
import com.prinolix.qrcode.hubei.enshi.business.common.util.SPUtils;
import com.prinolix.qrcode.hubei.enshi.business.view.BusinessAppointmentActivity;
import com.prinolix.qrcode.hubei.enshi.nfc.base.AtyNfcinit;
import com.prinolix.qrcode.hubei.enshi.utils.CommonUtils;
import com.prinolix.qrcode.hubei.enshi.view.PopRequestRealname;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tiles of the home page and the entries under it, each opening its screen. */
public class FrgHomeTest extends AppTest {
    private final GYDZApplication app = GYDZApplication.getInstance();

    @Before
    public void agreed() {
        // Both the stored preference and the in-memory flag are set, so the agreement holds
        // whichever of the two is read.
        SPUtils.putBoolean(app, "isHaveAgreedPrivacy", true);
        CommonUtils.isHaveAgreedPrivacy = true;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NFC);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    private Activity main() {
        // Each call builds a fresh ActivityMain through setup.
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /** taps the view and returns the screen it started (from the activity or, as ActivityUtils does, the app) */
    private String tap(Activity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        // A dial intent has an action but no component, so its action is returned; null means no
        // screen was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTilesAskForLogin() {
        Activity main = main();
        // Every view in this list needs a login, so each tap must start ActivityLogin while logged
        // out.
        for (int id : new int[]{R.id.iv_tabrecharge, R.id.iv_tab_supplement, R.id.iv_tab_applynewcard, R.id.iv_tab_new_card,
                R.id.iv_tabcloudrechargecard, R.id.iv_tabmore, R.id.iv_tabcardcareful, R.id.iv_business_appointment,
                R.id.tv_entry_careful_records, R.id.tv_entry_realname}) {
            assertEquals(ActivityLogin.class.getName(), tap(main, id));
        }
        // Help and calling open without a login, and the student-card search tile starts nothing.
        assertEquals(ActivityUsehelp.class.getName(), tap(main, R.id.iv_tabusehelp));
        assertEquals(Intent.ACTION_DIAL, tap(main, R.id.iv_tabcallsus));
        assertNull(tap(main, R.id.iv_tabsearchstudentcard));
    }

    @Test
    public void loggedInTilesAndEntriesOpenTheirScreens() {
        // Logging in before ActivityMain is built lets its tiles see the session from the start.
        login(PHONE);
        Activity main = main();
        Object[][] expected = {
                {R.id.iv_tabrecharge, ActivityMypurse.class}, {R.id.iv_tabbusmap, ActivityTitleWeb.class},
                {R.id.iv_tab_supplement, AtyCardSupplement.class}, {R.id.iv_tab_applynewcard, CardTypeForApplyNewCardActivity.class},
                {R.id.iv_tab_new_card, CardTypeForApplyActivity.class}, {R.id.iv_tabcloudrechargecard, ActivityCloudRechargeCard.class},
                {R.id.iv_tabmore, ActivityMore.class}, {R.id.iv_tabcardcareful, ActivityCareful.class},
                {R.id.iv_jdrecharge, ActivityTitleWeb.class}, {R.id.iv_shopping, ActivityTitleWeb.class},
                {R.id.iv_business_appointment, BusinessAppointmentActivity.class},
                {R.id.tv_entry_careful_old, ActivityCarefulOld.class}, {R.id.tv_entry_careful_records, ActivityCardCarefulrecords.class},
                {R.id.tv_entry_apply_record, ActivityNewCardApplyRecord.class},
                {R.id.tv_entry_apply_record_xinban, ActivityNewCardApplyRecordXinban.class},
                {R.id.tv_entry_realname_center, ActivityRealnameCenter.class}};
        // Each row pairs a view id with the class it must start; the bus map, online recharge and
        // shopping tiles all share ActivityTitleWeb.
        for (Object[] row : expected) {
            assertEquals(((Class<?>) row[1]).getName(), tap(main, (Integer) row[0]));
        }
        int[] nfcEntries = {R.id.tv_entry_nfc_readcard, R.id.tv_entry_nfc_annual, R.id.tv_entry_nfc_failedload};
        String[] nfcActions = {"ACTION_NFC_INIT", "ACTION_NFC_ANNUAL_INIT", "ACTION_NFC_YEAR_TRAVEL"};
        for (int i = 0; i < nfcEntries.length; i++) {
            // The NFC entries all open AtyNfcinit and differ only in the KEY_ACTION extra; with no
            // looper idle here, the start must follow straight from the click.
            main.findViewById(nfcEntries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(AtyNfcinit.class.getName(), next.getComponent().getClassName());
            assertEquals(nfcActions[i], next.getStringExtra(AtyNfcinit.KEY_ACTION));
        }

        main.findViewById(R.id.tv_entry_realname).performClick();
        // The real-name entry shows a popup rather than starting a screen, and its positive button
        // then starts ActivityRealname.
        PopRequestRealname pop = (PopRequestRealname) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.btn_pos.performClick();
        assertEquals(ActivityRealname.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void concessionCardTypeOpensItsReviewOrTheLogin() {
        Activity careful = Robolectric.buildActivity(ActivityCareful.class).setup().get();
        // Logged out, a card type leads to login; after logging in on the same screen, the
        // retired-staff type starts the review screen with cardType RETIRED_STAFF.
        assertEquals(ActivityLogin.class.getName(), tap(careful, R.id.iv_staff_card));
        login(PHONE);
        careful.findViewById(R.id.iv_retire_staff_card).performClick();
        Intent next = shadowOf(careful).getNextStartedActivity();
        assertEquals(ActivityCardCheck.class.getName(), next.getComponent().getClassName());
        assertEquals("RETIRED_STAFF", next.getStringExtra("cardType"));
    }
}
