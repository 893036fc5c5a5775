/*
 * Robolectric tests of the app's start and its home screen against ShopTestApp's server. Each test
 * launches MainActivity through the package's launch intent and waits with RunApp.idleUntil for
 * the home tab or a started activity. It then checks views, stored prefs, queued intents and the
 * server's hit counts. Activities built through start are kept so tearDown can pause, stop and
 * destroy them, and the server's switches (down paths, maintenance, waiting room, published
 * version) are reset after every test. Screens that the app starts for a result, such as
 * NetworkErrorActivity and NetFunnelWebViewActivity, are built by hand from the queued intent, and
 * their result is fed back with receiveResult.
 */
package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.intro.IntroDownloadService;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.main.MainFragment;
import com.fenretec.common.main.WebMenuFragment;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.wish_alarm.DirectCartBean;
import com.fenretec.common.util.EventUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.UrlUtils;
import app.host.HomeScreen;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.IdRes;
import de.greenrobot.event.EventBus;
import shop.server.ShopServer;

/** The app's start and its home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class HomeScreenTest {
    /**
     * These are the server paths of the three start-up requests; tearDown brings each one back up,
     * and the hit-count checks use MAIN_CONTS and GNB.
     */
    private static final String MAIN_CONTS = "/main/ston_getMainContsInfo.lotte";
    private static final String GNB = "/main/ston_getGnbMultiMenuInfo.lotte";
    private static final String MAIN_LIST = "/main/ston_getMainList.lotte";

    /**
     * A single server instance comes from ShopTestApp, so a switch set by a test stays set until
     * tearDown resets it.
     */
    private final ShopServer server = ShopTestApp.server();
    /**
     * Holds the controllers of each activity built through start, in start order; index 0 is the
     * first launch, which the new-intent test uses to deliver intents.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Each built activity is taken through pause, stop and destroy so that none outlives its
        // test.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        for (String path : new String[]{MAIN_CONTS, GNB, MAIN_LIST}) {
            server.setDown(path, false);
        }
        server.setMaintenance(false);
        server.setNetFunnel(false);
        // Version 1.0.0 with the third flag false restores the store version that
        // newerVersionAsksToUpdate raises to 9.0.0.
        server.publishVersion("google", "1.0.0", false);
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Using the package manager's launch intent checks the manifest's launcher entry, which
        // must name MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return start(MainActivity.class, launch);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; the controller is kept for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each wait in these tests fails the test after 20 s instead of hanging.
        assertTrue(RunApp.idleUntil(condition, 20000));
    }

    /**
     * Reads the tab labels in view order; each child of the tab container is cast to TextView, so
     * a child of any other type throws.
     */
    private static List<String> gnbTabs(MainActivity activity) {
        LinearLayout tabs = activity.findViewById(IdRes.gnb_tab_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Collects each item's meta.sid in the order that HomeScreen.list holds the page's items.
     */
    private static List<String> sids(Fragment page) {
        List<String> sids = new ArrayList<>();
        for (ItemBaseBean item : HomeScreen.list(page).getItems()) {
            sids.add(item.meta.sid);
        }
        return sids;
    }

    /** A finger dragging the list up from y0 to y1 (slowly, so it stops where it is let go). */
    private static void drag(View list, int y0, int y1) {
        // All events share one down time: the moves follow every 100 ms, and ACTION_UP comes 200
        // ms after the last move, which keeps the release velocity low.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 20; i++) {
            // Example for 700 to 100: move i is at 700 + (-600 * i) / 20 = 700 - 30i, so the 20th
            // move lands on 100 exactly.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 100, y1, 0));
        // A second of main-looper time lets the list finish any scroll and lets the screen react
        // to the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static WebView webViewOf(Fragment page) {
        // The page must already have its view; a fragment without one makes getView null and
        // throws here.
        return page.getView().findViewById(IdRes.webView);
    }

    /** Main contents, GNB and home list: the server URLs, footer and web server are set, the home tab shows its units. */
    @Test
    public void launchLoadsTheMenuChainAndShowsTheHomeTab() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(activity));

        CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
        // Once the chain is done, the server URL bean and UrlUtils both carry the test server's
        // base URL.
        assertEquals(server.baseUrl(), app.gServerUrlBean.webUrl);
        assertNotNull(app.gFooterBean);
        assertEquals(server.baseUrl(), UrlUtils.getWebServerUrl());
        // The main contents URL is built from the control server stored in AppPrefs, so it must
        // begin with the base URL followed by the MAIN_CONTS path.
        assertTrue(UrlUtils.UrlPath.NET_MAIN_CONTS_INFO.getUrl(AppPrefs.getInstance(app).get_control_Server())
                .startsWith(server.baseUrl() + MAIN_CONTS));
        assertEquals(View.GONE, activity.findViewById(IdRes.intro_container).getVisibility());
        assertEquals(List.of("홈", "TV쇼핑", "베스트", "편성표", "기획전"), gnbTabs(activity));
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        // The home list's first unit must have sid f_etc_srch, and a c_prd_2row unit must appear
        // somewhere in the list.
        assertEquals("f_etc_srch", sids(activity.getCurrentFragment()).get(0));
        assertTrue(sids(activity.getCurrentFragment()).contains("c_prd_2row"));

        // The intro list answered at start is downloaded by IntroDownloadService; the next start shows it.
        Intent download = shadowOf(app).getNextStartedService();
        // The first queued service intent must already be the intro download, since no other
        // service intent is skipped here.
        assertEquals(IntroDownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(IntroDownloadService.class, download).create().startCommand(0, 1);
        File image = new File(app.getCacheDir(), ".LotteHomeShopping/intro/intro_summer.png");
        // Only a non-empty file is awaited; whether the service stopped itself is not checked
        // here.
        waitFor(() -> image.length() > 0);
        // The second launch is also added to started, so tearDown destroys both activities.
        MainActivity next = launch();
        assertNotNull(((ImageView) next.findViewById(IdRes.intro_image)).getDrawable());
    }

    /** A newer version in the store: the start asks to update (not forced: the user may cancel). */
    @Test
    public void newerVersionAsksToUpdate() throws Exception {
        server.publishVersion("google", "9.0.0", false);
        MainActivity activity = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("새 버전이 있습니다. 업데이트하시겠습니까?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The version the start read from the store is written to AppPrefs.
        assertEquals("9.0.0", AppPrefs.getInstance(activity).getVersion());
        // Choosing the negative button must leave the activity open, because the update is not
        // forced.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    /** Scrolling the list down shows the top button; it scrolls the list back to the top. */
    @Test
    public void topButtonScrollsTheListBack() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(activity));
        // the media panel opens over the home at start; the user closes it to reach the list
        EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_MC_CLOSE));
        // The condition never holds, so this only lets time pass up to the 100 ms limit; its
        // result is ignored.
        RunApp.idleUntil(() -> false, 100);
        RecyclerView list = activity.getCurrentFragment().getView().findViewById(IdRes.recyclerview);
        View top = activity.findViewById(IdRes.btn_topback_group);
        assertEquals(View.GONE, top.getVisibility());

        // Dragging from 700 to 100 moves the list content up, which must show the top button
        // group.
        drag(list, 700, 100);
        assertEquals(View.VISIBLE, top.getVisibility());
        activity.findViewById(IdRes.btn_top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // canScrollVertically(-1) being false means the list is back at its top, and the group
        // must be hidden again.
        assertFalse(list.canScrollVertically(-1));
        assertEquals(View.GONE, top.getVisibility());
    }

    /** A native tab loads its own list; web tabs (isWebView / TV schedule) load their page into the WebView. */
    @Test
    public void switchingTabsLoadsThatTabsListOrPage() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(activity));
        LinearLayout tabs = activity.findViewById(IdRes.gnb_tab_container);

        // Child 1 is a native tab; the wait needs both the position change and that tab's list to
        // be loaded.
        tabs.getChildAt(1).performClick();
        waitFor(() -> activity.getCurrentPosition() == 1 && HomeScreen.loaded(activity.getCurrentFragment()));
        assertTrue(sids(activity.getCurrentFragment()).contains("f_prd_bdct"));

        // Children 3 and 4 are web tabs: each puts a WebMenuFragment in place and loads its page,
        // which is checked through the shadow's last loaded URL.
        tabs.getChildAt(3).performClick();
        RunApp.idleUntil(() -> false, 200);
        Fragment schedule = activity.getCurrentFragment();
        assertTrue(schedule instanceof WebMenuFragment);
        assertEquals(server.baseUrl() + "/tvshop/tvschedule.lotte", shadowOf(webViewOf(schedule)).getLastLoadedUrl());

        tabs.getChildAt(4).performClick();
        RunApp.idleUntil(() -> false, 200);
        assertTrue(activity.getCurrentFragment() instanceof WebMenuFragment);
        assertEquals(server.baseUrl() + "/event/viewEventMain.lotte",
                shadowOf(webViewOf(activity.getCurrentFragment())).getLastLoadedUrl());
    }

    /** TYPE_MOVE_TAB to a menu's link, a page link, TYPE_SHOW_TOAST from a web page, goHome and a push link. */
    @Test
    public void eventsAndNewIntentsMoveToTheAskedTabOrPage() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(activity));
        CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
        ShadowActivity shadow = shadowOf(activity);

        // A relative link to the main list with dispNo=5200 matches the menu at position 2, so the
        // app switches to that tab instead of opening a page.
        app.openUrlbyApplication("/main/ston_getMainList.lotte?dispNo=5200");
        waitFor(() -> activity.getCurrentPosition() == 2 && HomeScreen.loaded(activity.getCurrentFragment()));

        // A full goods detail URL matches no menu, so it starts another activity.
        app.openUrlbyApplication(server.baseUrl() + "/goods/viewGoodsDetail.lotte?goods_no=1001");
        RunApp.idleUntil(() -> false, 100);
        assertNotNull(shadow.getNextStartedActivity());

        // What WebManager posts for a page's lotteunityapp://showToast.
        DataEvent toast = new DataEvent(DataEvent.Type.TYPE_SHOW_TOAST);
        // The toast text travels in a DirectCartBean attached to the event.
        DirectCartBean message = new DirectCartBean();
        message.toastMsg = "장바구니에 담았습니다";
        toast.setObject(message);
        EventBus.getDefault().post(toast);
        RunApp.idleUntil(() -> false, 100);
        // the home's own toast (the media panel's pages hold one each under the same id)
        ViewGroup root = (ViewGroup) activity.findViewById(IdRes.menuContainer).getParent();
        // Only the direct children of menuContainer's parent are searched for the toast id,
        // because findViewById could return a panel page's view that has the same id.
        View homeToast = IntStream.range(0, root.getChildCount()).mapToObj(root::getChildAt).filter(v -> v.getId() == IdRes.toast).findFirst().get();
        assertEquals(View.VISIBLE, homeToast.getVisibility());

        // goHome only starts an intent; delivering that intent through the first launch's
        // controller hands it to onNewIntent, which must select the first menu.
        EventUtil.goHome(activity);
        Intent home = shadow.getNextStartedActivity();
        started.get(0).newIntent(home);
        assertEquals(activity.getFirstMenuIdx(), activity.getCurrentPosition());

        Intent push = new Intent(activity, MainActivity.class).putExtra("link", server.baseUrl() + "/event/viewEventMain.lotte")
                .putExtra("link_id", "push-1");
        // A push intent carries link and link_id, and its first delivery must start a page.
        started.get(0).newIntent(push);
        assertNotNull(shadow.getNextStartedActivity());
        // The copy keeps link_id push-1, so this second delivery must start nothing.
        started.get(0).newIntent(new Intent(push).putExtra("link", server.baseUrl() + "/event/viewEventMain.lotte"));
        assertNull("the same push opens once", shadow.getNextStartedActivity());
    }

    /** The home list fails: the first tab opens NetworkErrorActivity; its retry brings the home tab back. */
    @Test
    public void failingHomeTabOpensNetworkErrorAndRetryComesBack() throws Exception {
        // With the home list path down, the first tab's request fails.
        server.setDown(MAIN_LIST, true);
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the queue as it is, so polling continues until the queued intent is for
        // NetworkErrorActivity; get then consumes that intent.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            return next != null && NetworkErrorActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult error = shadow.getNextStartedActivityForResult();
        // The request code is what routes the retry's result back in MainActivity.
        assertEquals(StoreConfig.NETWORK_RETRY, error.requestCode);

        // The path comes back up before the retry click so that the retry can succeed.
        server.setDown(MAIN_LIST, false);
        NetworkErrorActivity errorScreen = start(NetworkErrorActivity.class, error.intent);
        errorScreen.findViewById(IdRes.btn_retry).performClick();
        waitFor(errorScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(errorScreen).getResultCode());

        // The error screen was built apart from MainActivity, so its result code and intent are
        // handed back by hand, after which the home tab must load.
        shadow.receiveResult(error.intent, Activity.RESULT_OK, shadowOf(errorScreen).getResultIntent());
        waitFor(() -> HomeScreen.homeTabLoaded(activity));
    }

    /** Within the TTL a restart takes main contents and GNB from the cache; once expired, a failing GNB falls back to the cache. */
    @Test
    public void menuCacheServesWithinItsTtlAndWhenTheGnbFails() throws Exception {
        MainActivity first = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(first));
        // The hit counts after the first start are the baseline for the checks below.
        int conts = server.hits(MAIN_CONTS), gnb = server.hits(GNB);

        MainActivity second = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(second));
        // Unchanged counts mean the second start took both answers from the cache.
        assertEquals(conts, server.hits(MAIN_CONTS));
        assertEquals(gnb, server.hits(GNB));

        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Zeroed timestamps make the stored copies older than any TTL, so the third start must ask
        // the server again.
        prefs.putLong("main_conts_date", 0);
        prefs.putLong("gnb_menu_date", 0);
        server.setDown(GNB, true);
        MainActivity third = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(third));
        // Each path is hit once more; the GNB request fails, yet the five tabs still come from the
        // cached menu.
        assertEquals(conts + 1, server.hits(MAIN_CONTS));
        assertEquals(gnb + 1, server.hits(GNB));
        assertEquals(5, gnbTabs(third).size());
    }

    /** openNetFunnelYN "Y": the waiting room opens before the GNB; when it closes, the menu loads. */
    @Test
    public void netFunnelWaitsBeforeTheMenu() throws Exception {
        server.setNetFunnel(true);
        int gnb = server.hits(GNB);
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult funnel = shadow.getNextStartedActivityForResult();
        assertEquals(NetFunnelWebViewActivity.class.getName(), funnel.intent.getComponent().getClassName());
        // The GNB has not been requested while the waiting room is open.
        assertEquals(gnb, server.hits(GNB));

        NetFunnelWebViewActivity room = start(NetFunnelWebViewActivity.class, funnel.intent);
        WebView page = room.findViewById(IdRes.webView);
        assertEquals(server.baseUrl() + "/netfunnel/waiting.lotte", shadowOf(page).getLastLoadedUrl());
        // The page's closePopup command, sent through the activity's own WebViewClient, must
        // finish the room.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lotteunityapp://closePopup");
        assertTrue(room.isFinishing());

        // The room's result code goes back with no data, and only after that does the GNB request
        // go out.
        shadow.receiveResult(funnel.intent, shadowOf(room).getResultCode(), null);
        waitFor(() -> HomeScreen.homeTabLoaded(activity));
        assertEquals(gnb + 1, server.hits(GNB));
    }

    /** A GNB answered with "WEBPM" opens the maintenance notice page instead of the tabs. */
    @Test
    public void maintenanceOpensTheNoticePage() throws Exception {
        // READ_PHONE_STATE is granted before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server.setMaintenance(true);
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent notice = shadow.getNextStartedActivityForResult().intent;
        assertEquals(NetworkErrorActivity.class.getName(), notice.getComponent().getClassName());
        // The errorType extra carries the GNB's WEBPM answer to the notice screen.
        assertEquals("WEBPM", notice.getStringExtra("errorType"));
    }

    /** A web tab's lotteunityapp commands: tvshopping opens the broadcast alarm, resetBioMetricSettings clears the biometric login. */
    @Test
    public void webTabCommandsAct() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> HomeScreen.homeTabLoaded(activity));
        ((LinearLayout) activity.findViewById(IdRes.gnb_tab_container)).getChildAt(3).performClick();
        RunApp.idleUntil(() -> false, 200);
        // Child 3, clicked above, is the schedule web tab; the client of its WebView is the one
        // that handles lotteunityapp commands.
        WebView web = webViewOf(activity.getCurrentFragment());
        WebViewClient client = shadowOf(web).getWebViewClient();

        ShopTestApp app = (ShopTestApp) RuntimeEnvironment.getApplication();
        // gLogin marks a member as signed in before the alarm command is sent.
        app.gLogin = true;
        // Uri.encode keeps the inner path's ? and = from being read as part of the command's own
        // query; the alarm screen gets the decoded path joined to the base URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "lotteunityapp://tvshopping?url="
                + Uri.encode("/tvshop/bdAlarmPopup.lotte?goods_no=1001") + "&callFuc=alarmDone"));
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/tvshop/bdAlarmPopup.lotte?goods_no=1001", alarm.getStringExtra("url"));

        AppPrefs prefs = AppPrefs.getInstance(app);
        prefs.setLoginId("shopper");
        prefs.setBiometricFingerPrintFlag("Y");
        prefs.setBiometricIrisFlag("Y");
        client.shouldOverrideUrlLoading(web, "lotteunityapp://resetBioMetricSettings");
        // resetBioMetricSettings empties the login id and sets both biometric flags to "N".
        assertEquals("", prefs.getLoginid());
        assertEquals("N", prefs.getBiometricFingerPrintFlag());
        assertEquals("N", prefs.getBiometricIrisFlag());

        // These last two commands are only checked to be consumed.
        assertTrue(client.shouldOverrideUrlLoading(web, "lotteunityapp://turnOffVod"));
        assertTrue(client.shouldOverrideUrlLoading(web, "lotteunityapp://MEDIAPLAYER_PLAY?param=x"));
    }
}
