/*
 * Keeps one application object in a static field, builds the login and data preference stores once
 * in onCreate, and tracks the activities through lifecycle callbacks so that clearAllAty can
 * finish them together. getInstance returns null until onCreate has run. The list gains an
 * activity when it is created and loses it when it is destroyed, and clearAllAty empties it.
 */
package com.prinolix.qrcode.hubei.enshi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prinolix.qrcode.hubei.enshi.data.SharePreferenceLogin;
import com.prinolix.qrcode.hubei.enshi.nfc.base.SharePreferenceData;
import com.prinolix.qrcode.hubei.enshi.utils.AtyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, so that clearAllAty can close them all, and the
 * app-wide stores.
 */
public class GYDZApplication extends Application {
    /**
     * Set in onCreate; static callers such as ToastUtils and HttpClient read it through
     * getInstance and need it set first.
     */
    private static GYDZApplication instance;
    /**
     * Kept in creation order; an activity that has been finished but not yet destroyed stays here
     * until onActivityDestroyed removes it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private SharePreferenceLogin mShareLogin;
    private SharePreferenceData sharedata;

    public static GYDZApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mShareLogin = new SharePreferenceLogin(this);
        sharedata = new SharePreferenceData(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public SharePreferenceLogin getmShareLogin() {
        return mShareLogin;
    }

    public SharePreferenceData getSharedata() {
        return sharedata;
    }

    /**
     * Finishes every open activity, then calls back.
     */
    public void clearAllAty(AtyUtils.initFinish initFinish) {
        // Looping over a copy keeps the loop apart from any removals that onActivityDestroyed
        // makes on the real list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once so the list is already empty when the callback runs; the later
        // onActivityDestroyed calls then remove nothing.
        activities.clear();
        // A null callback is allowed and is skipped.
        if (initFinish != null) {
            initFinish.finish();
        }
    }
}
