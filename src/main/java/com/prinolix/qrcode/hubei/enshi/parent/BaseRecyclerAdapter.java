/*
 * Adapts BaseQuickAdapter so subclasses bind rows through a three-argument convert that receives
 * the row's index among the data items, with header views left out of the count. It keeps a
 * reference to the RecyclerView only while it is attached, and every holder it produces is a
 * BindingViewHolder.
 */
package com.prinolix.qrcode.hubei.enshi.parent;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * baseRecyclerAdapter
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T,BaseRecyclerAdapter.BindingViewHolder> {
    private List<T> list;
    public RecyclerView recyclerView;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Set here and cleared on detach, so this field is null whenever the adapter is not
        // attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }


    protected BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        list = data;
        // A zero id keeps whatever layout id the superclass constructor stored.
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }


    @Override
    protected void convert(@NonNull BindingViewHolder holder, T t) {
        int position = holder.getAdapterPosition();
        // A holder that is not yet bound to an adapter position reports NO_POSITION, so binding is
        // skipped rather than given a negative index.
        if (position == RecyclerView.NO_POSITION) return;
        // With one header view, adapter position 3 arrives here as data position 2.
        convert(holder, t, position - getHeaderLayoutCount());
    }


    public static class BindingViewHolder extends BaseViewHolder{
        public BindingViewHolder(View view) {
            super(view);
        }
    }

    public abstract void convert(BindingViewHolder holder, T t, int position) ;


}
