/*
 * Tests the real-name form and the real-name center through Robolectric. Each test logs in and
 * allows photos, then fills the form through local helpers. One helper sets a name and ID number,
 * another answers the camera or gallery request with a generated JPEG, and a third reads the
 * latest dialog. Assertions check the toast or dialog shown, the server's uploads and the user
 * record. The status stored on the server user then decides what the center shows.
 */
package com.prinolix.qrcode.hubei.enshi.activity.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMain;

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

import stubserver.User;

public class RealnameTest extends AppTest {

    @Before
    public void logIn() throws IOException {
        login(PHONE);
        allowPhotos();
    }

    private static <T extends Activity> T launch(Class<T> cls) {
        // setup runs create, start and resume, so the views are ready before the test touches
        // them.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static ActivityRealname form() {
        ActivityRealname form = launch(ActivityRealname.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("42280119900101001X");
        return form;
    }

    /** taps the photo, picks 拍照 (0) or 图库 (1) and answers as the camera or gallery app does */
    private static void pick(ActivityRealname form, int viewId, int which) throws IOException {
        form.findViewById(viewId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Choosing an option makes the form start the camera or gallery; the started intent is
        // kept so the result can be delivered against it.
        Intent request = shadowOf(form).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // For the camera the photo must land at the URI the form passed as EXTRA_OUTPUT; for the
        // gallery the test writes its own file in the cache dir and returns that URI.
        Uri uri = which == 0 ? request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.fromFile(new File(form.getCacheDir(), "gallery.jpg"));
        // The form's URI is opened through the content resolver, while the gallery URI is a file
        // URI whose path is opened directly; either way a 40x30 JPEG at quality 90 is written.
        try (OutputStream out = which == 0 ? form.getContentResolver().openOutputStream(uri)
                : new FileOutputStream(uri.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data because the photo is already at EXTRA_OUTPUT; the
        // gallery result carries the file URI.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, which == 0 ? null : new Intent().setData(uri));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string stands for no dialog or a closed one, so waitFor polls can compare text
        // without null checks.
        return dialog == null || !dialog.isShowing() ? ""
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void submitWithoutFacePhotoIsRefused() throws IOException {
        ActivityRealname form = form();
        // Only the ID photo is picked, so the form refuses with the all-info toast and nothing is
        // uploaded.
        pick(form, R.id.iv_idcard, 0);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.please_submit_allinfo), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.uploads.isEmpty());
    }

    @Test
    public void submissionUploadsBothPhotosAndIsThenChecking() throws IOException {
        ActivityRealname form = form();
        assertEquals(PHONE, ((TextView) form.findViewById(R.id.tv_phone)).getText().toString());
        // Shared-storage entries are counted before picking, so the later count catches any photo
        // file written there.
        int shared = Environment.getExternalStorageDirectory().list().length;
        pick(form, R.id.iv_idcard, 0);
        pick(form, R.id.iv_face, 1);
        // the photos stay in the app's own files, none is left on the shared storage
        assertEquals(shared, Environment.getExternalStorageDirectory().list().length);
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> dialogText().equals("提交成功"));

        // Exactly two uploads are expected, one ending in idcard.jpg and one in faceFile.jpg, and
        // the user's status becomes "01" with the typed name.
        assertEquals(2, server.state.uploads.size());
        assertTrue(server.state.uploads.keySet().stream().anyMatch(p -> p.endsWith("idcard.jpg")));
        assertTrue(server.state.uploads.keySet().stream().anyMatch(p -> p.endsWith("faceFile.jpg")));
        User user = server.state.user(PHONE);
        assertEquals("01", user.realNameStatus);
        assertEquals("张三", user.realName);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog finishes the form and starts ActivityMain.
        waitFor(form::isFinishing);
        assertEquals(ActivityMain.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // With status "01" now stored, opening the center brings up the checking dialog.
        launch(ActivityRealnameCenter.class);
        waitFor(() -> dialogText().equals(form.getString(R.string.checking)));
    }

    @Test
    public void unverifiedUserSeesNotice() {
        // A user who never submitted gets the no-real-name notice from the center.
        launch(ActivityRealnameCenter.class);
        waitFor(() -> dialogText().equals(RuntimeEnvironment.getApplication().getString(R.string.norealname)));
    }

    @Test
    public void verifiedUserSeesNameAndIdNumber() {
        User user = server.state.user(PHONE);
        // Status "02" with a stored name and ID number makes the center fill its name and ID
        // views.
        user.realNameStatus = "02";
        user.realName = "李四";
        user.idNo = "422801199001010020";
        ActivityRealnameCenter center = launch(ActivityRealnameCenter.class);
        waitFor(() -> ((TextView) center.findViewById(R.id.tv_name)).getText().toString().equals("李四"));
        assertEquals("422801199001010020", ((TextView) center.findViewById(R.id.tv_idcard)).getText().toString());
    }
}
