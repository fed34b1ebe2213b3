/*
 * Checks two behaviours that a screen built on NormalTitleActivity inherits: a title set in
 * onCreateInitView shows in the title bar and the privacy popup can open over it, and an
 * expired-login reply clears the stored login and shows a dialog. The screen finishes only after
 * the dialog's positive button is pressed. TitleScreen provides just the layout and the title
 * through the two hooks.
 */
package com.prinolix.qrcode.hubei.enshi.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.view.PopRequestPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NormalTitleActivityTest {

    /** A screen with only the title bar, built on NormalTitleActivity through the hooks. */
    public static class TitleScreen extends NormalTitleActivity {
        @Override
        protected void setActivityLayout() {
            setContentView(R.layout.layout_title);
        }

        @Override
        protected void onCreateInitView() {
            // The parent's onCreateInitView runs first, and setTitle comes after it; the first
            // test reads the title back from tv_title.
            super.onCreateInitView();
            setTitle("标题");
        }
    }

    private TitleScreen start() {
        return Robolectric.buildActivity(TitleScreen.class).setup().get();
    }

    @Test
    public void privacyPopupShowsOverTitledScreen() {
        TitleScreen screen = start();
        assertEquals("标题", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        PopRequestPrivacy pop = new PopRequestPrivacy(screen);
        pop.show(screen);
        // Idling the main looper runs anything the popup posted, so isShowing reflects the
        // finished show.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(pop.isShowing());
        TextView msg = pop.getContentView().findViewById(R.id.tv_msg);
        assertTrue(msg.getText().toString().startsWith("欢迎使用恩施公交！"));
        assertEquals("同意", pop.btn_pos.getText().toString());
    }

    @Test
    public void expiredLoginIsClearedAndErrorDialogClosesScreen() {
        TitleScreen screen = start();
        // A stored login is needed so the test can see the reply clear it.
        screen.sharePreferenceLogin.saveLogin("13800000000", "u1", "t1");

        // The reply list is code, message and an empty third entry. Code 10 is handled as an
        // expired login, which clears the login status.
        screen.checkAllUpadate("10", new ArrayList<>(Arrays.asList("10", "请重新登录", "")));
        assertFalse(screen.sharePreferenceLogin.getLoginStatus());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The screen stays open while the dialog is up; it finishes only after the positive click
        // and an idle of the main looper.
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
