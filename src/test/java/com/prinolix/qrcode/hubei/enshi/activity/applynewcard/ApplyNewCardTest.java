/*
 * Drives the new-card flow through Robolectric: the person check started from the card-type grid,
 * the application form it hands over to, the photo pickers, the top-up grid, payment and the
 * records list. Each test logs in and allows photos before any screen opens. The form helper
 * returns a form only after the check screen has finished and the form has loaded its cost. The
 * photo-check and top-up tests leave PayProvider.paid false, while the mailed-card test sets it
 * true, and it is reset after each test. Assertions read both the screens and the server's
 * applications, uploads and payment orders.
 */
package com.prinolix.qrcode.hubei.enshi.activity.applynewcard;

import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.ID;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.confirmDialog;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.dialogText;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.identify;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.launch;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.pick;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.text;
import static com.prinolix.qrcode.hubei.enshi.activity.CardApplyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityNewCardApplyRecordXinban;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import paystand.PayProvider;
import stubserver.CardState;

/** New card: person check, application form with photos and payment, records. */
public class ApplyNewCardTest extends AppTest {
    /** grid positions of the types: 99, 01, 06, 03 */
    private static final String[] TYPES = {"99", "01", "06", "03"};

    /**
     * Each test starts logged in as PHONE with photo access allowed before anything is launched.
     */
    @Before
    public void logIn() throws IOException {
        login(PHONE);
        allowPhotos();
    }

    /**
     * PayProvider.paid is static, so a test that sets it to true would otherwise carry that into
     * the tests that run after it.
     */
    @After
    public void cancelPayments() {
        PayProvider.paid = false;
    }

    /** the person check of the type at this grid position, up to the loaded application form */
    private ActivityApplyNewCardPutInfo form(int position) {
        // The check screen finishes once it has moved on to the form, so waiting on isFinishing
        // before next(check) makes sure the started form is there to take.
        ActivityApplyNewCard check = identify(launch(CardTypeForApplyNewCardActivity.class), position);
        waitFor(check::isFinishing);
        ActivityApplyNewCardPutInfo form = next(check);
        // A shown progress bar or an empty cost label means the form's load has not come back yet;
        // returning earlier would let tests read fields or tap before the form is filled.
        waitFor(() -> !form.progressIsShow() && !text(form, R.id.tv_makecardcost).isEmpty());
        return form;
    }

    /** picks the option at this index in the picker the view opens */
    private static void choose(View view, int index) {
        view.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The option is clicked in the list and then confirmed with the positive button; idling
        // the main looper afterwards runs what the confirmation posted, before the caller reads
        // the view.
        picker.getListView().performItemClick(null, index, index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personHoldingTheTypeIsRefused() {
        // Giving the person a type 99 card, the type at grid position 0, before the check makes
        // the check find a card of the same type; confirming that dialog closes the check screen.
        server.state.card.addCard(ID, "99", "4450021100007");
        ActivityApplyNewCard check = identify(launch(CardTypeForApplyNewCardActivity.class), 0);
        waitFor(() -> dialogText().startsWith("检测到您名下已存在普通(记名)卡"));
        confirmDialog();
        assertTrue(check.isFinishing());
    }

    @Test
    public void eachTypeAsksForItsOwnPhotos() throws IOException {
        // Rows line up with TYPES: position 0 shows one photo view, 01 four, 06 three and 03 two.
        int[][] photos = {{R.id.iv_idcard}, {R.id.iv_idcard_oldcard, R.id.iv_hk_oldcard, R.id.iv_zm_oldcard, R.id.iv_headcard_oldcard},
                {R.id.iv_idcard_youdai, R.id.iv_zm_youdai, R.id.iv_headcard_youdai}, {R.id.iv_idcard_student, R.id.iv_headcard_student}};
        for (int t = 0; t < TYPES.length; t++) {
            ActivityApplyNewCardPutInfo form = form(t);
            for (int id : photos[t]) {
                assertTrue(TYPES[t], form.findViewById(id).isShown());
            }
            // Every photo but the last is picked, alternating camera (0) and gallery (1) by i % 2,
            // so submit must refuse with the missing-photo toast; for position 0 the loop picks
            // nothing because its row has one view.
            for (int i = 0; i < photos[t].length - 1; i++) {
                pick(form, form.findViewById(photos[t][i]), i % 2);
            }
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(form.getString(R.string.applynewcard_toast_photoinfo_ng), ShadowToast.getTextOfLatestToast());
            // Finishing the form lets the next round launch a fresh check and form.
            form.finish();
        }
        // a high-school student also needs the school's proof
        ActivityApplyNewCardPutInfo student = form(3);
        pick(student, student.findViewById(R.id.iv_idcard_student), 0);
        pick(student, student.findViewById(R.id.iv_headcard_student), 1);
        // Both base photos are picked and grade option 10 is chosen; submit is still refused
        // because the proof view is now shown without a photo, and no application reaches the
        // server.
        choose(student.findViewById(R.id.tv_grade), 10);
        type(student, R.id.et_school, "恩施高中");
        student.findViewById(R.id.btn_submit).performClick();
        assertEquals(student.getString(R.string.applynewcard_toast_photoinfo_ng), ShadowToast.getTextOfLatestToast());
        assertTrue(student.findViewById(R.id.iv_zm_student).isShown());
        assertTrue(server.state.card.applications.isEmpty());
    }

    @Test
    public void completeApplicationWithTopUpUploadsAppliesAndStaysUnpaid() throws IOException {
        ActivityApplyNewCardPutInfo form = form(0);
        // The cost label is checked before anything is picked, so it comes from the form's load
        // alone.
        assertEquals("¥20.00元", text(form, R.id.tv_makecardcost));
        pick(form, form.findViewById(R.id.iv_idcard), 0);
        GridView amounts = form.findViewById(R.id.gvmoney);
        // Clicking with the adapter's own view for position 0 selects the first top-up amount; the
        // assertions below expect both the application and the order to carry 4000.
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        form.findViewById(R.id.btn_submit).performClick();
        // An existing order together with a hidden progress bar shows that the upload, the
        // application and the order requests have all come back.
        waitFor(() -> !server.state.pay.orders.isEmpty() && !form.progressIsShow());
        CardState.Application app = server.state.card.applications.get(0);
        assertEquals(4000, app.amount);
        // orderStatus stays "0" while PayProvider.paid is false, matching the unpaid order checked
        // below.
        assertEquals("0", app.orderStatus);
        assertEquals("城区营业厅", app.takeAddress);
        // The application stores the upload key of the ID front photo, which must be among the
        // server's uploads.
        assertTrue(server.state.uploads.containsKey(app.images.get("idFrontImage")));
        assertEquals(4000, server.state.pay.orders.values().iterator().next().amount);
        assertFalse(server.state.pay.orders.values().iterator().next().paid);
    }

    @Test
    public void paidMailedApplicationIsCancelledFromTheRecords() throws IOException {
        // With PayProvider.paid set, the payment step ends in the success dialog and the
        // application is expected to reach orderStatus "1".
        PayProvider.paid = true;
        ActivityApplyNewCardPutInfo form = form(2);
        // Option 1 of the get-way picker is mailing; its label shows the postage, and the address,
        // name and phone fields typed next belong to it.
        choose(form.findViewById(R.id.tv_get_way), 1);
        waitFor(() -> text(form, R.id.tv_get_way).equals("邮寄（¥10.00元)"));
        type(form, R.id.et_address, "恩施市航空大道1号");
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_mail_phone, "13800000002");
        pick(form, form.findViewById(R.id.iv_idcard_youdai), 0);
        pick(form, form.findViewById(R.id.iv_zm_youdai), 1);
        pick(form, form.findViewById(R.id.iv_headcard_youdai), 0);
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> dialogText().equals("支付成功"));
        CardState.Application app = server.state.card.applications.get(0);
        assertEquals("1", app.orderStatus);
        assertEquals(1000, app.amount);

        // The records screen is launched on its own and reads the same server state, so its first
        // row is the application just paid.
        ActivityNewCardApplyRecordXinban records = launch(ActivityNewCardApplyRecordXinban.class);
        RecyclerView list = records.findViewById(R.id.rv_new_card_apply_record);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("优待卡", ((TextView) row.findViewById(R.id.tv_content_1)).getText().toString());
        assertEquals("恩施市航空大道1号", app.takeAddress);
        // Tapping tv_progress_2 on the paid row asks for confirmation; once confirmed, the row
        // reads cancelled and the server's orderStatus becomes "4".
        row.findViewById(R.id.tv_progress_2).performClick();
        confirmDialog();
        waitFor(() -> "已取消".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_progress_1)).getText().toString()));
        assertEquals("4", app.orderStatus);
    }
}
