/*
 * Covers the screens that check a card by holder name, ID number and card number:
 * ActivityCardCheck picked by a cardType extra, the ActivityCarefulOld form, and the records list.
 * Card numbers typed in short form are expected to reach the server as 16-digit numbers. Fee
 * payment goes through UnionPay's PayActivity, whose answer follows the static PayProvider.paid,
 * so that flag is reset after every test. Assertions read both the result screens and
 * server.state.careful.reviews and pay orders.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.unionpay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paystand.PayProvider;
import stubserver.CarefulState;

public class CarefulTest extends AppTest {
    /**
     * Passes the app's ID check; the same number with a different last character is refused below.
     */
    private static final String ID = "422801198001010013";

    /**
     * PayProvider.paid is static and outlives a test, so a paid test would otherwise leak into the
     * next one.
     */
    @After
    public void cancelPayments() {
        PayProvider.paid = false;
    }

    /** logged in, a card type tapped on ActivityCareful: the intent IntentUtils.toActivityCardCheck builds */
    private ActivityCardCheck check(String cardType) {
        login(PHONE);
        // The cardType extra picks the flow: in these tests "OLD" goes straight to the result
        // page, while "STAFF" passes through a fee page.
        return Robolectric.buildActivity(ActivityCardCheck.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityCardCheck.class).putExtra("cardType", cardType)).setup().get();
    }

    /**
     * Replaces all three fields and submits every time, so each call is checked on its own without
     * leftovers from the previous fill.
     */
    private static void fill(Activity a, String name, String id, String card) {
        ((EditText) a.findViewById(R.id.et_cradcareful_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_cradcareful_idcard)).setText(id);
        ((EditText) a.findViewById(R.id.et_cradcareful_card)).setText(card);
        a.findViewById(R.id.btn_submit).performClick();
    }

    private static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        // Returns "" for a missing or hidden view, so waitFor can poll result-page views before
        // that page is shown.
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }

    private CarefulState.Review review() {
        // Fails unless exactly one review was recorded, then returns it.
        assertEquals(1, server.state.careful.reviews.size());
        return server.state.careful.reviews.get(0);
    }

    /**
     * Fields are checked in order: name, ID, card number present, then length; 12 digits fails
     * because only 7, 16 or 19 are allowed.
     */
    @Test
    public void badNameIdOrCardNumberGiveTheirToasts() {
        ActivityCardCheck check = check("STAFF");
        fill(check, "", ID, "1234567");
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        fill(check, "张三", "422801198001010012", "1234567");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        fill(check, "张三", ID, "");
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        fill(check, "张三", ID, "123456789012");
        assertEquals("请输入正确卡号（7位、16位或19位）", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.careful.reviews.isEmpty());
    }

    @Test
    public void freeTypeEndsOnTheResultPage() {
        ActivityCardCheck check = check("OLD");
        fill(check, "张三", ID, "1234567");
        waitFor(() -> text(check, R.id.tv_content).equals("提交成功"));
        assertEquals("办理结果", text(check, R.id.tv_title));
        // Seven typed digits are stored with a 9-digit prefix: 1234567 becomes 4450021301234567.
        assertEquals("4450021301234567", review().cardNo);
        assertEquals("01", review().status);
    }

    /** a staff card of 19 digits: the fee page, UnionPay chosen */
    private ActivityCardCheck staffFee() {
        // With 19 digits the stored number drops the first three, so 3124450021401234567 becomes
        // 4450021401234567.
        ActivityCardCheck check = check("STAFF");
        fill(check, "张三", ID, "3124450021401234567");
        // The fee page is shown once its amount of 20 is displayed; UnionPay is the pay way at
        // list position 1.
        waitFor(() -> text(check, R.id.tv_amount).equals("20"));
        ((ListView) check.findViewById(R.id.lv_paytype)).performItemClick(null, 1, 0);
        return check;
    }

    /** the staff fee paid or cancelled, back to the review */
    private ActivityCardCheck payStaffFee() {
        ActivityCardCheck check = staffFee();
        check.findViewById(R.id.btn_submit_pay).performClick();
        // The pay screen is started for a result only after the fee order is made, so the test
        // waits for it.
        waitFor(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(check).getNextStartedActivityForResult();
        // Creating PayActivity sets its result from PayProvider.paid, and the result is passed
        // back to the check screen as UnionPay would return it.
        PayActivity union = Robolectric.buildActivity(PayActivity.class, started.intent).create().get();
        shadowOf(check).receiveResult(started.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        // Waits for the result page, which shows either the submitted or the paid message.
        waitFor(() -> !text(check, R.id.tv_content).isEmpty());
        assertEquals("4450021401234567", review().cardNo);
        return check;
    }

    /**
     * With PayProvider.paid false, the review stays at status "01" and its order stays unpaid.
     */
    @Test
    public void unpaidFeeLeavesTheOrderUnpaid() {
        ActivityCardCheck check = payStaffFee();
        assertEquals("提交成功", text(check, R.id.tv_content));
        assertFalse(server.state.pay.orders.values().iterator().next().paid);
        assertEquals("01", review().status);
    }

    /**
     * A paid fee moves the review to status "02", and the success button closes the screen.
     */
    @Test
    public void paidFeeEndsOnTheSuccessPage() {
        PayProvider.paid = true;
        ActivityCardCheck check = payStaffFee();
        assertEquals("支付成功", text(check, R.id.tv_content));
        assertEquals("02", review().status);
        check.findViewById(R.id.btn_submit_success).performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void feeOrderWithoutNetworkIsTold() {
        ActivityCardCheck check = staffFee();
        // Port 1 on the loopback refuses connections, so the fee order request fails before any
        // pay screen opens.
        System.setProperty("qrcode.server", "http://127.0.0.1:1");
        check.findViewById(R.id.btn_submit_pay).performClick();
        assertEquals("网络异常，请稍后重试", dialogText(check));
    }

    private ActivityCarefulOld oldForm() {
        login(PHONE);
        return Robolectric.buildActivity(ActivityCarefulOld.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCarefulOld.class)).setup().get();
    }

    private static String dialogText(ParentActivity form) {
        // Waits until loading is over and some dialog exists; it throws if that dialog has no
        // message view.
        waitFor(() -> !form.progressIsShow() && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void oldAgeFormReviewsAndShowsTheResult() {
        ActivityCarefulOld form = oldForm();
        fill(form, "李四", ID, "7654321");
        // The OLD-age form answers in a dialog rather than on a result page, and records its
        // review as type "OLD".
        assertTrue(dialogText(form).startsWith("您的卡片已通过审核"));
        assertEquals("OLD", review().type);
        assertEquals("4450021307654321", review().cardNo);
    }

    @Test
    public void oldAgeFormWithoutNetworkShowsTheFailure() {
        ActivityCarefulOld form = oldForm();
        System.setProperty("qrcode.server", "http://127.0.0.1:1");
        fill(form, "李四", ID, "7654321");
        // With no server the form still shows a dialog, here the one that sends the user to a
        // counter.
        assertTrue(dialogText(form).startsWith("请前往公交窗口"));
    }

    /**
     * Makes one review on each screen and marks the first "02" by hand, so the list shows two
     * statuses and then its footer.
     */
    @Test
    public void recordsListTheReviewsMade() {
        ActivityCardCheck check = check("OLD");
        fill(check, "张三", ID, "1234567");
        waitFor(() -> server.state.careful.reviews.size() == 1);
        server.state.careful.reviews.get(0).status = "02";
        ActivityCarefulOld form = oldForm();
        fill(form, "李四", ID, "7654321");
        waitFor(() -> server.state.careful.reviews.size() == 2);

        ActivityCardCarefulrecords records = Robolectric.buildActivity(ActivityCardCarefulrecords.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCardCarefulrecords.class)).setup().get();
        ListView list = records.findViewById(R.id.lv_records);
        // Three adapter entries: the two reviews in the order they were made, then the end-of-list
        // row.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // getView with a null convertView inflates a fresh row, so no row has to be laid out on
        // screen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("老年卡", ((TextView) row.findViewById(R.id.tv_cardprogress_type)).getText().toString());
        assertEquals("4450021307654321", ((TextView) row.findViewById(R.id.tv_cardNo)).getText().toString());
        assertEquals("审核通过", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("年审完成", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("没有更多了", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
    }
}
