/*
 * Drives the search result page's satisfaction survey end to end under Robolectric. The survey()
 * helper starts the main activity, opens a search URL through EventUtil, builds the started
 * SubNativeActivity, taps the row's negative answer and builds the survey activity from the intent
 * that tap starts. Each test then hands one app-scheme or browser link to the survey WebView's
 * client. It checks that the popup finishes, what activity it starts, and how the satisfaction row
 * on the still-open result page looks afterwards.
 */
package com.fenretec.common.subnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.search.SearchActivityTest;
import com.fenretec.common.util.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.UrlUtils;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, qualifiers = "w360dp-h1600dp-xhdpi")
public class SearchResultSatisfiedWebviewActivityTest {

    /** The survey as the result page's satisfaction row opens it, with the row on screen. */
    private static SearchResultSatisfiedWebviewActivity[] survey(SubNativeActivity[] page) throws Exception {
        // The result page goes back through the caller's one-slot page array, so the tests can
        // still inspect it after the popup closes. The popup itself comes back wrapped in a
        // one-element array.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 8000 ms for the web server URL to become non-empty, and fails the test if it
        // never does.
        assertTrue(RunApp.idleUntil(() -> !UrlUtils.getWebServerUrl().isEmpty(), 8000));
        EventUtil.openUrl(main, "/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F");
        // Robolectric only records the activity that openUrl starts, so the intent is read from
        // main's shadow and built into a live activity here.
        page[0] = Robolectric.buildActivity(SubNativeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View contents = page[0].findViewById(IdRes.sub_native_contents);
        // Waits for the row's 아쉬워요 text so that the btn_negative click below lands on a bound row.
        assertTrue(RunApp.idleUntil(() -> SearchActivityTest.texts(contents).contains("아쉬워요"), 8000));
        contents.findViewById(IdRes.btn_negative).performClick();
        Intent intent = shadowOf(page[0]).getNextStartedActivity();
        // Checks that the tap targets the survey activity before building that activity from the
        // same intent.
        assertEquals(SearchResultSatisfiedWebviewActivity.class.getName(), intent.getComponent().getClassName());
        return new SearchResultSatisfiedWebviewActivity[]{Robolectric.buildActivity(SearchResultSatisfiedWebviewActivity.class, intent).setup().get()};
    }

    @Test
    public void surveySuccessMarksTheRowAnsweredAndCloses() throws Exception {
        SubNativeActivity[] page = new SubNativeActivity[1];
        SearchResultSatisfiedWebviewActivity popup = survey(page)[0];
        WebView web = popup.findViewById(IdRes.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The survey page is loaded with the result URL in its url parameter. satisfied_code%3DN
        // is satisfied_code=N, encoded inside that parameter after the negative answer.
        assertTrue(loaded, loaded.startsWith(ShopTestApp.server().baseUrl() + "/search/searchSatisfiedPopup.lotte?url="));
        assertTrue(loaded, loaded.contains("satisfied_code%3DN"));

        // A true return means the client consumed the app-scheme link instead of letting the
        // WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lotteunityapp://surveySuccess"));
        assertTrue(popup.isFinishing());
        // Idles the main looper so the result page handles the success before its
        // satisfied_result_container is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page[0].findViewById(IdRes.satisfied_result_container).getVisibility());
    }

    @Test
    public void closePopupOnlyCloses() throws Exception {
        SubNativeActivity[] page = new SubNativeActivity[1];
        SearchResultSatisfiedWebviewActivity popup = survey(page)[0];
        WebView web = popup.findViewById(IdRes.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lotteunityapp://closePopup"));
        assertTrue(popup.isFinishing());
        // closePopup finishes the popup but leaves the unanswered satisfied_container visible on
        // the result page.
        assertEquals(View.VISIBLE, page[0].findViewById(IdRes.satisfied_container).getVisibility());
    }

    @Test
    public void browserLinkOpensOutsideTheApp() throws Exception {
        SubNativeActivity[] page = new SubNativeActivity[1];
        SearchResultSatisfiedWebviewActivity popup = survey(page)[0];
        WebView web = popup.findViewById(IdRes.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "browser://www.example.com/help"));
        Intent view = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/help", view.getDataString());
        assertTrue(popup.isFinishing());
    }
}
