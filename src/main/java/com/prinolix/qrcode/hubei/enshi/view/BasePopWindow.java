/*
 * Base for popups that put a full-screen translucent mask window beneath themselves while they
 * show. A subclass supplies its content in SetView and its width in setPopWidth, then must call
 * one init method, which sets that content with wrap-content height and chooses the touch, focus
 * and back-key behaviour. Showing adds the mask to the WindowManager on the anchor's window token,
 * dismiss removes it again, and hasAddView tracks whether it is attached.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * description:通用pop父类
 */
public abstract class BasePopWindow extends PopupWindow {
    /**
     * For subclasses returning a size from setPopWidth.
     */
    protected int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    private WindowManager wm;
    /**
     * When false, the mask is drawn transparent and the back key no longer dismisses the popup,
     * though the key is still consumed.
     */
    private boolean addView = true;
    private boolean needDarker = false;
    public View maskView;
    protected FragmentActivity mContexts;
    /**
     * Set by the init methods and true only after initCanTouch; when false, the mask's key
     * listener passes every key on unhandled.
     */
    private boolean canClickBack = true;
    /**
     * True while maskView is attached, so a second show does not add it again.
     */
    private boolean hasAddView = false;

    public BasePopWindow(FragmentActivity context) {
        super(context);
        this.mContexts = context;
        wm = (WindowManager) mContexts.getSystemService(Context.WINDOW_SERVICE);
        maskView = new View(mContexts);
        initStyle();
    }


    protected abstract View SetView();

    public abstract int setPopWidth();


    public void notAddView() {
        this.addView = false;
    }

    /**
     * Full interaction mode: the popup takes touches and focus, a touch outside dismisses it, and
     * the back key on the mask dismisses it.
     */
    protected void initCanTouch() {
        canClickBack = true;
        //设置弹出窗体的View
        this.setContentView(SetView());
        //设置弹出窗体的宽
        this.setWidth(setPopWidth());
        //设置弹出窗体的高
        this.setHeight(WRAP_CONTENT);
        //设置透明背景
        this.setBackgroundDrawable(mContexts.getResources().getDrawable(R.color.transparency));
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    /**
     * Blocking mode: the popup ignores touches and cannot be dismissed by an outside touch or by
     * the back key through the mask.
     */
    protected void initNoTouch() {
        canClickBack = false;
        //设置弹出窗体的View
        this.setContentView(SetView());
        //设置弹出窗体的宽
        this.setWidth(setPopWidth());
        //设置弹出窗体的高
        this.setHeight(WRAP_CONTENT);
        //设置透明背景
        this.setBackgroundDrawable(mContexts.getResources().getDrawable(R.color.transparency));
        this.setTouchable(false);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
    }

    /**
     * Touchable but not focusable, with outside-touch dismissal and the mask's back-key handling
     * both off.
     */
    protected void initNoAction() {
        canClickBack = false;
        //设置弹出窗体的View
        this.setContentView(SetView());
        //设置弹出窗体的宽
        this.setWidth(setPopWidth());
        //设置弹出窗体的高
        this.setHeight(WRAP_CONTENT);
        //设置透明背景
        this.setBackgroundDrawable(mContexts.getResources().getDrawable(R.color.transparency));
        this.setTouchable(true);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initStyle() {
        // Sub-panel windows stack above panel windows on the same token, which keeps the popup
        // over the TYPE_APPLICATION_PANEL mask.
        setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    @Override
    public void showAtLocation(View parent, final int gravity, final int x, final int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The mask needs a window token, so when the parent is not attached the popup is shown
        // without a mask.
        if (parent != null && parent.getWindowToken() != null) {
            addBackView(parent.getWindowToken());
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addBackView(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        // The isShowing guard keeps a repeated dismiss from trying to remove the mask a second
        // time.
        if (isShowing()) {
            removeBackView();
            super.dismiss();
        }
    }

    /**
     * 改变窗口的透明度
     *
     * @param alpha
     */
    public void backAlpha(float alpha) {
        WindowManager.LayoutParams p = mContexts.getWindow().getAttributes();
        p.alpha = alpha;//可自己改变0.0-1.0
        mContexts.getWindow().setAttributes(p);
    }


    private void addBackView(IBinder binder) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = binder;
        p.windowAnimations = android.R.style.Animation_Toast;
        if (addView) {
            // needDarker picks the denser of the two black tints, and a cleared addView makes the
            // mask fully transparent.
            if (needDarker) {
                maskView.setBackgroundColor(0xb2000000);
            } else {
                maskView.setBackgroundColor(0x7f000000);
            }
        } else {
            maskView.setBackgroundColor(Color.TRANSPARENT);
        }
        maskView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false hands the key on, so with back handling off nothing is consumed
                // here.
                if (!canClickBack) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (addView && canClickBack) {
                        dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (!hasAddView) {
            wm.addView(maskView, p);
            hasAddView = true;
        }

    }

    private void removeBackView() {
        if (maskView != null) {
            try {
                // removeViewImmediate throws IllegalArgumentException for a view that is not
                // attached, and hasAddView is cleared only when removal succeeds.
                wm.removeViewImmediate(maskView);
                hasAddView = false;
            } catch (IllegalArgumentException e) {//遮罩视图未添加到窗口时忽略
            }
        }
    }

    /**
     * The three show helpers anchor on the activity's decor view, so the mask takes that window's
     * token; they differ only in gravity.
     */
    public void showTop(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    public void show(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public void showBottom(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
