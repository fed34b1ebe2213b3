/*
 * Pre-draw listener that sets the view's layout height to its current width, making it square, and
 * does so only once. It unregisters itself first and returns true so the current frame still
 * draws.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * description：长宽调整一致
 */
public class ManageMoreTab implements ViewTreeObserver.OnPreDrawListener {
    private View tab;

    public ManageMoreTab(View tab) {
        this.tab = tab;
    }

    @Override
    public boolean onPreDraw() {
        tab.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = tab.getLayoutParams();
        params.height = tab.getWidth();
        tab.setLayoutParams(params);
        return true;
    }
}
