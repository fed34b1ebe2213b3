/*
 * Opens the news and advert web screen with the extras a news row passes, and checks that it loads
 * the server's content into its WebView or shows the server's message for an unknown id; also
 * checks the help screen's title.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.AppTest;
import com.prinolix.qrcode.hubei.enshi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreensTest extends AppTest {

    /** as a news row or carousel card opens it (transAty with contentid and title) */
    private ActivityNewsAndAdvertiseWeb openContent(String contentId) {
        Bundle bundle = new Bundle();
        // The screen reads its content id and title from these extras.
        bundle.putString("contentid", contentId);
        bundle.putString("title", "新闻");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsAndAdvertiseWeb.class).putExtras(bundle);
        return Robolectric.buildActivity(ActivityNewsAndAdvertiseWeb.class, intent).setup().get();
    }

    @Test
    public void newsScreenShowsTheContentOfItsId() {
        // Seeds a news item with id n9 whose content is the HTML the WebView must receive.
        server.state.news.add("2", "n9", "线路调整", "摘要", "FFFFFF").content = "<p>9路改道</p>";
        ActivityNewsAndAdvertiseWeb aty = openContent("n9");
        WebView web = aty.findViewById(R.id.wv_content);
        // Content arrives through loadDataWithBaseURL after the server reply, so the test polls
        // until that call is recorded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>9路改道</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("新闻", ((TextView) aty.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unknownContentShowsTheServerMessage() {
        openContent("nope");
        // An id the server does not know produces a dialog carrying the server's message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("内容不存在", message.getText().toString());
    }

    @Test
    public void helpScreenOpens() {
        // Built with Robolectric's default intent, so the help screen needs no extras.
        ActivityUsehelp aty = Robolectric.buildActivity(ActivityUsehelp.class).setup().get();
        assertEquals("使用帮助", ((TextView) aty.findViewById(R.id.tv_title)).getText().toString());
    }
}
