/*
 * Runs one on-demand start of the app and records what it shows. Optional seed JSON is first
 * loaded into the stub server's state, so that the optional login and the launched screen are
 * answered from it. The launcher activity named by the package manager's launch intent is then
 * built. After three seconds of main-looper idling, the visible view tree is printed with
 * indentation, along with any showing popup's tree, and the decor view is drawn into a PNG.
 */
package com.prinolix.qrcode.hubei.enshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, as the host does it: the stub server (from -Dseed=FILE if given), a login as
 * -Dphone=NUMBER if given, then the manifest's launcher activity; once it settles, the visible
 * screen is printed and saved as target/start/screen.png. Run only on demand (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String seed = System.getProperty("seed");
        if (seed != null) {
            // The file is read as UTF-8 and must hold a JSON object, since getAsJsonObject throws
            // for any other JSON value.
            server.state.seed(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        String phone = System.getProperty("phone");
        if (phone != null) {
            // The login uses the base class's flow through ActivityLogin, so the launched screen
            // starts as a logged-in user.
            login(phone);
        }
        GYDZApplication app = GYDZApplication.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent, so the run follows whichever activity
        // the manifest marks as launcher. asSubclass throws if that class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        long settle = System.currentTimeMillis() + 3000;
        // waitFor idles the main looper every 20 ms until this three-second deadline passes. This
        // lets network replies land before the snapshot, and it stays well under waitFor's
        // ten-second timeout.
        waitFor(() -> System.currentTimeMillis() > settle);

        View root = screen.getWindow().getDecorView();
        print(root, "");
        // A popup has its own window outside the decor view, so it is printed separately and is
        // not part of the PNG.
        if (shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing()) {
            System.out.println("popup:");
            print(shadowOf(app).getLatestPopupWindow().getContentView(), "  ");
        }
        // The bitmap takes the decor view's laid-out size. Under the configured qualifiers, 360dp
        // at xhdpi's 2x density gives a full-screen width of 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        // Creates target/start on the first run. The result is ignored, so an existing folder is
        // fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** each shown view: its class, its id and, for text, the text */
    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree, so visible
        // children under a hidden parent are not printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id return View.NO_ID (-1), which the > 0 check excludes, so their lines
        // carry no #name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Buttons and EditTexts extend TextView, so their text is printed as well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Children are visited in index order, each indented two spaces deeper than its
            // parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
