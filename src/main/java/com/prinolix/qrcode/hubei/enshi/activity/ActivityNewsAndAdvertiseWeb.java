/*
 * Shows one news or carousel item. The title comes from the launching intent, and afterLayout
 * fetches the content by its id and loads the returned HTML into the web view. A reply other than
 * "01" goes to checkAllUpadate; a bad JSON body or a network failure shows the exception dialog.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.webkit.WebView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.net.action.QueryNewsContentAction;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One news item or carousel card (extras "contentid" and "title"): its content, fetched from the
 * server, in a web view.
 */
public class ActivityNewsAndAdvertiseWeb extends NormalTitleActivity implements QueryNewsContentAction.Inter_QueryNewsContent {
    private WebView wv_content;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_news_web);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        wv_content = findViewById(R.id.wv_content);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
        showProgress();
        // Fetched in afterLayout, once the web view is bound; a missing extra is passed on as
        // null.
        new QueryNewsContentAction(this, this).sendAction(getIntent().getStringExtra("contentid"));
    }

    @Override
    public void onQueryNewsContentSucces(ArrayList<String> list) {
        dissmissProgress();
        if (!"01".equals(list.get(0))) {
            checkAllUpadate(list.get(0), list);
            return;
        }
        try {
            // Loads the HTML string directly as UTF-8; with no base URL, relative links in it have
            // no site to resolve against.
            wv_content.loadDataWithBaseURL(null, new JSONObject(list.get(2)).getString("content"), "text/html", "utf-8", null);
        } catch (JSONException e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onQueryNewsContentFaild(String msg) {
        dissmissProgress();
        showExceptionAlertDialog();
    }
}
