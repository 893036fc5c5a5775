/*
 * Tests three standalone web screens, each built by Robolectric from an intent made in the test
 * after startMain has brought the app up. The logout screen is checked on two entries. With
 * intentFrom common_footer it loads the footer logout URL, and a pageClose command ends it with
 * RESULT_OK. With no extra it loads the drawer logout URL, and back ends it with 49999. The
 * waiting-room test checks the flag on MainActivity.appContext and the close on the main-page URL.
 * The error-screen test drives retry and the WEBPM mode.
 */
package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.config.UrlUtils.UrlPath;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class WebScreensTest {

    /** Logout (50001): the footer's logout page; the page closing returns OK, going back past it 49999. */
    @Test
    public void logoutScreen() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        // The intentFrom extra selects the footer logout page; the second screen, built without
        // it, must load the drawer logout page instead.
        Intent intent = new Intent(main, LogoutActivity.class).putExtra("intentFrom", "common_footer");
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, intent).setup().get();
        WebView web = logout.findViewById(R.id.webview);
        assertEquals(UrlPath.WEB_GOLOGOUT_FOOTER.getUrl(), shadowOf(web).getLastLoadedUrl());
        // pageClose is taken by the app, ends the screen and sets RESULT_OK.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lotteunityapp://pageClose"));
        assertTrue(logout.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());

        LogoutActivity back = Robolectric.buildActivity(LogoutActivity.class,
                new Intent(main, LogoutActivity.class)).setup().get();
        assertEquals(UrlPath.DRAWER_GOLOGOUT.getUrl(), shadowOf((WebView) back.findViewById(R.id.webview)).getLastLoadedUrl());
        // Back from the drawer logout page ends the screen with result code 49999 rather than OK.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(49999, shadowOf(back).getResultCode());
    }

    /** The waiting room loads its page, marks the wait done and closes when the page moves on to the main page. */
    @Test
    public void netFunnelWaitingRoom() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        String url = ShopTestApp.server().baseUrl() + "/netfunnel/waiting.lotte";
        NetFunnelWebViewActivity funnel = Robolectric.buildActivity(NetFunnelWebViewActivity.class,
                new Intent(main, NetFunnelWebViewActivity.class).putExtra("netFunnelUrl", url)).setup().get();
        WebView web = funnel.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The flag on MainActivity.appContext is already set right after set-up, before the page
        // moves on to the main page.
        assertTrue(MainActivity.appContext.isNetFunnelComplete);
        // A navigation to the WEB_MAIN URL is taken by the app and ends the waiting room.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlPath.WEB_MAIN.getUrl()));
        assertTrue(funnel.isFinishing());
    }

    /** The network error screen: retry asks the server again and hands the answer back; the web mode shows the web server. */
    @Test
    public void networkErrorScreen() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        NetworkErrorActivity error = Robolectric.buildActivity(NetworkErrorActivity.class,
                new Intent(main, NetworkErrorActivity.class)).setup().get();
        assertEquals(View.VISIBLE, error.findViewById(R.id.netwrok_error).getVisibility());
        // Retry asks the server asynchronously, so the test waits for the screen to finish itself.
        error.findViewById(R.id.btn_retry).performClick();
        assertTrue(RunApp.idleUntil(error::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(error).getResultCode());
        // The result intent must carry the server's answer as a Serializable under "response".
        assertNotNull(shadowOf(error).getResultIntent().getSerializableExtra("response"));

        NetworkErrorActivity web = Robolectric.buildActivity(NetworkErrorActivity.class,
                new Intent(main, NetworkErrorActivity.class).putExtra("errorType", "WEBPM")).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.netwrok_error).getVisibility());
        assertEquals(ShopTestApp.server().baseUrl(), shadowOf((WebView) web.findViewById(R.id.network_webView)).getLastLoadedUrl());
    }
}
