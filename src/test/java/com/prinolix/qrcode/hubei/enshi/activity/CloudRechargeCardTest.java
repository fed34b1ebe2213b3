/*
 * Covers cloud top-up: pick a card type in a dialog, enter the short card number, which can be
 * completed from earlier paid orders, pick an amount and UnionPay, then read the result page.
 * Assertions cover the server's pay orders and pending card loads. PayProvider.paid sets
 * UnionPay's answer and is reset after each test.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.unionpay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paystand.PayProvider;
import stubserver.PayState;
import stubserver.SupplementState;

public class CloudRechargeCardTest extends AppTest {

    @After
    public void cancelPayments() {
        PayProvider.paid = false;
    }

    /** logged in, the 云充值 tile tapped: the intent IntentUtils.toActivityCloudRechargeCard builds */
    private ActivityCloudRechargeCard open() {
        login(PHONE);
        ActivityCloudRechargeCard a = Robolectric.buildActivity(ActivityCloudRechargeCard.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCloudRechargeCard.class)).setup().get();
        // The screen loads on open; waiting for the progress to end keeps the type list and card
        // suggestions from racing the test.
        waitFor(() -> !a.progressIsShow());
        return a;
    }

    /** the card type list, row 0 普通卡, 1 学生卡, 2 定制公交卡 */
    private static void chooseType(ActivityCloudRechargeCard a, int row) {
        a.findViewById(R.id.typeLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_list);
        // Waits until all three rows are laid out, since getChildAt would return null for a row
        // not yet drawn.
        waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(row).performClick();
        // Choosing a row must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static AutoCompleteTextView cardNo(ActivityCloudRechargeCard a) {
        return a.findViewById(R.id.et_cardno);
    }

    /** amount 0 20元, 1 50元, 2 100元; pay way 1 UnionPay; then submit and the UnionPay screen's answer */
    private static void pay(ActivityCloudRechargeCard a, int amount) {
        GridView grid = a.findViewById(R.id.gvmoney);
        // The grid gets the child view at that position, so its item handler can restyle the
        // picked amount.
        grid.performItemClick(grid.getChildAt(amount), amount, 0);
        ((ListView) a.findViewById(R.id.lv_paytype)).performItemClick(null, 1, 0);
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        PayActivity union = Robolectric.buildActivity(PayActivity.class, started.intent).create().get();
        shadowOf(a).receiveResult(started.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        // The success button is only inflated with the result page, so its presence means the pay
        // outcome has been handled.
        waitFor(() -> a.findViewById(R.id.btn_submit_success) != null);
    }

    private static String result(ActivityCloudRechargeCard a) {
        return ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void paidTopUpOfAHistoryCardLeavesAPendingLoad() {
        // An earlier paid order of purpose "02" for this phone and card number is what makes the
        // number appear as a suggestion.
        PayState.Order before = new PayState.Order();
        before.purpose = "02";
        before.cardNo = "4450021201234567";
        before.phone = PHONE;
        before.paid = true;
        server.state.pay.orders.put("earlier", before);
        PayProvider.paid = true;
        ActivityCloudRechargeCard a = open();

        chooseType(a, 1);
        assertEquals("学生卡", ((TextView) a.findViewById(R.id.yv_cardtype)).getText().toString());
        // The type's 9-digit prefix is shown apart from the input, and completion keeps only the
        // rest: 4450021201234567 becomes 1234567.
        assertEquals("445002120", ((TextView) a.findViewById(R.id.tv_cardno)).getText().toString());
        AutoCompleteTextView cardNo = cardNo(a);
        cardNo.performClick();
        waitFor(cardNo::isPopupShowing);
        assertEquals("4450021201234567", cardNo.getAdapter().getItem(0));
        cardNo.setListSelection(0);
        cardNo.performCompletion();
        assertEquals("1234567", cardNo.getText().toString());

        pay(a, 1);
        assertEquals("支付成功", result(a));
        assertEquals(1, server.state.supplement.loads.size());
        SupplementState.Load load = server.state.supplement.loads.values().iterator().next();
        assertEquals("4450021201234567", load.cardNo);
        // Amount row 1 is 50 yuan, recorded as 5000 fen in a load with status "01".
        assertEquals(5000, load.amountFen);
        assertEquals("01", load.status);
    }

    @Test
    public void unpaidTopUpLeavesNoLoad() {
        ActivityCloudRechargeCard a = open();
        chooseType(a, 0);
        cardNo(a).setText("7654321");
        GridView grid = a.findViewById(R.id.gvmoney);
        // Picks 100 yuan first, and pay then picks 20 yuan, so the order is for the later pick.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        pay(a, 0);
        // only the last amount picked is marked
        assertEquals(0xFF333333, ((TextView) grid.getChildAt(2).findViewById(R.id.tv_money)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_money)).getCurrentTextColor());
        assertEquals("提交成功", result(a));
        PayState.Order order = server.state.pay.orders.values().iterator().next();
        // Type row 0's prefix plus the typed digits: 445002100 and 7654321.
        assertEquals("4450021007654321", order.cardNo);
        // 20 yuan stored as 2000 fen; unpaid, so no load is made.
        assertEquals(2000, order.amount);
        assertFalse(order.paid);
        assertTrue(server.state.supplement.loads.isEmpty());
    }

    /**
     * Submit checks in order: card type, card number present, number length (5 digits refused, 7
     * accepted), then amount.
     */
    @Test
    public void missingChoicesAndShortNumbersAreRefused() {
        ActivityCloudRechargeCard a = open();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择卡类型", ShadowToast.getTextOfLatestToast());
        chooseType(a, 2);
        // Each card type shows its own prefix; row 2's is 445002110.
        assertEquals("445002110", ((TextView) a.findViewById(R.id.tv_cardno)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        cardNo(a).setText("12345");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的卡号", ShadowToast.getTextOfLatestToast());
        cardNo(a).setText("1234567");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // None of the refused submits creates a pay order.
        assertTrue(server.state.pay.orders.isEmpty());
    }
}
