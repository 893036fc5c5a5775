package com.fenretec.common.lottewebview.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.UrlUtils.UrlPath;
import app.host.ShopTestApp;
import app.shop.core.R;
import app.wise.WiseLogger;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.SubActivity;
import com.fenretec.common.lottewebview.SubActivityTest;
import com.fenretec.common.main.popup.BaroOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class WebManagerTest {

    /**
     * Web logs wait in WebManager's queue until its hidden main page has finished, then reach the
     * page's fn_weblogRequest; later ones go at once. Its own lotteunityapp:// hosts reach their code.
     */
    @Test
    public void webLogsAndHiddenPageCommands() throws Exception {
        WebManager.sharedManager().onDestroy(); // as in a new process: no hidden page from an earlier test
        MainActivity main = SubActivityTest.startMain();
        SubActivity sub = SubActivityTest.openSub(main, "/event/list.lotte");
        // The private field is read by reflection because the test needs the very WebView whose
        // shadow records loaded URLs and evaluated scripts, and whose client takes the commands.
        WebView hidden = ReflectionHelpers.getField(WebManager.sharedManager(), "mWebView");
        WebViewClient client = shadowOf(hidden).getWebViewClient();

        // the bottom menu's my page carries its click log in the URL
        sub.findViewById(R.id.btn_mypage).performClick();
        assertEquals(UrlPath.WEB_MYPAGE_MAIN.getUrl(), shadowOf((WebView) sub.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(UrlPath.WEB_MYPAGE_MAIN.getUrl().endsWith("/mypage/searchMyLotteMain.lotte?clog=" + WiseLogger.actionbar_my.getCode()));

        sub.findViewById(R.id.header_logo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
        // The logo click's log is still queued here because the hidden page has not finished, so
        // no script has been evaluated yet.
        assertNull(shadowOf(hidden).getLastEvaluatedJavascript());
        // the server's root, which the hidden page loads, sends it on to the main page; that one finishes loading
        java.net.HttpURLConnection root = (java.net.HttpURLConnection) new java.net.URL(shadowOf(hidden).getLastLoadedUrl()).openConnection();
        // Redirects are turned off so the 302 status and its Location header can be read instead
        // of being followed.
        root.setInstanceFollowRedirects(false);
        assertEquals(302, root.getResponseCode());
        String mainPage = root.getHeaderField("Location");
        assertEquals(UrlPath.WEB_MAIN.getUrl(), mainPage);
        hidden.loadUrl(mainPage);
        // The shadow WebView loads nothing itself, so onPageFinished is called by hand; this is
        // what releases the queued logs.
        client.onPageFinished(hidden, mainPage);
        // The queued log comes out as a call with "1" first, the sub_home code second and an empty
        // third argument, each quoted.
        assertEquals("javascript:fn_weblogRequest(\"1\",\"" + WiseLogger.sub_home.getCode() + "\",\"\");",
                shadowOf(hidden).getLastEvaluatedJavascript());
        WiseLogger.send("1T_9_9_9");
        // Once the page has finished, a new log is evaluated at once, so the last script now
        // carries the new code.
        assertTrue(shadowOf(hidden).getLastEvaluatedJavascript().contains("\"1T_9_9_9\""));

        assertTrue(client.shouldOverrideUrlLoading(hidden, "lotteunityapp://setSsoTkn?ssoTkn=tok123"));
        assertEquals("tok123", CommonApplication.getSSOToken());

        // The url parameter arrives percent-encoded: %2F, %3F and %3D become /, ? and = in the
        // extra passed to BaroOrderActivity.
        assertTrue(client.shouldOverrideUrlLoading(hidden, "lotteunityapp://baroOrder?url=%2Forder%2Fbaro.lotte%3Fgoods_no%3D1001"));
        Intent baro = shadowOf(main).getNextStartedActivity();
        assertEquals(BaroOrderActivity.class.getName(), baro.getComponent().getClassName());
        assertEquals("/order/baro.lotte?goods_no=1001", baro.getStringExtra("url"));

        // The query after shortcutUri is a raw JSON object; type URL with a relative param opens a
        // SubActivity whose url is the server base followed by that param.
        assertTrue(client.shouldOverrideUrlLoading(hidden,
                "lotteunityapp://shortcutUri?{\"type\":\"URL\",\"param\":\"/event/sale.lotte\",\"callback\":\"\"}"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ShopTestApp.server().baseUrl() + "/event/sale.lotte", page.getStringExtra("url"));
    }
}
