/*
 * Loads the page from the "weburl" extra in a web view with JavaScript turned on, under the title
 * from "webtitle". Back, whether from the key or the title bar, first steps back through the page
 * history and leaves the screen only when there is none.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.view.View;
import android.webkit.WebViewClient;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.view.ProgressWebView;

/**
 * A web page under the title bar: extras "weburl" (the page) and "webtitle" (the title).
 */
public class ActivityTitleWeb extends NormalTitleActivity {
    private ProgressWebView wv_web;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_title_web);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        wv_web = findViewById(R.id.wv_web);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // getExtras() is null on an intent without extras, so the caller must supply both extras.
        setTitle(getIntent().getExtras().getString("webtitle"));
        wv_web.getSettings().setJavaScriptEnabled(true);
        // links open in this page, not in a browser
        wv_web.setWebViewClient(new WebViewClient());
        wv_web.loadUrl(getIntent().getExtras().getString("weburl"));
    }

    @Override
    public void onBackPressed() {
        if (wv_web.canGoBack()) {
            wv_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void titleback(View v) {
        // Sends the title-bar back through the same history check as the back key.
        onBackPressed();
    }
}
