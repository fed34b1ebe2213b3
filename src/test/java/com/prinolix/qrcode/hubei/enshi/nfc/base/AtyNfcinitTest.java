/*
 * Drives the NFC card screen AtyNfcinit under Robolectric. Most tests open it with one action
 * extra, tap an in-memory e-purse card through Tap, and run whatever service the screen started by
 * building that service from its intent. Results are then read from views, toasts, the app's
 * content-provider tables and the server state that AppTest exposes. Service controllers go into a
 * shared list so tearDown can destroy them, and the report tests run SerCompleteReport twice to
 * show that a second pass sends nothing new.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.nfc.db.DBManager;
import com.prinolix.qrcode.hubei.enshi.nfc.db.store.ConstAnnualCardReCircle;
import com.prinolix.qrcode.hubei.enshi.nfc.db.store.ConstBusRentPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubcard.EPurseCard;
import stubcard.Tap;
import stubserver.NfcState;
import stubserver.SupplementState;

public class AtyNfcinitTest extends AppTest {
    private static final String CARD_NO = "4430021012345678";
    /**
     * The format pads 1 to 29 digits after "Y", so ORDER is "Y" followed by 28 zeros and a 1, 30
     * characters in all.
     */
    private static final String ORDER = String.format("Y%029d", 1);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The uid becomes the tag id that Tap registers for this card. The balance is in fen, so 1200
     * is shown as 12.00 yuan.
     */
    private final EPurseCard card = new EPurseCard("04A1B2C4", CARD_NO, 1200);
    private ActivityController<AtyNfcinit> screen;
    /**
     * Every controller made by runService is added here, including the second report pass, so
     * tearDown reaches all of them.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() {
        login(PHONE);
        nfcOn();
    }

    /** the services leave the EventBus, so they hear nothing of later tests */
    @After
    public void tearDown() {
        // Destroying each service here and then clearing the list keeps one test's services from
        // reacting to the next test's events.
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** as the main screen's entries start it */
    private void open(String action) {
        // setup() takes the activity through create, start and resume, so it is in the foreground
        // when Tap.onto delivers the tag with newIntent.
        screen = Robolectric.buildActivity(AtyNfcinit.class,
                new Intent(app, AtyNfcinit.class).putExtra(AtyNfcinit.KEY_ACTION, action)).setup();
    }

    /** holds the card to the phone; the system runs the NFC service started for the tag */
    private void tap() throws Exception {
        Tap.onto(screen, card);
        // getNextStartedService removes the intent from the queue, so each tap consumes exactly
        // one started service. The screen must have started one, or getComponent fails.
        runService(shadowOf(app).getNextStartedService());
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent started) throws Exception {
        // The service class is loaded from the intent's component name, so the test does not need
        // to know which service the screen chose.
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        // Flags 0 and startId 1 are passed to onStartCommand, as if the system started the service
        // once.
        services.add(Robolectric.buildService(cls, started).create().startCommand(0, 1));
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private int annualRows(String where) {
        return rows(ConstAnnualCardReCircle.CONTENT_URI, where);
    }

    private int rows(android.net.Uri uri, String where) {
        // A null where clause counts every row, which the annual-order test relies on to wait for
        // the first row.
        Cursor c = app.getContentResolver().query(uri, null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private void readCard() throws Exception {
        // Adds a type-2 (load) record of 5000 fen before the tap, so the screen has one record to
        // list.
        card.record(2, 5000, "20240501083000");
        open("ACTION_NFC_INIT");
        tap();
        // Reading the card finishes off the main thread, so the test waits until the balance view
        // exists before reading any field.
        waitFor(() -> screen.get().findViewById(R.id.tv_cardbalance) != null);
    }

    @Test
    public void readsBalanceNumberAndRecords() throws Exception {
        readCard();
        assertEquals("普通卡", text(R.id.tv_cardtype));
        assertEquals("卡号：" + CARD_NO, text(R.id.tv_cardno));
        // 1200 fen from the card is shown as 12.00 yuan.
        assertEquals("余额：12.00元", text(R.id.tv_cardbalance));
        AdapterView<?> records = screen.get().findViewById(R.id.lv_records);
        assertEquals(1, records.getAdapter().getCount());
        // The 5000-fen load from readCard is shown as 50.00 yuan, with its yyyyMMddHHmmss time
        // reformatted as a date and time.
        assertEquals("2024-05-01 08:30:00 充值 50.00元", records.getAdapter().getItem(0));
    }

    @Test
    public void amountsComeFromTheServerAndACheckedAmountEndsInTheCodesMessage() throws Exception {
        readCard();
        screen.get().findViewById(R.id.btn_submit).performClick();
        // The grid is filled from the server's reply, so the test waits for both the view and its
        // three amounts.
        waitFor(() -> screen.get().findViewById(R.id.gvmoney) != null
                && ((AdapterView<?>) screen.get().findViewById(R.id.gvmoney)).getAdapter().getCount() == 3);
        AdapterView<?> grid = screen.get().findViewById(R.id.gvmoney);
        assertEquals("20元", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_money)).getText().toString());
        // Without a click, the first amount (20 yuan) is already the selected one.
        assertEquals("充值金额：20.00元", text(R.id.tv_selectmoneynotice));

        // the server no longer offers 100 yuan: the check refuses it with the server's message
        server.state.cityQrParamConfig.addProperty("cardAmount", "2000&5000");
        // Position 2 with id 2 selects the third amount, which the grid still lists because it was
        // built before the configuration changed.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        screen.get().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("充值金额不正确"));

        // 50 yuan, at position 1, is still in the server list, so this submit passes the check and
        // goes on to payment.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("充值金额：50.00元", text(R.id.tv_selectmoneynotice));
        screen.get().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("空圈Aty，跳转到AtyPay！"));
    }

    @Test
    public void annualCheckUpdatesThePublicFileAndIsReportedOnce() throws Exception {
        NfcState.AnnualOrder order = server.state.nfc.addAnnualOrder(CARD_NO, ORDER, "20251231");
        open("ACTION_NFC_ANNUAL_INIT");
        tap();
        waitFor(() -> ShadowToast.showedToast("卡号" + CARD_NO + "，请再次贴卡完成年检"));
        tap();
        waitFor(() -> ShadowToast.showedToast("年检完成"));
        assertEquals("20251231", card.annualValid);
        // The stored new public file must equal the card's current annual file, which now carries
        // the new valid-to date.
        assertEquals(1, annualRows("is_update=1 AND is_reported=0 AND public_info_new='" + card.annualFile() + "'"));

        // The same intent is run twice; order.reports staying at 1 shows that the second pass
        // found nothing left to report.
        Intent report = shadowOf(app).getNextStartedService();
        runService(report);
        waitFor(() -> annualRows("is_reported=1") == 1);
        runService(report);
        // The pause gives the second pass time to send a duplicate report if it were going to.
        Thread.sleep(500);
        assertEquals(1, order.reports);
        // the report threads end with their passes
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(SerCompleteReport.class.getName())));
        // the order is done: a further check finds none
        tap();
        waitFor(() -> ShadowToast.showedToast("此卡没有年检订单"));
    }

    @Test
    public void annualOrderUpdatedByAnotherDeviceEndsWithItsMessage() throws Exception {
        NfcState.AnnualOrder order = server.state.nfc.addAnnualOrder(CARD_NO, ORDER, "20251231");
        open("ACTION_NFC_ANNUAL_INIT");
        tap();
        waitFor(() -> ShadowToast.showedToast("卡号" + CARD_NO + "，请再次贴卡完成年检"));
        tap();
        // the order is recorded before the app asks for the update; meanwhile another phone does it
        long end = System.currentTimeMillis() + 10000;
        // The wait is bounded at 10 seconds. Setting done only after the row exists puts the other
        // device's update between the app's recording of the order and its update request.
        while (annualRows(null) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The change is made under server.state's lock so the server never sees it halfway through
        // a reply.
        synchronized (server.state) {
            order.done = true;
        }
        waitFor(() -> ShadowToast.showedToast("订单已在其它设备补登"));
        // The card keeps its original valid-to date, because no update binary was sent to it.
        assertEquals("20240101", card.annualValid);
        // the row that records it (is_update given as 0, then marked 1)
        assertEquals(1, annualRows("is_update=1 AND public_info_new=''"));
    }

    @Test
    public void failedLoadIsFoundAndRecorded() throws Exception {
        server.state.supplement.addPendingLoad(CARD_NO, 5000, ORDER);
        open("ACTION_NFC_YEAR_TRAVEL");
        tap();
        waitFor(() -> ShadowToast.showedToast("此卡有待补登的订单"));
        DBManager db = new DBManager(app);
        Cursor c = db.QueryByOrderNO(ORDER);
        c.moveToFirst();
        // The five columns are joined with spaces so one assertion checks them all: 5000 fen
        // stored zero-padded to 8 digits, pay method 01, pay status 1 and circle status 0.
        assertEquals(CARD_NO + " 00005000 01 1 0", c.getString(c.getColumnIndex("publish_card_id")) + " "
                + c.getString(c.getColumnIndex("OrderAmount")) + " " + c.getString(c.getColumnIndex("PayMethod")) + " "
                + c.getInt(c.getColumnIndex("OrderPayStatus")) + " " + c.getInt(c.getColumnIndex("OrderCircleStatus")));
        c.close();
        db.CloseDB();
    }

    @Test
    public void pendingLoadAndBusRentReportsAreSentOnce() throws Exception {
        SupplementState.Load load = server.state.supplement.addPendingLoad(CARD_NO, 5000, ORDER);
        // The load order is recorded and marked with circle status true and the value A1B2C3D4,
        // which is the value the report must carry.
        AtyNfcBase.InsertOrder_Servive(app, ORDER, "01", "5000", CARD_NO);
        AtyNfcBase.UpdateDBCircleStatus(app, ORDER, true, "A1B2C3D4");
        NfcState.BusRentOrder bus = server.state.nfc.addBusRentOrder("B0001", "01");
        ContentValues row = new ContentValues();
        row.put("productOfferId", "R1");
        row.put("orderno", "B0001");
        row.put("money", "100");
        row.put("paytype", "01");
        // Paid but without isreport set, this row is what the report pass must confirm and then
        // mark with isreport=1.
        row.put("ispayed", 1);
        app.getContentResolver().insert(ConstBusRentPay.CONTENT_URI, row);

        Intent report = new Intent(app, SerCompleteReport.class);
        runService(report);
        // The first pass is complete only when the load report and the bus-rent flag are both in.
        waitFor(() -> load.reports.size() == 1 && rows(ConstBusRentPay.CONTENT_URI, "isreport=1") == 1);
        runService(report);
        Thread.sleep(500);
        // Exactly one BOARDFINISH report with the recorded value, after two passes, shows the
        // second pass sent nothing.
        assertEquals("[BOARDFINISH:A1B2C3D4]", load.reports.toString());
        assertEquals("02", load.status);
        assertEquals(1, bus.confirms);
    }

    @Test
    public void anAmountInJiaoIsCheckedAsConfigured() throws Exception {
        server.state.cityQrParamConfig.addProperty("cardAmount", "990&2000");
        readCard();
        screen.get().findViewById(R.id.btn_submit).performClick();
        // The server amount 990 fen becomes the first choice and is shown as 9.90 yuan.
        waitFor(() -> text(R.id.tv_selectmoneynotice).equals("充值金额：9.90元"));
        screen.get().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("空圈Aty，跳转到AtyPay！"));
    }

    @Test
    public void leavingTheAmountScreenBeforeItsRepliesDoesNotCrash() throws Exception {
        readCard();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that escape on any thread are collected here instead of ending the run. The
        // finally block puts the previous handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // the server answers only after the user has gone back
            synchronized (server.state) {
                screen.get().findViewById(R.id.btn_submit).performClick();
                // Idling runs the click's posted work, so the requests are sent before the screen
                // goes away.
                shadowOf(Looper.getMainLooper()).idle();
                screen.pause().stop().destroy();
            }
            Thread.sleep(500);
            // After the lock is released and the replies arrive, idling delivers whatever they
            // posted to the destroyed activity.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
        assertEquals("[]", crashes.toString());
    }
}
