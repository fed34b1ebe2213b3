/*
 * Binds TrueNewsBean items to TrueNewsRlHolder rows. Each row gets its title and summary, and its
 * image is loaded by HomeTopPagerAdapter.showImage, whose tag check keeps a recycled row from
 * showing a stale image. The click listener is handed to each holder when the holder is created
 * and is never updated afterwards.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.ParentActivity;
import com.prinolix.qrcode.hubei.enshi.toolbean.TrueNewsBean;
import com.prinolix.qrcode.hubei.enshi.view.adapter.holder.TrueNewsRlHolder;

import java.util.ArrayList;

/**
 * The home page's news list. Row ids come from the content ids (FrgHome sets stable ids).
 */
public class TrueNewsRlAdapter extends RecyclerView.Adapter<TrueNewsRlHolder> {
    private ParentActivity activity;
    private ArrayList<TrueNewsBean> newsList = new ArrayList<>();
    private TrueNewsRlHolder.MyItemClickListener itemClickListener;

    public TrueNewsRlAdapter(ParentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only swaps the list; the caller has to notify the adapter to refresh.
     */
    public void setNewsList(ArrayList<TrueNewsBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * Reaches only holders created after this call, because the listener is copied into each
     * holder in onCreateViewHolder.
     */
    public void setItemClickListener(TrueNewsRlHolder.MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TrueNewsRlHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrueNewsRlHolder(LayoutInflater.from(activity).inflate(R.layout.item_true_news, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(TrueNewsRlHolder holder, int position) {
        TrueNewsBean bean = newsList.get(position);
        holder.tv_news_title.setText(bean.getTitle());
        holder.tv_news_info.setText(bean.getInfo());
        HomeTopPagerAdapter.showImage(holder.iv_news_img, bean.getImg());
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Equal content ids always give equal ids, which keeps a row's identity across list swaps.
        // A null contentid throws NullPointerException.
        return newsList.get(position).getContentid().hashCode();
    }
}
