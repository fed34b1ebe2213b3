/*
 * Fills a RecyclerView with card-type icons from an array of card-type codes and reports the code
 * of any icon the user taps. The caller supplies the codes through setDataList and a callback
 * through setCardClickListener. Each row maps its code to an icon and attaches a click handler
 * that forwards that code.
 */
package com.prinolix.qrcode.hubei.enshi.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinolix.qrcode.hubei.enshi.R;

public class CardTypeForApplyAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setDataList is called, and getItemCount reports 0 in that case.
     */
    private String[] dataList;
    CardClickListener cardClickListener;

    public void setDataList(String[] dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_type_item, parent, false);
        return new CardTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardTypeViewHolder viewHolder = (CardTypeViewHolder) holder;

        // 更新图标
        String cardType = dataList[position];
        int cardResId;
        // For example, "03" picks the student icon and "05" picks the retired-staff icon. "99" and
        // any code not listed here both get the normal card icon.
        switch (cardType) {
            case "01":
                cardResId = R.mipmap.old_card_type;
                break;
            case "03":
                cardResId = R.mipmap.student_card_type;
                break;
            case "04":
                cardResId = R.mipmap.emp_card_type;
                break;
            case "05":
                cardResId = R.mipmap.old_emp_card_type;
                break;
            case "06":
                cardResId = R.mipmap.love_card_type;
                break;
            case "99":
                cardResId = R.mipmap.ic_normal_card_type;
                break;
            default:
                cardResId = R.mipmap.ic_normal_card_type;
        }

        viewHolder.cardIcon.setImageResource(cardResId);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The code passed back is the one captured for this row when it was bound.
        viewHolder.cardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.onCardClickListener(cardType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives 0 rows instead of throwing.
        return (dataList == null) ? 0 : dataList.length;
    }

    class CardTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView cardIcon;

        public CardTypeViewHolder(View itemView) {
            super(itemView);
            cardIcon = itemView.findViewById(R.id.iv_card_icon);
        }
    }


    /**
     * Passing null turns click reporting off, because the click handler checks for null.
     */
    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public interface CardClickListener {
        void onCardClickListener(String cardType);
    }
}
