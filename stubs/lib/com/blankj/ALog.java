// Stand-in for Blankj's ALog (com.blankj.ALog): a small stand-in written from the app's calls.
// It writes the given contents to the Android log.
package com.blankj;

import android.util.Log;

public final class ALog {
    private static final String TAG = "ALog";

    private ALog() {
    }

    public static void i(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(content);
        }
        Log.i(TAG, sb.toString());
    }
}
