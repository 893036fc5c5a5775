/*
 * Tests popup screens opened from the web and home screens. Each test starts MainActivity and,
 * where needed, a SubActivity through SubActivityTest's helpers. It then reads the intent the
 * screen started and builds the popup activity from that intent by hand. Page navigation is
 * imitated by calling the web view client's shouldOverrideUrlLoading directly: true means the app
 * took the URL, false leaves it to the web view. Where each link went is read from finishing and
 * the next started activity. The alarm test also fetches the server's alarm page over HTTP to get
 * the callback link that page carries.
 */
package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.main.popup.BaroOrderActivity;
import com.fenretec.common.main.popup.BdAlarmPopupActivity;
import com.fenretec.common.util.EventUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class PopupsTest {

    /**
     * The page's tvshopping command opens the alarm popup on the server's alarm page; the page's
     * callBdAlarmPopup answer closes it, and the web screen shows the alarm toast and runs the page's callback.
     */
    @Test
    public void broadcastAlarmPopup() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        SubActivity sub = SubActivityTest.openSub(main, "/tvshop/schedule.lotte");
        String path = "/tvshop/bdAlarmPopup.lotte?classNm=L03&goods_no=1005";
        // The popup path is URL-encoded inside the url parameter so its own ? and & stay one value
        // instead of splitting the command's query; callFuc names the script to run after the
        // popup answers.
        assertTrue(SubActivityTest.command(sub, "lotteunityapp://tvshopping?url=" + Uri.encode(path) + "&callFuc=fnAlarmDone()"));
        Intent start = shadowOf(sub).getNextStartedActivity();
        assertEquals(BdAlarmPopupActivity.class.getName(), start.getComponent().getClassName());
        // The started intent must carry the full address, the server base joined with the relative
        // path.
        String url = ShopTestApp.server().baseUrl() + path;
        assertEquals(url, start.getStringExtra("url"));

        BdAlarmPopupActivity popup = Robolectric.buildActivity(BdAlarmPopupActivity.class, start).setup().get();
        WebView web = popup.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the server's alarm page sends its answer to the app at once
        String page;
        // Reads the popup's page straight from the test server to find the answer link it holds.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the first href value starting with the callBdAlarmPopup command, up to its
        // closing quote.
        Matcher m = Pattern.compile("href=\"(lotteunityapp://callBdAlarmPopup[^\"]*)\"").matcher(page);
        assertTrue(m.find());
        // In the HTML the link's & is written as &amp;, so it is turned back into & before being
        // handed over as a navigation.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&")));
        assertTrue(popup.isFinishing());

        // The toast belongs to the web screen, not the popup, so the popup's answer must reach sub
        // after the popup finishes.
        TextView toast = sub.findViewById(R.id.toast_title);
        assertEquals("방송알림을 신청했습니다.", toast.getText().toString());
        // lastScript holds only the most recently evaluated script, so the page's callback must be
        // the last one run.
        assertTrue(SubActivityTest.lastScript(sub).contains("fnAlarmDone()"));
    }

    /**
     * Quick buy: the chatbot's buy link reaches the web screen, which opens the order sheet on that
     * page and closes; order pages stay in the sheet, other pages open their own screen and close it.
     */
    @Test
    public void baroOrderSheet() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        String base = ShopTestApp.server().baseUrl();
        SubActivity sub = SubActivityTest.openSub(main, "/event/list.lotte");
        // A result under request code 304 with a relative baroUrl is delivered by hand; the web
        // screen must finish and start the order sheet.
        sub.onActivityResult(304, Activity.RESULT_OK, new Intent().putExtra("baroUrl", "/goods/baroBuyGoods.lotte?goods_no=1001"));
        assertTrue(sub.isFinishing());
        Intent start = shadowOf(sub).getNextStartedActivity();
        assertEquals(BaroOrderActivity.class.getName(), start.getComponent().getClassName());

        BaroOrderActivity sheet = Robolectric.buildActivity(BaroOrderActivity.class, start).setup().get();
        WebView web = sheet.findViewById(R.id.webView);
        // The relative baroUrl is loaded against the server base.
        assertEquals(base + "/goods/baroBuyGoods.lotte?goods_no=1001", shadowOf(web).getLastLoadedUrl());
        // An order-sheet page returns false: the sheet loads it itself and stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/order/searchOrderSheetListOne.lotte"));
        assertFalse(sheet.isFinishing());

        // Any other page returns true: the sheet starts SubActivity with that full URL and
        // finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/event/benefit.lotte"));
        Intent out = shadowOf(sheet).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), out.getComponent().getClassName());
        assertEquals(base + "/event/benefit.lotte", out.getStringExtra("url"));
        assertTrue(sheet.isFinishing());
    }

    /** The goods image viewer and the Groobee popup load their pages; a link in the Groobee popup opens its screen and closes it. */
    @Test
    public void imageAndGroobeePopups() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        String base = ShopTestApp.server().baseUrl();
        // Only the prefix and suffix of the viewer's URL are checked: it must be on the server and
        // end with the goods number 1001 followed by nativeYn=Y.
        EventUtil.runImgExpand(main, "1001");
        Intent images = shadowOf(main).getNextStartedActivity();
        com.fenretec.common.main.popup.ImgExpandActivity viewer =
                Robolectric.buildActivity(com.fenretec.common.main.popup.ImgExpandActivity.class, images).setup().get();
        String imagesUrl = shadowOf((WebView) viewer.findViewById(R.id.img_expand_webview)).getLastLoadedUrl();
        assertTrue(imagesUrl, imagesUrl.startsWith(base + "/") && imagesUrl.endsWith("1001&nativeYn=Y"));

        EventUtil.runGroobeePopup(main, base + "/display/groobee.lotte", "1");
        com.fenretec.common.main.popup.GroobeePopupActivity groobee = Robolectric.buildActivity(
                com.fenretec.common.main.popup.GroobeePopupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = groobee.findViewById(R.id.groobee_webview);
        assertEquals(base + "/display/groobee.lotte", shadowOf(web).getLastLoadedUrl());
        // A link to another page on the same server is taken by the app, which starts SubActivity
        // and closes the popup.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/event/groobee.lotte"));
        assertEquals(SubActivity.class.getName(), shadowOf(groobee).getNextStartedActivity().getComponent().getClassName());
        assertTrue(groobee.isFinishing());
    }
}
