/*
 * Starts the app's screens from a given Context, passing a card type where a screen needs one.
 * goIndex closes every open activity through the application object and then reopens the main
 * screen. The two terms helpers hand a title and a page address to a ParentActivity, which shows
 * them in its web screen.
 */
package com.prinolix.qrcode.hubei.enshi.utils;

import android.content.Context;
import android.content.Intent;

import com.prinolix.qrcode.hubei.enshi.GYDZApplication;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCardCarefulrecords;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCardCheck;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCareful;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityLogin;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMain;
import com.prinolix.qrcode.hubei.enshi.activity.AtyCardSupplement;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;

public class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("u can't init me...");
    }


    public static void toAtyCardSupplement(Context context) {
        Intent intent = new Intent(context, AtyCardSupplement.class);
        // These helpers add no task flags, so the context should be an Activity; a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        context.startActivity(intent);
    }

    public static void toActivityLogin(Context context) {
        context.startActivity(new Intent(context, ActivityLogin.class));
    }

    public static void toActivityCloudRechargeCard(Context context) {
        context.startActivity(new Intent(context, ActivityCloudRechargeCard.class));
    }

    public static void toActivityCareful(Context context) {
        context.startActivity(new Intent(context, ActivityCareful.class));
    }

    public static void toActivityCardCheck(Context context, String cardType) {
        // A null cardType is still added under the "cardType" key as a null extra.
        context.startActivity(new Intent(context, ActivityCardCheck.class).putExtra("cardType", cardType));
    }

    public static void toActivityCardCarefulrecords(Context context) {
        context.startActivity(new Intent(context, ActivityCardCarefulrecords.class));
    }

    public static void goIndex() {
        // The main screen is launched only when clearAllAty calls back finish(), so it starts
        // after the existing activities have been handled.
        GYDZApplication.getInstance().clearAllAty(new AtyUtils.initFinish() {
            @Override
            public void finish() {
                Intent intent = new Intent(GYDZApplication.getInstance(), ActivityMain.class);
                // NEW_TASK is needed because the launch uses the application context, not an
                // activity; CLEAR_TOP brings an existing main instance to the top instead of
                // stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                GYDZApplication.getInstance().startActivity(intent);
            }
        });
    }

    public static void toUserTerms(ParentActivity activity) {
        // Opens the registration agreement page, served on port 8080, in the web screen under this
        // title.
        activity.goToWebActivity("用户协议", "http://qrcode-manager.example:8080/AppServerManage/toRegisterPage.do?appId=APP_ID_PLACEHOLDER");
    }

    public static void toPrivacyTerms(ParentActivity activity) {
        // Same as toUserTerms, but for the privacy policy page on the server's default port.
        activity.goToWebActivity("隐私政策", "http://qrcode-manager.example/AppServerManage/toSecretPage.do?appId=APP_ID_PLACEHOLDER");
    }


}
