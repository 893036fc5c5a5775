package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.host.ShopTestApp;
import app.shop.core.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class MainExtrasTest {

    /** The tutorial plays its frames over the home screen, fades and goes away when the last frame is shown. */
    @Test
    public void tutorialAnimation() throws Exception {
        // this version's tutorial counts as seen, so the media panel does not start it at a moment of its own
        AppPrefs.getInstance(CommonApplication.getGlobalApplicationContext()).setStringRegistry("checkTuVersion", CommonApplication.getAppVersion());
        MainActivity main = SubActivityTest.startMain();
        View tutorial = main.findViewById(R.id.tutorial_image);
        main.startTutorialAnimation();
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // one step (background threads' SystemClock.sleep moves the looper's clock, so no fixed time)
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, tutorial.getVisibility());
    }

    /** The page a web screen showed last is kept; the home screen's floating back button opens it again. */
    @Test
    public void floatingBackReopensLastWebPage() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        SubActivity sub = SubActivityTest.openSub(main, "/event/summer.lotte?evt_no=7");
        WebView web = sub.findViewById(R.id.webView);
        String url = ShopTestApp.server().baseUrl() + "/event/summer.lotte?evt_no=7";
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        sub.finish();

        main.findViewById(R.id.floatBackImgBtn).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(url, again.getStringExtra("url"));
    }

    /** The start-up data asks for the marketing-consent page: it opens in the home screen's web popup and closes at the page's request. */
    @Test
    public void webPopupAtStart() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        View container = main.findViewById(R.id.web_popup_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        WebView web = container.findViewById(R.id.webView);
        assertEquals(ShopTestApp.server().baseUrl() + "/app/mrkInfoRcvAgree.lotte", shadowOf(web).getLastLoadedUrl());
        // the shop's own pages open in the popup; another site opens in the browser
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ShopTestApp.server().baseUrl() + "/app/terms.lotte"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens that the start opened
        }
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://partner.example.org/event"));
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://partner.example.org/event", out.getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lotteunityapp://pageClose"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }
}
