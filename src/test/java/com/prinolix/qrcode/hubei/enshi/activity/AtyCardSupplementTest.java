/*
 * Tests the supplement screen end to end against the stub server and an EPurseCard that starts
 * with 1200 fen. setUp logs in, turns NFC on and builds the screen. tap holds the card to the
 * screen and builds the NFC service the app asked for; tearDown destroys every such service and
 * then the screen. tapAndSubmit checks that the single listed order is P0001, picks it and
 * submits. The cases cover a load that succeeds and is reported once, a load after an annual
 * check, a card with no order, an order loaded elsewhere, a lost network and a write that leaves
 * the balance unchanged.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SerCompleteReport;
import com.prinolix.qrcode.hubei.enshi.nfc.base.AtyNfcinit;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SerNfc_DF1002;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SerNfc_DF1004;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManagerThird;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubcard.EPurseCard;
import stubcard.Tap;
import stubserver.SupplementState;

public class AtyCardSupplementTest extends AppTest {
    private static final String CARD_NO = "4430020910001234";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The 1200 balance is in fen: the screen shows it as 12.00元.
     */
    private final EPurseCard card = new EPurseCard("04A1B2C3", CARD_NO, 1200);
    private ActivityController<AtyCardSupplement> screen;
    /**
     * Collects every service a test builds, so tearDown can destroy each one.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() {
        login(PHONE);
        nfcOn();
        // FrgHome's tile: IntentUtils.toAtyCardSupplement
        screen = Robolectric.buildActivity(AtyCardSupplement.class, new Intent(app, AtyCardSupplement.class)).setup();
    }

    /** screen and services leave the EventBus, so they hear nothing of later tests */
    @After
    public void tearDown() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        screen.pause().stop().destroy();
    }

    /** holds the card to the phone; the system starts the NFC service for the tag */
    private void tap() {
        Tap.onto(screen, card);
        // The tap makes the app start a service, which Robolectric only records. It is built here
        // from the recorded intent and given start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        services.add(Robolectric.buildService(SerNfc_DF1002.class, started).create().startCommand(0, 1));
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /** tap, pick the listed order, submit */
    private void tapAndSubmit() throws Exception {
        tap();
        // The order list view exists only after the server answers the query for this card.
        waitFor(() -> screen.get().findViewById(R.id.list_order) != null);
        ListView list = screen.get().findViewById(R.id.list_order);
        // Row 0 is built straight from the adapter, so the check does not depend on layout. The
        // bank order number must end with the order id.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：P0001", ((TextView) row.findViewById(R.id.tv_orderno)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_bankorderno)).getText().toString().endsWith("P0001"));
        // The row must be selected before submit, because submit loads the selected order onto the
        // card.
        list.performItemClick(row, 0, 0);
        screen.get().findViewById(R.id.btn_submit).performClick();
    }

    private String thirdPayRow(String column) {
        // Reads one column of the stored third-party payment row for order P0001. The row must
        // exist, and the cursor and database are closed before returning.
        DBManagerThird db = new DBManagerThird(app);
        Cursor c = db.QueryByOrderNO("P0001");
        assertTrue(c.moveToFirst());
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        db.CloseDB();
        return value;
    }

    @Test
    public void loadsThePaidTopUpOntoTheCardAndReportsItOnce() throws Exception {
        // The server holds a pending load of 5000 fen (50.00元) for this card under order P0001.
        SupplementState.Load load = server.state.supplement.addPendingLoad(CARD_NO, 5000, "P0001");
        tapAndSubmit();
        waitFor(() -> screen.get().findViewById(R.id.tv_after) != null);

        // 1200 + 5000 = 6200 fen, which the screen shows as 12.00, 50.00 and 62.00 yuan.
        assertEquals(6200, card.balance);
        assertEquals("卡号：" + CARD_NO, text(R.id.tv_cardno));
        assertEquals("补登前余额：12.00元", text(R.id.tv_before));
        assertEquals("补登金额：50.00元", text(R.id.tv_amount));
        assertEquals("补登后余额：62.00元", text(R.id.tv_after));
        // The server moves the load to status "02" and records the TAC the card produced for this
        // write.
        assertEquals("02", load.status);
        assertEquals(card.tacs.get(0), load.tac);

        // Success also starts the completion report service, which is built here by hand.
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(SerCompleteReport.class.getName(), report.getComponent().getClassName());
        Robolectric.buildService(SerCompleteReport.class, report).create().startCommand(0, 1);
        // The report marks the local row complete and sends one BOARDFINISH carrying the load's
        // TAC.
        waitFor(() -> "1".equals(thirdPayRow("OrderCompleteStatus")));
        assertEquals("[BOARDFINISH:" + load.tac + "]", load.reports.toString());
        // a later start finds nothing left to report
        Robolectric.buildService(SerCompleteReport.class, report).create().startCommand(0, 2);
        // A fixed sleep is used instead of a condition, because the check is that no second report
        // arrives.
        Thread.sleep(500);
        assertEquals(1, load.reports.size());
    }

    /** an annual check done before: its service stays, and leaves the load to the supplement's */
    @Test
    public void loadAfterAnAnnualCheckIsLeftToItsOwnService() throws Exception {
        // Adds an annual-check order for the card. Its id is Y followed by 1 zero-padded to 29
        // digits, 30 characters in all.
        server.state.nfc.addAnnualOrder(CARD_NO, String.format("Y%029d", 1), "20251231");
        ActivityController<AtyNfcinit> annual = Robolectric.buildActivity(AtyNfcinit.class,
                new Intent(app, AtyNfcinit.class).putExtra(AtyNfcinit.KEY_ACTION, "ACTION_NFC_ANNUAL_INIT")).setup();
        // The annual check takes two taps: the first toast asks for another tap and the second
        // reports it done. Each tap builds a DF1004 service that stays alive until tearDown.
        for (String shown : new String[] {"卡号" + CARD_NO + "，请再次贴卡完成年检", "年检完成"}) {
            Tap.onto(annual, card);
            services.add(Robolectric.buildService(SerNfc_DF1004.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1));
            waitFor(() -> ShadowToast.showedToast(shown));
        }
        annual.pause().stop().destroy();
        // Forgets the annual check's recorded service starts, so tap picks up the supplement's own
        // service next.
        shadowOf(app).clearStartedServices();

        SupplementState.Load load = server.state.supplement.addPendingLoad(CARD_NO, 5000, "P0001");
        tapAndSubmit();
        waitFor(() -> screen.get().findViewById(R.id.tv_after) != null);
        assertEquals(6200, card.balance);
        assertEquals("02", load.status);
        // The remaining annual service must not react to the supplement tap with a read-failure
        // toast.
        assertFalse(ShadowToast.showedToast("读卡失败，请重新贴卡"));
    }

    @Test
    public void cardWithoutPendingOrderShowsTheNotice() throws Exception {
        // The only pending load belongs to another card number, so the tapped card has none.
        server.state.supplement.addPendingLoad("4430020910009999", 5000, "P0002");
        tap();
        waitFor(() -> ShadowToast.showedToast("此卡没有待补登的订单"));
        // The screen falls back to its tap prompt, and the card keeps its 1200.
        assertEquals("请将公交卡贴在手机背面NFC感应区", noticeText());
        assertEquals(1200, card.balance);
    }

    private String noticeText() {
        // The frame's first child holds the prompt text while no order list is shown.
        return ((TextView) ((android.view.ViewGroup) screen.get().findViewById(R.id.frame)).getChildAt(0)).getText().toString();
    }

    @Test
    public void orderLoadedElsewhereIsMarkedDoneWithoutWriting() throws Exception {
        SupplementState.Load load = server.state.supplement.addPendingLoad(CARD_NO, 5000, "P0001");
        tap();
        waitFor(() -> screen.get().findViewById(R.id.list_order) != null);
        // The server's state is changed after the list has loaded but before submit, so the app
        // learns of it only at submit.
        load.status = "02"; // another phone loads it meanwhile
        load.supplementOrderId = "S-other";
        ListView list = screen.get().findViewById(R.id.list_order);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.get().findViewById(R.id.btn_submit).performClick();

        waitFor(() -> ShadowToast.showedToast("订单已在其它设备补登"));
        // The app writes nothing to the card. Locally it sets OrderCircleStatus to 1 and tac to
        // ffffffff, and the card records no TAC.
        waitFor(() -> "1".equals(thirdPayRow("OrderCircleStatus")));
        assertEquals("ffffffff", thirdPayRow("tac"));
        assertEquals(1200, card.balance);
        assertTrue(card.tacs.isEmpty());
    }

    @Test
    public void listOrLoadRequestWithoutNetworkEndsWithTheReadNotice() throws Exception {
        server.state.supplement.addPendingLoad(CARD_NO, 5000, "P0001");
        String up = System.getProperty("qrcode.server");
        // Loopback port 1 normally refuses connections, so the list request fails and the read
        // notice appears.
        System.setProperty("qrcode.server", "http://127.0.0.1:1");
        tap();
        waitFor(() -> ShadowToast.showedToast("读卡失败，请重新贴卡"));
        ShadowToast.reset();
        // The real address is restored so the list loads, then broken again just before submit, so
        // only the load request fails.
        System.setProperty("qrcode.server", up);
        tap();
        waitFor(() -> screen.get().findViewById(R.id.list_order) != null);
        System.setProperty("qrcode.server", "http://127.0.0.1:1");
        ListView list = screen.get().findViewById(R.id.list_order);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.get().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("读卡失败，请重新贴卡"));
        assertEquals(1200, card.balance);
    }

    @Test
    public void loadWhoseBalanceDidNotChangeFails() throws Exception {
        SupplementState.Load load = server.state.supplement.addPendingLoad(CARD_NO, 5000, "P0001");
        // With loseWrites, the card takes the load but keeps its balance, and the app must notice
        // that the balance did not change.
        card.loseWrites = true;
        tapAndSubmit();
        waitFor(() -> ShadowToast.showedToast("读卡失败，请重新贴卡"));
        assertEquals(1200, card.balance);
        // The order stays at "01" on the server and at 0 locally, and the order list stays on
        // screen.
        assertEquals("01", load.status);
        assertEquals("0", thirdPayRow("OrderCircleStatus"));
        assertNotNull(screen.get().findViewById(R.id.list_order));
    }
}
