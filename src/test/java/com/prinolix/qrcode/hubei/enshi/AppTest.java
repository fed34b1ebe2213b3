package com.prinolix.qrcode.hubei.enshi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.EditText;

import com.prinolix.qrcode.hubei.enshi.activity.ActivityLogin;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs in-process on a free loopback port, the app's
 * requests are pointed at it, and a user logs in through the app's own login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000001";
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(new State());
        System.setProperty("qrcode.server", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        System.clearProperty("qrcode.server");
        // screens and services of a finished test stay registered: each test starts with a new bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in through ActivityLogin as the user does; the city parameters are then stored. */
    protected void login(String phone) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_getcode).performClick();
        waitFor(() -> server.state.verifyCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.state.verifyCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** The user lets the app take photos and keep them on the external storage. */
    protected static void allowPhotos() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it saw first: one external storage folder for all tests
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get("target", "sdcard").toAbsolutePath()));
    }

    /** The phone has NFC, switched on, and the app may use it. */
    protected static void nfcOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.NFC, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that `from` started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
