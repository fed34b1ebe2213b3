/*
 * Holds the three views of one news row and passes taps on the whole row to a MyItemClickListener,
 * together with the row's adapter position.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * A news row: image, title and summary; a tap goes to the listener with the row's position.
 */
public class TrueNewsRlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iv_news_img;
    public TextView tv_news_title, tv_news_info;
    /**
     * If this is null, taps are ignored.
     */
    private MyItemClickListener listener;

    public TrueNewsRlHolder(View itemView, MyItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        iv_news_img = itemView.findViewById(R.id.iv_news_img);
        tv_news_title = itemView.findViewById(R.id.tv_news_title);
        tv_news_info = itemView.findViewById(R.id.tv_news_info);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a data change has not been laid out yet, so a listener that indexes a
            // list needs to check for it.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
