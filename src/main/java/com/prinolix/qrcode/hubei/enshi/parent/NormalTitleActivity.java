package com.prinolix.qrcode.hubei.enshi.parent;

import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;

/**
 * A screen under the ordinary title bar (layout_title: a back arrow and the title).
 */
public class NormalTitleActivity extends ParentActivity {

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * The title bar's back arrow (android:onClick in layout_title).
     */
    public void titleback(View v) {
        finish();
    }
}
