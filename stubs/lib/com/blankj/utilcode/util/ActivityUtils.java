// Stand-in for AndroidUtilCode's ActivityUtils (com.blankj.utilcode.util): a small stand-in written
// from the app's calls. It needs no init: it starts the activity from the running Application in a
// new task, which puts it on top of the app's own task (same task affinity).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Context context = ActivityThread.currentApplication();
        context.startActivity(new Intent(context, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
