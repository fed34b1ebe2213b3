/*
 * Lists text options in a RecyclerView and keeps one of them selected. Each item's type field
 * holds its selection state (1 selected, 0 not), and selectedPosition tracks which item that is. A
 * row tap moves the selection, redraws every row and reports the new position to the
 * TextSelectedListener. Checkboxes reflecting the state appear only when setShowCheckBox(true) is
 * called before binding, and the listener must be set before any row can be tapped.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.getbean.TypeEnty;

import java.util.List;

public class SimpleTextAdapter extends RecyclerView.Adapter<SimpleTextAdapter.StudentCardViewHolder> {

    private List<TypeEnty<String>> dataList;
    /**
     * Starts at 0, so the first tap clears item 0's type even if another item was marked selected
     * in the incoming data.
     */
    private int selectedPosition = 0;
    private boolean showCheckBox = false;
    /**
     * Invoked on every selection change without a null check.
     */
    TextSelectedListener listener;

    public SimpleTextAdapter(List<TypeEnty<String>> dataList) {
        this.dataList = dataList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Takes effect only on rows bound afterwards, and rows are never hidden again once shown.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public StudentCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_simple_text, parent, false);
        return new StudentCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentCardViewHolder holder, final int currentPosition) {
        // currentPosition is captured when the row is bound and stays correct because each change
        // redraws the whole list with notifyDataSetChanged.
        final TypeEnty<String> item = dataList.get(currentPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box marks the row as already selected, so the tap is ignored and the
                // listener is not called again.
                if (holder.checkBox.isChecked()) {
                    return;
                }
                // The old item is cleared before the new one is marked, so a tap on the same
                // position leaves it selected.
                dataList.get(selectedPosition).setType(0);
                item.setType(1);
                selectedPosition = currentPosition;
                // Rebinding every row updates both the old and the new checkbox in one pass.
                notifyDataSetChanged();
                listener.onSelected(currentPosition);
            }
        });

        holder.tvContent.setText(item.getData());

        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The box is not clickable, so taps reach the row's click handler instead of toggling
            // the box directly.
            holder.checkBox.setClickable(false);
            // Checked state is derived only from the item's type, so recycled rows always show the
            // current selection.
            holder.checkBox.setChecked(item.getType() == 1 ? true : false);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setListener(TextSelectedListener listener) {
        this.listener = listener;
    }

    public interface TextSelectedListener {
        void onSelected(int currentPosition);
    }

    class StudentCardViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        CheckBox checkBox;

        public StudentCardViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            checkBox = view.findViewById(R.id.cb_student_card);
        }
    }
}
