/*
 * Shows a full-width dialog along the bottom edge, whose rows come from the subclass's
 * initAdapter(). The view and the dialog are built on the first show() and reused afterwards, so a
 * title set after that first show is never displayed. The listener is read at click time, so it
 * can change at any point. A row tap updates the items' choose flags in the shared list, refreshes
 * the adapter, closes the dialog and then reports the tapped item.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.getbean.BottomItem;
import com.prinolix.qrcode.hubei.enshi.parent.BaseRecyclerAdapter;

import java.util.List;

/**
 * A list at the bottom of the screen under a title; tapping a row makes it the chosen one, hands
 * it to the listener and closes the list. The rows come from the subclass's adapter.
 */
public abstract class BottomListDialog<T extends BottomItem> {
    private final Context context;
    /**
     * Click positions index straight into this list, so the adapter's rows have to be in the same
     * order as the list.
     */
    private final List<T> list;
    private String title;
    private OnChooseListener<T> listener;
    private Dialog dialog;

    public interface OnChooseListener<T> {
        void onChoose(T item);
    }

    public BottomListDialog(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract BaseRecyclerAdapter<T> initAdapter();

    public BottomListDialog<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomListDialog<T> setListener(OnChooseListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** ticks the row at position and unticks the others */
    public BottomListDialog<T> setChoose(int position) {
        // A position outside 0..size-1, such as -1, clears every row. For example, with 3 rows and
        // position 1 the flags become false, true, false.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChoose(i == position);
        }
        return this;
    }

    public void show() {
        // The dialog is built only once; later calls just show the existing one again.
        if (dialog == null) {
            View view = View.inflate(context, R.layout.dialog_bottom_list, null);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
            RecyclerView recyclerView = view.findViewById(R.id.rv_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            final BaseRecyclerAdapter<T> adapter = initAdapter();
            // Order inside the click: mark the row, redraw so the tick moves, close, and only then
            // call the listener. With a null listener the tap just closes the dialog.
            adapter.setOnItemClickListener((a, v, position) -> {
                setChoose(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                if (listener != null) {
                    listener.onChoose(list.get(position));
                }
            });
            recyclerView.setAdapter(adapter);
            dialog = new Dialog(context);
            dialog.setContentView(view);
            // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height turns the window into
            // a sheet along the bottom edge, sized to its rows.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.base_anim_bottom);
        }
        dialog.show();
    }
}
