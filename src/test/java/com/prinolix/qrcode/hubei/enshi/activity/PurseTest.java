/*
 * Covers the purse: the balance screen, top-up through a chosen pay way, and refund requests with
 * their records. Tests set the server's purse for PHONE before opening screens, and then compare
 * what is shown with amounts the server holds in fen. PayProvider.paid decides whether a started
 * payment succeeds and is reset after each test. Refund flows go from the purse to the form, and
 * on success to the records list.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.view.adapter.RefundRecordsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paystand.PayProvider;
import stubserver.PurseState;

public class PurseTest extends AppTest {

    @After
    public void cancelPayments() {
        // Static flag, so a paid test would otherwise leave later tests paying.
        PayProvider.paid = false;
    }

    /** logged in, the purse opened as the home tile opens it, its balance shown */
    private ActivityMypurse openPurse() {
        login(PHONE);
        ActivityMypurse purse = Robolectric.buildActivity(ActivityMypurse.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMypurse.class)).setup().get();
        // The balance shows its currency sign only once the server's reply is applied.
        waitFor(() -> text(purse, R.id.tv_balance).startsWith("￥"));
        return purse;
    }

    private PurseState.Purse purse() {
        // The server's purse for the logged-in phone; changes made before a screen opens are what
        // that screen reads.
        return server.state.purse.purse(PHONE);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog is showing, so waitFor can keep polling for a message.
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void purseShowsTheServersBalance() {
        purse().balance = 1234;
        purse().maxRefundBalance = 1000;
        ActivityMypurse purse = openPurse();
        // 1234 fen is shown as ￥12.34.
        assertEquals("￥12.34", text(purse, R.id.tv_balance));
        assertEquals(purse().tips, text(purse, R.id.tv_tips));
        // A refundable amount above zero leaves the refund button clickable.
        assertTrue(purse.findViewById(R.id.btn_refund).isClickable());
    }

    /** the top-up screen with the first amount (10 yuan) and the pay way at this position (0 WeChat, 2 Alipay) picked */
    private ActivityPayPurse topUp(int payWay) {
        ActivityMypurse purse = openPurse();
        purse.findViewById(R.id.btn_topaypurse).performClick();
        ActivityPayPurse pay = next(purse);
        // The top-up screen loads its own balance; waiting for "0.00" and the end of loading
        // avoids picks being overwritten.
        waitFor(() -> text(pay, R.id.tv_balance).equals("0.00") && !pay.progressIsShow());
        GridView grid = pay.findViewById(R.id.gvmoney);
        // Passes a freshly inflated view for item 0, since the grid's children may not be laid out
        // yet.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ListView payWays = pay.findViewById(R.id.lv_paytype);
        payWays.performItemClick(null, payWay, 0);
        return pay;
    }

    /** picks Alipay, submits, and waits for the order */
    private ActivityPayPurse topUpWithAlipay() {
        ActivityPayPurse pay = topUp(2);
        pay.findViewById(R.id.btn_submit).performClick();
        // The order existing and the loading ending mean the order reply and the payment outcome
        // have been handled.
        waitFor(() -> !server.state.pay.orders.isEmpty() && !pay.progressIsShow());
        return pay;
    }

    @Test
    public void unpaidTopUpLeavesTheBalance() {
        ActivityPayPurse pay = topUpWithAlipay();
        // Without payment, neither the screen nor the server balance moves.
        assertEquals("0.00", text(pay, R.id.tv_balance));
        assertEquals(0, purse().balance);
        assertFalse(server.state.pay.orders.values().iterator().next().paid);
    }

    @Test
    public void paidTopUpRaisesTheBalance() {
        PayProvider.paid = true;
        ActivityPayPurse pay = topUpWithAlipay();
        waitFor(() -> text(pay, R.id.tv_balance).equals("10.00"));
        // 10 yuan is credited as 1000 fen.
        assertEquals(1000, purse().balance);
    }

    /**
     * Two quick taps with WeChat make only one order; after the cancel toast a third tap makes a
     * second order.
     */
    @Test
    public void doubleTapMakesOneOrderAndACancelledTopUpCanBeTriedAgain() {
        ActivityPayPurse pay = topUp(0);
        View submit = pay.findViewById(R.id.btn_submit);
        submit.performClick();
        submit.performClick();
        waitFor(() -> ShadowToast.showedToast("支付取消"));
        assertEquals(1, server.state.pay.orders.size());
        submit.performClick();
        waitFor(() -> server.state.pay.orders.size() == 2);
    }

    private ApplyForRefundsActivity refundForm() {
        // 500 fen is shown as ¥5.00 on the form.
        purse().maxRefundBalance = 500;
        ActivityMypurse purse = openPurse();
        purse.findViewById(R.id.btn_refund).performClick();
        ApplyForRefundsActivity form = next(purse);
        assertEquals("(最高可退款¥5.00)", text(form, R.id.tv_balance));
        return form;
    }

    private static void submit(ApplyForRefundsActivity form, String amount, String reason) {
        ((EditText) form.findViewById(R.id.et_refunds_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.et_reason)).setText(reason);
        // Each call replaces both fields before submitting.
        form.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void refundOverTheMaximumOrWithoutReasonIsRefused() {
        ApplyForRefundsActivity form = refundForm();
        // Exactly the maximum with no reason is refused for the missing reason first.
        submit(form, "5", "");
        assertEquals("请填退款原因", ShadowToast.getTextOfLatestToast());
        submit(form, "5.01", "不用了");
        // The over-maximum toast is awaited because it arrives after the submit returns.
        waitFor(() -> "退款金额超过可退金额".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(purse().refunds.isEmpty());
        assertFalse(form.isFinishing());
    }

    /** a good refund request, confirmed: the form closes and the records open */
    private RefundRecordsActivity refundThenRecords() {
        ApplyForRefundsActivity form = refundForm();
        // 3.5 yuan within the 5.00 maximum.
        submit(form, "3.5", "不再乘车");
        waitFor(() -> dialogText().equals("发起申请退款成功"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the form and opens the records.
        waitFor(form::isFinishing);
        RefundRecordsActivity records = next(form);
        RecyclerView list = records.findViewById(R.id.rv_content);
        // Waits for the adapter's data, then for the laid-out rows, to match the server's refund
        // count, so getChildAt can be used.
        waitFor(() -> ((RefundRecordsListAdapter) list.getAdapter()).getData().size() == purse().refunds.size());
        waitFor(() -> list.getChildCount() == purse().refunds.size());
        return records;
    }

    @Test
    public void goodRefundAppearsInTheRecords() {
        RefundRecordsActivity records = refundThenRecords();
        View row = ((RecyclerView) records.findViewById(R.id.rv_content)).getChildAt(0);
        assertEquals("3.50", ((TextView) row.findViewById(R.id.tv_refund_amount)).getText().toString());
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // The maximum drops by the request: 500 minus 350 gives 150 fen.
        assertEquals(150, purse().maxRefundBalance);
    }

    @Test
    public void rejectedRecordShowsItsReason() {
        PurseState.Refund rejected = new PurseState.Refund();
        // Audit status "2" is shown as rejected, and its reason is kept in refundReason.
        rejected.auditStatus = "2";
        rejected.refundAmount = 200;
        rejected.refundReason = "余额已用于乘车";
        purse().refunds.add(rejected);
        RefundRecordsActivity records = refundThenRecords();
        // The refund seeded before the new request is expected at row 1, below the new one.
        View row = ((RecyclerView) records.findViewById(R.id.rv_content)).getChildAt(1);
        assertEquals("审核驳回", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // Tapping the whole row shows the rejection reason in a dialog.
        row.findViewById(R.id.cl_full).performClick();
        waitFor(() -> dialogText().equals("余额已用于乘车"));
    }
}
