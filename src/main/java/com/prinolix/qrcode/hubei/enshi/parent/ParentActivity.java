/*
 * Base activity that opens the login and parameter stores, then runs layout hooks in a fixed order
 * inside onCreate, so a subclass overrides only the steps it needs. It also keeps one lazily built
 * progress dialog, sends every alert variant through a single builder method, and asks for runtime
 * permissions. Dialogs and the progress appear only while the activity is neither finishing nor
 * destroyed. checkAllUpadate handles failed server replies by clearing the login on code 10 before
 * showing the error.
 */
package com.prinolix.qrcode.hubei.enshi.parent;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityTitleWeb;
import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceLogin;
import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceParam;

import java.util.ArrayList;

/**
 * Base of every screen: the stores of the login and the city parameters, the layout hooks, the
 * progress and the dialogs.
 */
public class ParentActivity extends AppCompatActivity {
    /**
     * These are public so that subclasses and helpers can read the login and parameter stores;
     * both are null until onCreate has run.
     */
    public SharePreferenceLogin sharePreferenceLogin;
    public SharePreferenceParam sharePreferenceParam;
    /**
     * Built on the first showProgress call and reused afterwards, so show and dismiss always act
     * on the same dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stores are created before any hook runs, so every hook may use them.
        sharePreferenceLogin = new SharePreferenceLogin(this);
        sharePreferenceParam = new SharePreferenceParam(this);
        beforeLayout();
        setActivityLayout();
        // Views are bound only after setActivityLayout, since findViewById finds nothing before a
        // content view is set. Init and afterLayout can then rely on the bound views.
        onCreatebindView();
        onCreateInitView();
        afterLayout();
    }

    protected void beforeLayout() {
    }

    protected void setActivityLayout() {
    }

    protected void onCreatebindView() {
    }

    protected void onCreateInitView() {
    }

    protected void afterLayout() {
    }

    public String getLocalVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version name, rather than null.
            return "";
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected boolean isAtyExist() {
        // isDestroyed exists only from API 17.
        return !isFinishing() && !isDestroyed();
    }

    public void transAty(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void transAty(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void goToWebActivity(String title, String url) {
        Bundle bundle = new Bundle();
        // The target screen receives the url and the title under the extras keys "weburl" and
        // "webtitle".
        bundle.putString("weburl", url);
        bundle.putString("webtitle", title);
        transAty(ActivityTitleWeb.class, bundle);
    }

    public static boolean isGrantGPS(Activity activity) {
        return isGrant(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isGrantExternalRW(Activity activity) {
        return isGrant(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True when every permission is granted; otherwise they are asked for and false is returned.
     */
    private static boolean isGrant(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // On the first missing permission, the whole list is requested under code 1 and
                // the check stops, so the caller learns the result later in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }
        return true;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.app_progress_msg));
            progressDialog.setCancelable(false);
        }
        // Skipped when the dialog is already showing or the activity is closing, since showing a
        // dialog on a finishing activity fails with a window error.
        if (!progressDialog.isShowing() && isAtyExist()) {
            progressDialog.show();
        }
    }

    public void dissmissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean progressIsShow() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void setTextValues(TextView tv, String s) {
        // A null string shows as empty text rather than the text "null".
        tv.setText(s == null ? "" : s);
    }

    public void setForegroundPressBg(View... views) {
        for (View view : views) {
            // View.setForeground is available only from API 23.
            view.setForeground(ContextCompat.getDrawable(this, R.drawable.selector_press_foreground));
        }
    }

    private void showDialog(String title, String msg, boolean cancelButton, int icon, final View.OnClickListener onOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setIcon(icon)
                .setCancelable(false).setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            // Adapts the dialog click to a View listener by passing the positive
                            // button as the view.
                            onOk.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
        if (cancelButton) {
            // A null listener means the button just closes the dialog.
            builder.setNegativeButton(R.string.app_cancel, null);
        }
        // Nothing is shown on a finishing or destroyed activity; the dialog is then silently
        // dropped.
        if (isAtyExist()) {
            builder.show();
        }
    }

    public void showAlertDialog(String msg, View.OnClickListener onOk) {
        showDialog(null, msg, false, 0, onOk);
    }

    public void showTwoButtonAlertDialog(String msg, View.OnClickListener onOk) {
        showDialog(null, msg, true, 0, onOk);
    }

    public void showTitleAlertDialog(String title, String msg, View.OnClickListener onOk) {
        showDialog(title, msg, false, 0, onOk);
    }

    public void showAlertDialogHaveLogo(String msg, View.OnClickListener onOk) {
        showDialog("", msg, false, R.mipmap.ic_launcher, onOk);
    }

    public void showDialogBySure(String msg) {
        showDialog(null, msg, false, 0, null);
    }

    public void showDialogBySure(String title, String msg, View.OnClickListener onOk) {
        showDialog(title, msg, false, 0, onOk);
    }

    /**
     * The generic error dialog; confirming it closes the screen.
     */
    public void showExceptionAlertDialog() {
        showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
    }

    public void showExceptionAlertDialog(String msg) {
        // An empty or null message falls back to the generic exception text.
        showDialog(null, TextUtils.isEmpty(msg) ? getString(R.string.app_alertdialog_exception_msg) : msg, false, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    public void showExceptionAlertDialogNotFinish(String msg) {
        showDialog(null, msg, false, 0, null);
    }

    /**
     * Common handling of a reply code other than "01": "10" means the login is no longer valid,
     * so it is cleared; any other code shows the server's message.
     */
    public void checkAllUpadate(String code, ArrayList<String> list) {
        dissmissProgress();
        // The server message is the second list entry; a null list or one shorter than two gives
        // the generic text.
        String msg = list == null || list.size() < 2 ? null : list.get(1);
        if ("10".equals(code)) {
            sharePreferenceLogin.clearLogin();
        }
        showExceptionAlertDialog(msg);
    }

    /**
     * Code "02" of the purse query: the user has no QR card yet; the server's message says so.
     */
    public void toQrcodeActivity(ArrayList<String> list) {
        // list.get(1) throws if the list has fewer than two entries.
        showExceptionAlertDialog(list.get(1));
    }
}
