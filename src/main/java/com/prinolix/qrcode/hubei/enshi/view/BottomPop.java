/*
 * Shows a caller-supplied view in a full-width, wrap-content-height PopupWindow pinned to the
 * bottom of a parent view. The popup is focusable, is closed by outside touches and is animated
 * with base_anim_bottom. The view must contain an R.id.tv_title TextView, which setNotice writes
 * to.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

import java.lang.ref.WeakReference;

/**
 * 在页面最底部弹出一个Pop
 */
public class BottomPop {

    private PopupWindow popupWindow;

    private WeakReference<Context> contextWeakReference;


    private View containerView;
    /**
     * 显示弹窗内容
     */
    private View contentView;

    /**
     * 显示加载的类
     */
    private LayoutInflater layoutInflater;


    /**
     * 显示控件文本
     */
    private TextView tvNotice;

    /**
     * 加载框提示文本
     */
    private String notice;


    /**
     * 初始化一个底部弹出的pop，在使用时传了一个View
     *
     * @param weakReference
     * @param contentView   要显示的View
     */
    public BottomPop(WeakReference<Context> weakReference, View contentView, @NonNull @StringRes int resId) {
        // The referent must still be alive here: a cleared weak reference makes get() return null,
        // and the getString call then throws.
        this(weakReference, contentView, weakReference.get().getString(resId));
    }


    public BottomPop(WeakReference<Context> weakReference, View contentView, @NonNull String notice) {
        this.contextWeakReference = weakReference;
        this.notice = notice;
        this.contentView = contentView;
        // the notice shows in the content view's title
        this.tvNotice = contentView.findViewById(R.id.tv_title);
        obtainPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * obtainPop is public; calling it again replaces the held popup, after which showPop, dismiss
     * and isShowing act only on the new one.
     */
    public void obtainPop(View view, int width, int height, boolean focusable) {
        popupWindow = new PopupWindow(view, width, height, focusable);
        // 设置background，不设置就没办法dismiss
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        //设置进入退出动画
        popupWindow.setAnimationStyle(R.style.base_anim_bottom);
    }


    /**
     * 设置显示的文字信息
     *
     * @param notice
     */
    public void setNotice(String notice) {
        if (this.contentView == null) return;
        tvNotice.setText(notice);
    }


    /**
     * 在底部弹出pop。
     *
     * @param view 基础View
     */
    public void showPop(View view) {
        // The popup is shown with zero offsets, so it sits flush with the bottom edge of the
        // parent's window.
        if (popupWindow != null) {
            //底部弹出。
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 做销毁操作。
     */
    public void dismiss() {

        if (popupWindow != null) {
            // The weak context reference is cleared, but popupWindow is kept, so showPop can show
            // the same popup again.
            contextWeakReference = null;
            popupWindow.dismiss();
        }

    }


    /**
     * 提供pop是否显示。
     *
     * @return
     */
    public boolean isShowing() {
        // Reports false rather than throwing when no popup has been built.
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }
}
