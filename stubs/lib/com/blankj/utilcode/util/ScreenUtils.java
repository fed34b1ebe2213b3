// Stand-in for AndroidUtilCode's ScreenUtils (com.blankj.utilcode.util): a small stand-in written
// from the app's calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
