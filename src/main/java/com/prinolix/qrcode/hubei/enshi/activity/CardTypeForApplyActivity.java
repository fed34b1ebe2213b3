/*
 * Shows six fixed card type codes in a two-column vertical grid and opens NewCardActivity with the
 * tapped code as the "cardType" extra.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.adapter.CardTypeForApplyAdapter;

public class CardTypeForApplyActivity extends NormalTitleActivity {
    private RecyclerView rvCardType;
    private CardTypeForApplyAdapter adapter;

    /**
     * afterLayout and beforeLayout only defer to the superclass.
     */
    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        isGrantExternalRW(this);
        rvCardType = (RecyclerView) findViewById(R.id.rv_card_type);
        rvCardType.setLayoutManager(new GridLayoutManager(CardTypeForApplyActivity.this, 2, GridLayoutManager.VERTICAL, false));
        adapter = new CardTypeForApplyAdapter();
        // Each tap starts a new NewCardActivity without finishing this one, so going back returns
        // to the grid.
        adapter.setCardClickListener(new CardTypeForApplyAdapter.CardClickListener() {
            @Override
            public void onCardClickListener(String itemData) {

                Intent intent=new Intent(CardTypeForApplyActivity.this, NewCardActivity.class);
                intent.putExtra("cardType", itemData);
                startActivity(intent);
            }
        });

        // The codes appear in this array order, filling each row of two from left to right.
        String[] itemData = new String[]{"99","01","06","03","04","05"};
        adapter.setDataList(itemData);
        // The data and the refresh call are given to the adapter before it is attached to the
        // list.
        adapter.notifyDataSetChanged();
        rvCardType.setAdapter(adapter);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("CPU卡挂失补办");
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_card_type);
    }
}
