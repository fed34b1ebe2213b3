/*
 * Tests the business appointment booking screen, its records screen and the shared HTTP client
 * against the server's appointment state. The helpers tap a view and then idle the main looper,
 * open the time dialog and wait for its first date's slots, and read the latest dialog's message,
 * so the screen is read only after its posted work has run. Tests cover screen checks of the ID
 * number and mobile, full slots, the server refusing a past date or a stale login, a late reply
 * for a date no longer selected, and screens closed while a request is out. Two tests hold the
 * lock on server.state so that the server's answers wait until the test has acted.
 */
package com.prinolix.qrcode.hubei.enshi.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.hubei.enshi.business.common.http.HttpClient;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentResultBean;
import com.prinolix.qrcode.hubei.enshi.business.view.BusinessAppointmentActivity;
import com.prinolix.qrcode.hubei.enshi.business.view.BusinessAppointmentRecordsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;


public class BusinessAppointmentTest extends AppTest {
    /**
     * An 18-digit ID number that the screen accepts, unlike the 10-digit one tried first.
     */
    private static final String GOOD_ID = "420100199001011234";

    @Before
    public void logIn() {
        // Each test starts logged in as PHONE; the stale-login test later overwrites the saved
        // token.
        login(PHONE);
    }

    @Test
    public void badIdOrMobileIsRefusedAndAGoodBookingShowsInTheRecords() {
        BusinessAppointmentActivity screen = open();
        // Type row 1 is the student card business, as the label check below shows.
        tap(screen.findViewById(R.id.tv_type));
        tapRow(screen.findViewById(R.id.rv_type), 1);
        assertEquals("学生卡业务", text(screen, R.id.tv_type));

        // Each bad field is tried with the others valid so the dialog names that field: first a
        // 10-digit ID number, then a 10-digit mobile.
        submit(screen, "张三", "4201001990", "13800000009");
        assertEquals("请输入正确的身份证号码", dialogText());
        submit(screen, "张三", GOOD_ID, "2380000000");
        assertEquals("请输入正确的手机号码", dialogText());

        // Slot row 0 is the first date's 09:00-10:00, and the time label ends with two spaces and
        // the range.
        RecyclerView slots = openSlots(screen);
        tapRow(slots, 0);
        assertTrue(text(screen, R.id.tv_time).endsWith("  09:00-10:00"));
        submit(screen, "张三", GOOD_ID, "13800000009");
        // The success dialog carries the serial number, which is 1 for the only booking, and the
        // server stores the booking under the logged-in user's uid.
        waitFor(() -> dialogText().contains("序号1"));
        assertEquals(server.state.user(PHONE).uid, server.state.appointments.bookings.get(0).uid);

        tap(screen.findViewById(R.id.btn_records));
        // The records screen is built from the captured intent, so it gets exactly the extras the
        // booking screen sent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        BusinessAppointmentRecordsActivity records = Robolectric.buildActivity(BusinessAppointmentRecordsActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_records);
        // The wait covers the records request coming back and row 0 being bound with its serial
        // view.
        waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_serial_number) != null);
        assertEquals("序号1", ((TextView) row(list, 0).findViewById(R.id.tv_serial_number)).getText().toString());
        assertEquals("学生卡业务", ((TextView) row(list, 0).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aSlotBookedToCapacityShowsFullAndIsRefused() {
        // Both morning slots get capacity 1, and one 09:00-10:00 booking on today and each of the
        // six days after it fills that slot on all seven dates, while 10:00-11:00 stays free.
        server.state.appointments.capacity.put("09:00-10:00", 1);
        server.state.appointments.capacity.put("10:00-11:00", 1);
        for (int i = 0; i < 7; i++) {
            server.state.appointments.book("u2", "02", LocalDate.now().plusDays(i).toString(), "09:00-10:00", "李四", GOOD_ID, "13900000000");
        }
        BusinessAppointmentActivity screen = open();
        tap(screen.findViewById(R.id.tv_type));
        tapRow(screen.findViewById(R.id.rv_type), 2);

        RecyclerView slots = openSlots(screen);
        assertEquals("(约满)", ((TextView) row(slots, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("(预约)", ((TextView) row(slots, 1).findViewById(R.id.tv_status)).getText().toString());
        // Tapping the full slot is refused with a dialog, and the time label keeps its prompt.
        tapRow(slots, 0);
        assertEquals("该时段已约满", dialogText());
        assertEquals("请选择预约时间", text(screen, R.id.tv_time));

        // the free slot is taken by someone else before this user submits
        tapRow(openSlots(screen), 1);
        // The time label starts with the date followed by a space, so split(" ")[0] gives the date
        // the other user's booking must take.
        String date = text(screen, R.id.tv_time).split(" ")[0];
        server.state.appointments.book("u2", "02", date, "10:00-11:00", "李四", GOOD_ID, "13900000000");
        submit(screen, "王五", GOOD_ID, "13800000009");
        waitFor(() -> dialogText().equals("该时段已约满"));
        // Seven earlier bookings plus the other user's one make 8; the refused submission added
        // none.
        assertEquals(8, server.state.appointments.bookings.size());
    }

    @Test
    public void serverRefusesAPastDateAndAStaleLogin() {
        // A one-element array lets the anonymous callback pass its result to the test thread;
        // onSuccess prefixes "no" so a success never equals the expected error.
        String[] failed = new String[1];
        // The date 2000-01-03 is in the past, so the server answers through onFailed with its
        // past-date error.
        HttpClient.getInstance().submitBusinessAppointment("01", "2000-01-03", "09:00-10:00", "张三", GOOD_ID, "13800000009",
                new CommonCallbackAuthToken<BusinessAppointmentResultBean>() {
                    public void onSuccess(BusinessAppointmentResultBean bean, String desc) { failed[0] = "no" + bean.subscribeNo; }
                    public void onFailed(String errorMsg) { failed[0] = errorMsg; }
                    public void onTokenFail(String errorMsg) { failed[0] = "token"; }
                    public void onFinished() { }
                });
        waitFor(() -> failed[0] != null);
        assertEquals("预约日期已过，请重新选择", failed[0]);

        // The saved login keeps the phone and uid but replaces the token, so the records request
        // fails as a stale login; the screen must show the re-login dialog and hide its progress.
        GYDZApplication.getInstance().getmShareLogin().saveLogin(PHONE, server.state.user(PHONE).uid, "stale");
        BusinessAppointmentRecordsActivity records = Robolectric.buildActivity(BusinessAppointmentRecordsActivity.class,
                new Intent(GYDZApplication.getInstance(), BusinessAppointmentRecordsActivity.class)).setup().get();
        waitFor(() -> dialogText().equals("登录已失效，请重新登录"));
        assertFalse(records.progressIsShow());
    }

    @Test
    public void aLateReplyForTheFirstDateIsNotShownUnderTheSecond() throws InterruptedException {
        server.state.appointments.capacity.put("09:00-10:00", 1); // today's first slot is full, tomorrow's is not
        server.state.appointments.book("u2", "02", LocalDate.now().toString(), "09:00-10:00", "李四", GOOD_ID, "13900000000");
        BusinessAppointmentActivity screen = open();
        Dialog dialog;
        synchronized (server.state) { // the server holds the first date's slots while the user taps the second
            tap(screen.findViewById(R.id.tv_time));
            // A dispatcher thread blocked on the lock shows the first date's request is waiting at
            // the server, so the second date is tapped while that reply is still held.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("HTTP-Dispatcher") && t.getState() == Thread.State.BLOCKED));
            dialog = ShadowDialog.getLatestDialog();
            tap(dialog.findViewById(R.id.rb_date_2));
        }
        // The adapter is read directly so the loop sees its data rather than only the rows laid
        // out.
        BaseQuickAdapter<?, ?> slots = (BaseQuickAdapter<?, ?>) ((RecyclerView) dialog.findViewById(R.id.rv_time)).getAdapter();
        // both replies come in, in either order; the first date's full slot is never shown
        for (int i = 0, idle = 0; i < 1000 && idle < 50; i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                idle = 0;
            } else if (!slots.getData().isEmpty()) {
                idle++;
            }
            assertTrue(slots.getData().isEmpty() || !((AppointmentTimeListBean.ListBean) slots.getData().get(0)).fullFlag);
            Thread.sleep(20);
        }
        // An empty list at the end would mean the second date's reply never arrived.
        assertFalse(slots.getData().isEmpty());
    }

    @Test
    public void leavingAScreenWhileItsRequestIsOutCrashesNothing() throws InterruptedException {
        // The controller is kept so the activity can be taken through pause, stop and destroy.
        ActivityController<BusinessAppointmentActivity> booking = Robolectric.buildActivity(BusinessAppointmentActivity.class,
                new Intent(GYDZApplication.getInstance(), BusinessAppointmentActivity.class)).setup();
        tap(booking.get().findViewById(R.id.tv_type));
        tapRow(booking.get().findViewById(R.id.rv_type), 1);
        tapRow(openSlots(booking.get()), 0);
        synchronized (server.state) { // the server answers only after the user has left
            // Submitting and tearing down both screens all happen while server.state is locked, so
            // any reply comes in only after both are destroyed.
            submit(booking.get(), "张三", GOOD_ID, "13800000009");
            booking.pause().stop().destroy();
            Robolectric.buildActivity(BusinessAppointmentRecordsActivity.class,
                    new Intent(GYDZApplication.getInstance(), BusinessAppointmentRecordsActivity.class)).setup().pause().stop().destroy();
        }
        // The test passes if running the main looper for about a second after the lock is released
        // throws nothing from the late callbacks.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** as the home tile does: a plain Intent to the booking screen */
    private BusinessAppointmentActivity open() {
        return Robolectric.buildActivity(BusinessAppointmentActivity.class,
                new Intent(GYDZApplication.getInstance(), BusinessAppointmentActivity.class)).setup().get();
    }

    /** opens the time dialog and waits for the slots of its first date */
    private RecyclerView openSlots(BusinessAppointmentActivity screen) {
        tap(screen.findViewById(R.id.tv_time));
        RecyclerView[] slots = new RecyclerView[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            slots[0] = d == null ? null : d.findViewById(R.id.rv_time);
            // The dialog may not exist yet or its first row may not be bound, so each poll looks
            // both up again and ends only when row 0 has its status view.
            return slots[0] != null && row(slots[0], 0) != null && row(slots[0], 0).findViewById(R.id.tv_status) != null;
        });
        return slots[0];
    }

    private void submit(BusinessAppointmentActivity screen, String name, String id, String mobile) {
        ((TextView) screen.findViewById(R.id.et_name)).setText(name);
        ((TextView) screen.findViewById(R.id.et_id_code)).setText(id);
        ((TextView) screen.findViewById(R.id.et_mobile)).setText(mobile);
        tap(screen.findViewById(R.id.btn_submit));
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null until the list has a holder for that position, which callers poll on.
        return holder == null ? null : holder.itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        waitFor(() -> row(list, position) != null);
        tap(row(list, position));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted, so callers can read the screen right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // An empty string when there is no dialog or it has no standard message view, so
        // comparisons never meet null.
        return message == null ? "" : message.getText().toString();
    }
}
