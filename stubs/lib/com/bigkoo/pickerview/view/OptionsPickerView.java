// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): a small
// stand-in written from the app's calls. It shows the first-level options as a single-choice
// dialog (the first one checked); 确定 reports the checked index as options1, 取消 reports nothing.
package com.bigkoo.pickerview.view;

import android.support.v7.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private int checked;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The app passes only first-level options (null for the other levels), so only those are shown. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options1Items.size()];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(options1Items.get(i));
        checked = 0;
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked, (dialog, which) -> checked = which)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (items.length > 0) listener.onOptionsSelect(checked, 0, 0, null);
                })
                .show();
    }
}
