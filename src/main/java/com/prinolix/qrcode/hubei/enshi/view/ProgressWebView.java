/*
 * Provides a WebView with a thin horizontal progress bar drawn over its top edge while a page
 * loads. A private WebChromeClient turns load progress into bar updates and hides the bar at 100.
 * A scroll override moves the bar along with the scroll offset, so it stays in the visible area.
 */
package com.prinolix.qrcode.hubei.enshi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prinolix.qrcode.hubei.enshi.R;

public class ProgressWebView extends WebView {
    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The horizontal style gives a determinate bar that setProgress can fill from 0 to 100.
        progressbar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);
        // The bar is 5 pixels high and placed at x 0, y 0 inside the WebView, using the WebView's
        // absolute-position layout params.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,5,0,0));

        Drawable drawable = context.getResources().getDrawable(R.drawable.webprogress_bar_states);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);

        setWebChromeClient(new WebChromeClient());

    }

    private String  jsoninfo ;
    public  void  setJson(String jsonstr) {
        jsoninfo = jsonstr ;
    }
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden, so the
            // bar comes back when a later page starts loading.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }


    /**
     * Child views scroll along with the page content, so the bar's x and y are set to the current
     * scroll offset to keep it pinned at the top of the visible area.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
