/*
 * Tests the two ways into WebVoiceOrderActivity. In the first, a web screen gets a voice-order url
 * as a result under 304 and the voice activity is built from the intent it started.
 * Start-listening and close commands are then sent through the voice activity's web view client,
 * and its result is passed back to the web screen under 305. In the second, the home screen's
 * chatbot button is clicked with the login flag set, the chatbot activity takes the voice URL, and
 * its result is forwarded to MainActivity, which must start the voice screen.
 */
package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.voiceOrder.WebVoiceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class VoiceOrderTest {

    /**
     * The chatbot hands the web screen the voice-order page: the screen starts voice order (305),
     * which asks the server whether it is open (a page or the server's popup follows), tells the
     * page that it listens, and returns the page to open with its callback, which the web screen
     * loads and runs.
     */
    @Test
    public void voiceOrderFromWebScreen() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        SubActivity sub = SubActivityTest.openSub(main, "/event/list.lotte");
        String base = ShopTestApp.server().baseUrl();
        // The url extra is relative; the started intent must carry it joined to the server base.
        sub.onActivityResult(304, Activity.RESULT_OK, new Intent().putExtra("url", "/voice/voiceOrderIntro.lotte"));
        Intent start = shadowOf(sub).getNextStartedActivityForResult().intent;
        assertEquals(WebVoiceOrderActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(base + "/voice/voiceOrderIntro.lotte", start.getStringExtra("url"));

        // Granted before the voice screen is built, so its set-up already sees the microphone
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebVoiceOrderActivity voice = Robolectric.buildActivity(WebVoiceOrderActivity.class, start).setup().get();
        // The voice screen's web view is found as the first child of the first child of the
        // content view, so a change in the layout's nesting breaks this line.
        WebView web = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) voice.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Either a page load or a dialog ends the wait, since the open check leads to one or the
        // other.
        assertTrue(RunApp.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null || ShadowDialog.getLatestDialog() != null, 10000));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lotteunityapp://voiceOrder/startSTT"));
        // A condition that never holds keeps the looper running for the whole 300 limit, giving
        // the listening callbacks time to reach the page; the return value is ignored.
        RunApp.idleUntil(() -> false, 300);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // the stand-in speech SDK has no recogniser: the page hears that listening ended with no text
        assertTrue(script, script.contains("fnVoiceOrderFromApp({\"type\":292,\"statusSTT\":\"final\""));

        // The close command's url is percent-encoded: %2Forder%2Fcart.lotte decodes to
        // /order/cart.lotte, and fnVoiceDone() is the callback passed along.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "lotteunityapp://voiceOrder/close?url=%2Forder%2Fcart.lotte&callback=fnVoiceDone()");
        assertTrue(voice.isFinishing());
        Intent result = shadowOf(voice).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());

        // The voice result goes back under 305. The web screen must load /order/cart.lotte against
        // the base and then run the callback, which must appear in the last script.
        sub.onActivityResult(305, Activity.RESULT_OK, result);
        assertEquals(base + "/order/cart.lotte", shadowOf((WebView) sub.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(shadowOf((WebView) sub.findViewById(R.id.webView)).getLastEvaluatedJavascript().contains("fnVoiceDone()"));
    }

    /** From the home, the chat bot's voice-order link opens the voice order screen. */
    @Test
    public void voiceOrderFromHomeChatBot() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        ((ShopTestApp) RuntimeEnvironment.getApplication()).gLogin = true;
        main.findViewById(R.id.chatBotBtn).performClick();
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        WebChatBotActivity bot = Robolectric.buildActivity(WebChatBotActivity.class, chat).setup().get();
        // Lets the chatbot's set-up work finish before its web view is used.
        app.host.RunApp.settle();
        WebView web = bot.findViewById(R.id.chatbot_webview);
        String voice = ShopTestApp.server().baseUrl() + "/voice/voiceOrderIntro.lotte";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, voice));
        // Delivers the chatbot's result to the home screen as the answer to the intent it started;
        // the home screen must then start voice order with the full URL.
        shadowOf(main).receiveResult(chat, shadowOf(bot).getResultCode(), shadowOf(bot).getResultIntent());
        Intent start = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebVoiceOrderActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(voice, start.getStringExtra("url"));
    }
}
