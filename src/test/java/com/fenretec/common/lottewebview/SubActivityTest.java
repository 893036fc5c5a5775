package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.lottear.GroundPlaneActivity;
import com.fenretec.common.subnative.SubNativeActivity;
import com.fenretec.common.util.EventUtil;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class SubActivityTest {

    public static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RunApp.idleUntil(() -> MainActivity.mPrioComplete, 10000));
        return main;
    }

    /** Opens url from the home screen as the app does and starts the web screen it asks for. */
    public static SubActivity openSub(MainActivity main, String url) {
        EventUtil.openUrl(main, url);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubActivity.class, next).setup().get();
    }

    public static boolean command(SubActivity sub, String url) {
        WebView web = sub.findViewById(R.id.webView);
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return taken;
    }

    public static String lastScript(SubActivity sub) {
        return shadowOf((WebView) sub.findViewById(R.id.webView)).getLastEvaluatedJavascript();
    }

    /** A web page with no native screen opens SubActivity: the page, its header mode, bottom menu and back. */
    @Test
    public void openUrlOpensWebScreen() throws Exception {
        MainActivity main = startMain();
        String url = ShopTestApp.server().baseUrl() + "/mypage/viewMyPage.lotte";
        SubActivity sub = openSub(main, "/mypage/viewMyPage.lotte");
        WebView web = sub.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.menuContainer).getVisibility());

        // the page names itself: close header with its title; no_header hides the header
        assertTrue(command(sub, "lotteunityapp://pageName?title=My%20page&headerType=close"));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.sub_header_close).getVisibility());
        assertEquals("My page", ((TextView) sub.findViewById(R.id.sub_title_close)).getText().toString());
        assertTrue(command(sub, "lotteunityapp://pageName?title=x&headerType=default"));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.sub_header_normal).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.sub_header_close).getVisibility());
        assertTrue(command(sub, "lotteunityapp://pageName?title=x&headerType=no_header"));
        assertEquals(View.GONE, sub.findViewById(R.id.layout_header).getVisibility());

        // a load error shows the error pane
        sub.onWebReceivedError(url);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.network_error_container).getVisibility());

        // back with no history closes the screen
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
    }

    /** BR_SUB broadcasts reload, log out or close; onNewIntent and the app scheme load their page. */
    @Test
    public void broadcastsAndNewIntents() throws Exception {
        MainActivity main = startMain();
        String base = ShopTestApp.server().baseUrl();
        ActivityController<SubActivity> ctl;
        EventUtil.openUrl(main, "/event/list.lotte");
        ctl = Robolectric.buildActivity(SubActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SubActivity sub = ctl.get();
        WebView web = sub.findViewById(R.id.webView);

        EventUtil.refreshSub(main);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        EventUtil.logoutSub(main);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.config.UrlUtils.UrlPath.WEB_GOLOGOUT.getUrl(), shadowOf(web).getLastLoadedUrl());

        ctl.newIntent(new Intent(main, SubActivity.class).putExtra("url", base + "/event/other.lotte"));
        assertEquals(base + "/event/other.lotte", shadowOf(web).getLastLoadedUrl());

        // an outside link in the app's scheme resolves to the web screen, which loads the address inside it
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("lotteunityapp://" + base.replace("http://", "http//") + "/event/deep.lotte"));
        ResolveInfo info = main.getPackageManager().resolveActivity(view, 0);
        assertEquals(SubActivity.class.getName(), info.activityInfo.name);
        ctl.newIntent(view);
        assertEquals(base + "/event/deep.lotte", shadowOf(web).getLastLoadedUrl());
        // opened by that link, back from another screen: the page that the user went on to stays
        ActivityController<SubActivity> deep = Robolectric.buildActivity(SubActivity.class, view).setup();
        WebView deepWeb = deep.get().findViewById(R.id.webView);
        deepWeb.loadUrl(base + "/event/next.lotte");
        deep.pause().resume();
        assertEquals(base + "/event/next.lotte", shadowOf(deepWeb).getLastLoadedUrl());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BR_SUB"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(sub.isFinishing());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BR_SUB").putExtra("BR_CLOSE_SUB", "BR_CLOSE_SUB"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(sub.isFinishing());
    }

    /** The page's lotteunityapp:// commands and app schemes reach the code they name. */
    @Test
    public void bridgeCommands() throws Exception {
        MainActivity main = startMain();
        SubActivity sub = openSub(main, "/event/list.lotte");
        ShadowActivity shadow = shadowOf(sub);

        // search and category pages go to the native screens
        assertTrue(command(sub, ShopTestApp.server().baseUrl() + "/search/searchMain.lotte?keyword=a"));
        assertEquals(SubNativeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        assertTrue(command(sub, "lotteunityapp://startAR?goodsNo=12"));
        Intent ar = shadow.getNextStartedActivity();
        assertEquals(GroundPlaneActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("12", ar.getStringExtra("goods_no"));

        assertTrue(command(sub, "lotteunityapp://authCallback/fnAuth"));
        assertTrue(lastScript(sub), lastScript(sub).contains("fnAuth("));
        // the telephone setting that the page then sends is kept, and given back to it as set
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(command(sub, "lotteunityapp://authSetting/param?{\"telephone\":\"Y\"}"));
        assertTrue(command(sub, "lotteunityapp://authCallback/fnAuth"));
        assertTrue(lastScript(sub), lastScript(sub).contains("\"telephone\":\"Y\""));

        assertTrue(command(sub, "mcappsetpushyn://n"));
        assertTrue(lastScript(sub).contains("fnRtnResultFromApp('P01', 'N')"));

        // a layer open on the page: back closes the layer through its callback, not the screen
        assertTrue(command(sub, "lotteunityapp://showLayer?show=Y&callback=closeLayer()"));
        sub.onBackPressed();
        assertFalse(sub.isFinishing());
        assertTrue(lastScript(sub).contains("closeLayer()"));

        // an app intent nothing answers stays with the page
        assertFalse(command(sub, "intent://x#Intent;scheme=nosuchapp;end"));
        assertNull(shadow.getNextStartedActivity());

        assertTrue(command(sub, "lotteunityapp://goToSearch"));
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("goToSearch", false));
    }

    /** A phone-authentication page starts the SMS Retriever; the code in the SMS it passes on fills the page. */
    @Test
    public void smsCodeReachesPage() throws Exception {
        MainActivity main = startMain();
        SubActivity sub = openSub(main, "/member/phoneAuth.lotte");
        WebView web = sub.findViewById(R.id.webView);
        // granted on the page's request; Play services, the broadcast's sender, holds SEND_PERMISSION
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                "android.permission.READ_PHONE_NUMBERS", SmsRetriever.SEND_PERMISSION);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "lotteunityapp://smsAuthCallback/{\"phonefn\":\"fnPhone\",\"smsauthfn\":\"fnSms\"}"));

        // the SMS arrives while the retriever waits (with no Play services here, its Task fails later)
        sub.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(sub.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> [Shop] Your code is 482913 FA+9qCX9VSu"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("fnSms('482913')", lastScript(sub));
    }
}
