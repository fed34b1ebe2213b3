/*
 * Shows the card types that can be newly applied for as a two-column grid and opens
 * ActivityApplyNewCard for the one tapped. onCreatebindView builds the list and its click
 * listener, and onCreateInitView sets the title. The tapped type code travels in the "cardType"
 * extra, which ActivityApplyNewCard switches on.
 */
package com.prinolix.qrcode.hubei.enshi.activity.applynewcard;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.adapter.CardTypeForApplyAdapter;

/**
 * 办卡卡类型选择
 */
public class CardTypeForApplyNewCardActivity extends NormalTitleActivity {
    private CardTypeForApplyAdapter adapter;
    private RecyclerView rvCardType;

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        isGrantExternalRW(this);
        rvCardType = (RecyclerView) findViewById(R.id.rv_card_type);
        // Two columns, scrolling vertically, not reversed.
        rvCardType.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        adapter = new CardTypeForApplyAdapter();
        adapter.setCardClickListener(new CardTypeForApplyAdapter.CardClickListener() {
            @Override
            public void onCardClickListener(String cardType) {
                // This screen is not finished, so backing out of the form returns here.
                Intent intent = new Intent(CardTypeForApplyNewCardActivity.this, ActivityApplyNewCard.class);
                intent.putExtra("cardType", cardType);
                startActivity(intent);
            }
        });
        //普通卡、老年卡、优待卡、学生卡
        String[] cardTypeList = {"99", "01", "06", "03"};
        adapter.setDataList(cardTypeList);
        // The data is set before the adapter is attached, so the first layout already has all four
        // entries.
        adapter.notifyDataSetChanged();
        rvCardType.setAdapter(adapter);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("卡片新办");
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_card_type);
    }
}
