/*
 * Exercises the lost-card flow on Robolectric against the stub server from AppTest. It covers the
 * card type grid, the identity check, the replacement form with its photo pickers, the fee dialog,
 * the records list, and the card type action and its JSON parsing. Each test starts logged in with
 * photos allowed, seeds server.state.card as needed, then drives screens with launch, identify,
 * next and waitFor. It asserts both on what the screens show and on what the server recorded:
 * applications, uploads, pay orders and lost cards.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.google.gson.Gson;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.ApplyCardTypeAction;
import com.valteren.whpe.qrcode.bean.ack.Ack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.CardState;

/** Lost card: report, replacement application, records; the card types. */
public class CardApplyTest extends AppTest {
    /**
     * Identity number typed on the check screen and also the key of every seeded card, so
     * server.state.card.cards.get(ID) finds the cards this user reports.
     */
    public static final String ID = "42280119900101001X";

    /**
     * Runs before each test, so every test begins logged in as PHONE and with photo access
     * allowed, which the photo chooser used by pick relies on.
     */
    @Before
    public void logIn() throws IOException {
        login(PHONE);
        allowPhotos();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are under way when it is returned.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    public static String text(Activity a, int id) {
        // The cast fails with an exception if the id is missing or not a TextView, which stops the
        // test instead of quietly reading an empty string.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    public static String dialogText() {
        // Returns "" when no dialog was ever shown or the latest one is dismissed, so a waitFor
        // that compares the message keeps polling instead of throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps the card type at this grid position and identifies the person on the next screen */
    public static <T extends Activity> T identify(Activity types, int position) {
        RecyclerView grid = types.findViewById(R.id.rv_card_type);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // grid must already show this position; the click goes to the icon view, not the whole
        // row.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_card_icon).performClick();
        // next returns the activity the type grid started, typed as whatever the caller assigns it
        // to, such as NewCardActivity.
        T check = next(types);
        type(check, R.id.et_name, "张三");
        type(check, R.id.et_idcardno, ID);
        // Submitting only starts the identity check; callers wait for whatever screen or dialog
        // follows.
        check.findViewById(R.id.btn_submit).performClick();
        return check;
    }

    /** taps a photo, picks 拍照 (0) or 图库 (1) and answers as the camera or gallery app does */
    public static void pick(Activity form, View photoView, int which) throws IOException {
        // Tapping the photo opens a chooser whose list row which is 0 for the camera and 1 for the
        // gallery.
        photoView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Takes the started-for-result intent off the queue, so each pick consumes exactly the
        // request its own tap made.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        // For the camera the app chose the output Uri in EXTRA_OUTPUT and the image must be
        // written there; for the gallery the test creates its own file in the cache dir and hands
        // that Uri back.
        Uri uri = which == 0 ? request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.fromFile(new File(form.getCacheDir(), "gallery.jpg"));
        try (OutputStream out = which == 0 ? form.getContentResolver().openOutputStream(uri) : new FileOutputStream(uri.getPath())) {
            // A 40 by 30 JPEG at quality 90 is enough to be a real, decodable image at the chosen
            // Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result has no data intent because the app reads its own output Uri; the
        // gallery result carries the file Uri through setData.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, which == 0 ? null : new Intent().setData(uri));
    }

    /** the lost-card report of the card type at this position, up to the replacement form */
    private CardApplyActivity replacementForm(int position) {
        NewCardActivity report = identify(launch(CardTypeForApplyActivity.class), position);
        // The report screen starts the replacement form only after its server reply, so the test
        // waits for that start instead of reading it right away.
        waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        CardApplyActivity form = next(report);
        // Both the pick-up address and the mail fee come from server replies; waiting for both
        // means the form is fully loaded before the caller touches it.
        waitFor(() -> !text(form, R.id.tv_get_address).isEmpty() && !text(form, R.id.tv_amount_mail).isEmpty());
        return form;
    }

    /**
     * Two cards of type "01" for the same ID make the report screen stop with a dialog, and
     * confirming it closes the report.
     */
    @Test
    public void severalCardsOfTheTypeAreNotReportedHere() {
        server.state.card.addCard(ID, "01", "4450021300001");
        server.state.card.addCard(ID, "01", "4450021300002");
        NewCardActivity report = identify(launch(CardTypeForApplyActivity.class), 1);
        waitFor(() -> dialogText().startsWith("存在多张同类卡片"));
        confirmDialog();
        assertTrue(report.isFinishing());
    }

    /**
     * Submit checks one thing at a time in this order: front ID photo, recent photo, mail details,
     * then phone format; each toast shows only once the earlier checks pass.
     */
    @Test
    public void replacementFormRefusesMissingPhotosAndMailInfo() throws IOException {
        server.state.card.addCard(ID, "01", "4450021300001");
        CardApplyActivity form = replacementForm(1);
        assertEquals("4450021300001", text(form, R.id.tv_cardno));
        assertEquals("￥10.00元", text(form, R.id.tv_amount_mail));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择或拍摄身份证/户口本正面照", ShadowToast.getTextOfLatestToast());
        pick(form, form.findViewById(R.id.iv_image_a), 0);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传近期登记照", ShadowToast.getTextOfLatestToast());
        pick(form, form.findViewById(R.id.iv_image_b), 1);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请补全邮寄信息", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tv_address, "恩施市航空大道1号");
        type(form, R.id.et_name, "张三");
        // Seven digits fill the mail details, so the completeness check passes and the phone
        // format check refuses it.
        type(form, R.id.et_mail_phone, "1380000");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reaches the server.
        assertTrue(server.state.card.applications.isEmpty());
    }

    /** a card-style replacement with the front photo, picked up at the counter, submitted and its fee confirmed */
    private CardApplyActivity submitReplacement() throws IOException {
        // A single card of type "99", reached through grid position 0.
        server.state.card.addCard(ID, "99", "4450021100007");
        CardApplyActivity form = replacementForm(0);
        // Only the front photo is given, from the gallery, and the submit below still reaches the
        // fee dialog.
        pick(form, form.findViewById(R.id.iv_image_a), 1);
        form.findViewById(R.id.tv_get_way).performClick();
        // The take-way choice is shown in a popup window; its list row 1 is the pick-up option
        // checked just below.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> ((RecyclerView) pop.findViewById(R.id.rv_student_card)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) pop.findViewById(R.id.rv_student_card)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("自取(3个工作日后领取)", text(form, R.id.tv_get_way));
        // The pick-up section only becomes visible after the choice is made, so the test waits for
        // it before submitting.
        waitFor(() -> form.findViewById(R.id.ll_self).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_submit).performClick();
        // Confirming this dialog is what sends the application; the caller then waits on the
        // server.
        waitFor(() -> dialogText().equals("需要￥25.00元的费用，申请后支付。"));
        confirmDialog();
        return form;
    }

    @Test
    public void completeReplacementUploadsAppliesAndStaysUnpaid() throws IOException {
        CardApplyActivity form = submitReplacement();
        // The pay order is the last request of the chain, and the progress indicator being gone
        // means the screen has handled its reply.
        waitFor(() -> !server.state.pay.orders.isEmpty() && !form.progressIsShow());
        CardState.Application app = server.state.card.applications.get(0);
        // The new application is stored with order status "0", and no payment is made afterwards.
        assertEquals("0", app.orderStatus);
        assertEquals("卡片", app.cardStyle);
        assertEquals("城区营业厅", app.takeAddress);
        // The image key recorded in the application must match a file the server received as an
        // upload.
        assertTrue(server.state.uploads.containsKey(app.images.get("idFrontImage")));
        assertFalse(server.state.pay.orders.values().iterator().next().paid);
        // Applying also marks the reported card of this ID as lost.
        assertTrue(server.state.card.cards.get(ID).get(0).lost);
    }

    @Test
    public void payOrderWithoutNetworkIsToldAfterTheApplication() throws Exception {
        CardApplyActivity form = submitReplacement();
        // the application reaches the server; its reply, and so the pay order request, waits for the main looper
        for (int i = 0; i < 1000 && server.state.card.applications.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Port 1 on the loopback address refuses connections, so the next request, the pay order,
        // fails and the toast carries the host name.
        System.setProperty("qrcode.server", "http://127.0.0.1:1");
        waitFor(() -> !form.progressIsShow() && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(1, server.state.card.applications.size());
        assertTrue(server.state.pay.orders.isEmpty());
    }

    /**
     * Two seeded applications: row 0 paid and in audit "00", row 1 rejected with a remark;
     * cancelling row 0 must end in audit "03" and a refund.
     */
    @Test
    public void recordsShowReplacementsAndCancelAPaidOne() {
        CardState.Application paid = application("NA1", "1", "00");
        CardState.Application rejected = application("NA2", "0", "02");
        rejected.auditRemark = "照片不清晰";
        ActivityNewCardApplyRecord records = launch(ActivityNewCardApplyRecord.class);
        RecyclerView list = records.findViewById(R.id.rv_new_card_apply_record);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("普通(记名)卡 - 卡片", ((TextView) row.findViewById(R.id.tv_content_1)).getText().toString());
        assertEquals("申请中", ((TextView) row.findViewById(R.id.tv_progress_1)).getText().toString());
        // Tapping the rejected row shows its audit remark in a dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("照片不清晰", dialogText());
        confirmDialog();
        // The second progress label of the paid row starts the cancel, and a confirm dialog
        // follows.
        row.findViewById(R.id.tv_progress_2).performClick();
        confirmDialog();
        waitFor(() -> paid.auditStatus.equals("03") && !records.progressIsShow());
        // The row is looked up again because the list rebinds its rows after the refresh.
        waitFor(() -> "已取消".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_progress_1)).getText().toString()));
        assertEquals("退款成功", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_progress_2)).getText().toString());
    }

    /**
     * Adds straight to the server's list, so the records screen shows the rows in insertion order;
     * plateOrderId is "PO" plus the order id, so NA1 gives PONA1, and phone is PHONE so the
     * logged-in user owns the row.
     */
    private CardState.Application application(String orderId, String orderStatus, String auditStatus) {
        CardState.Application app = new CardState.Application();
        app.orderId = orderId;
        app.plateOrderId = "PO" + orderId;
        app.phone = PHONE;
        app.businessType = "02";
        app.cardType = "99";
        app.cardStyle = "卡片";
        app.createTime = "2024-05-01 10:00:00";
        app.orderStatus = orderStatus;
        app.auditStatus = auditStatus;
        app.takeType = "01";
        app.takeAddress = "城区营业厅";
        server.state.card.applications.add(app);
        return app;
    }

    @Test
    public void applyCardTypeActionReturnsTheServersTypes() {
        ArrayList<ArrayList<String>> reply = new ArrayList<>();
        // Runs the action on its own with a launched type screen as its context; onSuccess gets
        // the reply as a list of strings.
        new ApplyCardTypeAction(launch(CardTypeForApplyActivity.class), new ApplyCardTypeAction.Inter_CardTypeCallBack() {
            @Override
            public void onSuccess(ArrayList<String> info) {
                reply.add(info);
            }

            @Override
            public void onFailed(String msg) {
            }
        }).sendAction();
        waitFor(() -> !reply.isEmpty());
        // Index 0 is the response code and index 2 the data as JSON text, checked here for one
        // card type entry.
        assertEquals("01", reply.get(0).get(0));
        assertTrue(reply.get(0).get(2).contains("\"cardType\":\"05\",\"cardTypeName\":\"退休职工卡\""));
    }

    @Test
    public void aReplyWithoutDataKeepsItsCodeAndMessage() {
        // The parsed list keeps three entries, code, message and data, even when the data is
        // absent.
        Ack ack = new Ack();
        ack.setRespCode("99");
        ack.setRespMsg("暂无卡类型");
        // the card type action parses Gson's text of the reply, which leaves the null data out
        assertEquals(Arrays.asList("99", "暂无卡类型", null), JsonComomUtils.parseJson(new Gson().toJson(ack)));
    }
}
