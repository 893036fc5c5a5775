package com.fenretec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import app.host.ShopTestApp;
import app.naver.login.oauth.NaverLoginClient;
import app.naver.login.oauth.NaverLoginHandler;
import app.shop.core.R;

import com.fenretec.common.lottewebview.SubActivity;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.auth.authorization.authcode.AuthCodeManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, shadows = {SnsLoginTest.SignedInKakao.class, SnsLoginTest.SignedInNaver.class, SnsLoginTest.KakaoTalkInstalled.class})
public class SnsLoginTest {
    // Query part of each snslogin command. The expected URLs below show its fields re-ordered and
    // URL-encoded, for example ret becomes %2Fmypage%2Fmain.lotte.
    private static final String JSON = "{\"aloginSave\":\"Y\",\"fromSettingPage\":\"N\",\"ret\":\"/mypage/main.lotte\"}";

    /** The test's own sign-in: while a token is given, the Kakao session opens and Naver login succeeds with it. */
    static String token;

    @Implements(Session.class)
    public static class SignedInKakao {
        @RealObject Session session;

        @Implementation
        protected void open(AuthType authType, Activity activity) {
            // No token: call Session's own open, which here tells every registered callback that
            // the session failed with NOT_AVAILABLE.
            if (token == null) {
                Shadow.directlyOn(session, Session.class, "open",
                        ReflectionHelpers.ClassParameter.from(AuthType.class, authType),
                        ReflectionHelpers.ClassParameter.from(Activity.class, activity));
                return;
            }
            // Reads Session's private field "callbacks" by reflection, so renaming that field
            // breaks this shadow. The copy lets a callback remove itself during notification
            // without disturbing the loop.
            List<ISessionCallback> callbacks = new ArrayList<>(ReflectionHelpers.<List<ISessionCallback>>getField(session, "callbacks"));
            for (ISessionCallback callback : callbacks) {
                callback.onSessionOpened();
            }
        }

        @Implementation
        protected AccessToken getTokenInfo() {
            return new AccessToken(token);
        }
    }

    @Implements(NaverLoginClient.class)
    public static class SignedInNaver {
        @RealObject NaverLoginClient client;

        @Implementation
        protected void startOauthLoginActivity(Activity activity, NaverLoginHandler handler) {
            // No token: the client's own method records NOT_AVAILABLE and calls
            // handler.run(false).
            if (token == null) {
                Shadow.directlyOn(client, NaverLoginClient.class, "startOauthLoginActivity",
                        ReflectionHelpers.ClassParameter.from(Activity.class, activity),
                        ReflectionHelpers.ClassParameter.from(NaverLoginHandler.class, handler));
                return;
            }
            // Runs synchronously, so the success path, including getAccessToken below, finishes
            // inside the command call.
            handler.run(true);
        }

        @Implementation
        protected String getAccessToken(android.content.Context context) {
            return token;
        }
    }

    /** While a token is given, the KakaoTalk app can sign the user in too. */
    @Implements(AuthCodeManager.class)
    public static class KakaoTalkInstalled {
        @Implementation
        protected boolean isTalkLoginAvailable() {
            return token != null;
        }
    }

    @After
    public void noToken() {
        token = null;
    }

    private static SubActivity webPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SubActivity.class).putExtra("url", ShopTestApp.server().baseUrl() + "/member/login/forward.LCLoginMem.lotte");
        // setup() creates, starts and resumes the activity, so the web view and its WebViewClient
        // exist before command() is used.
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    private static WebView command(SubActivity page, String url) {
        WebView web = page.findViewById(R.id.webView);
        // A true result means the client handled the custom scheme itself rather than letting the
        // web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return web;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message of the most recent dialog. If no dialog was shown, getLatestDialog
        // gives null and this throws.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Without the Kakao and Naver apps the login is not available: the page is told so by the error dialog. */
    @Test
    public void loginNotAvailableShowsTheServiceMessage() {
        SubActivity page = webPage();
        command(page, "lotteunityapp://snslogin/kakao?" + JSON);
        assertEquals("카카오 서비스를 이용할 수 없습니다.", dialogText());
        // The Naver dialog becomes the latest one, so dialogText now reads it and not the Kakao
        // message.
        command(page, "lotteunityapp://snslogin/naver?" + JSON);
        assertEquals("네이버 서비스를 이용할 수 없습니다.", dialogText());
    }

    /** With a token, the web view loads the link-login page with it and the page's parameters (Kakao: chosen from the sign-in list). */
    @Test
    public void tokenLoadsTheLinkLoginPage() {
        SubActivity page = webPage();
        // Expected URLs are built from the configured HTTPS web server, not from the test server
        // the page was opened from.
        String base = app.config.UrlUtils.getWebServerUrl(app.config.UrlUtils.UrlProtocol.HTTPS) + "/member/snsLinkGoLoginByAppProc.lotte?authToken=";
        token = "kakao+token/1";
        WebView web = command(page, "lotteunityapp://snslogin/kakao?" + JSON);
        android.widget.ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.login_list_view);
        assertEquals(2, types.getAdapter().getCount()); // KakaoTalk, Kakao account
        // Position 0 picks the first entry of the sign-in list, whose two items the shadowed
        // isTalkLoginAvailable makes possible.
        types.performItemClick(null, 0, 0);
        // The token is URL-encoded: '+' becomes %2B and '/' becomes %2F.
        assertEquals(base + "kakao%2Btoken%2F1&snsLinkSct=KAKAO&fromSettingPage=N&aloginSave=Y&ret=%2Fmypage%2Fmain.lotte",
                shadowOf(web).getLastLoadedUrl());
        token = "naver-token-2";
        command(page, "lotteunityapp://snslogin/naver?" + JSON);
        assertEquals(base + "naver-token-2&snsLinkSct=NAVER&fromSettingPage=N&aloginSave=Y&ret=%2Fmypage%2Fmain.lotte",
                shadowOf(web).getLastLoadedUrl());
    }
}
