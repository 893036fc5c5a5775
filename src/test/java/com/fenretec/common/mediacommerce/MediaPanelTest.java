/*
 * Tests the media panel that MainActivity opens after home loads, comparing it with the JSON the
 * test server sends. Tab pages show the server's goods, and close and open events move the panel
 * to the mobile tab. Buy buttons start the linked-goods or order screen, and play asks first on
 * mobile data before preparing the stream. Next plays the second mobile item on a new player, and
 * the live alarm shows a toast once per program. openPanel sets main and controller, which the
 * helpers share, and closeApp tears the activity down after each test. The helpers poll while
 * moving the looper's clock forward.
 */
package com.fenretec.common.mediacommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.mediacommerce.mcplayer.McParentVideoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.host.RunApp;
import de.greenrobot.event.EventBus;
import app.host.ShopTestApp;
import app.res2.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class MediaPanelTest {

    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /** The panel listens on the process-wide EventBus: the screen goes as it would on a device. */
    @After
    public void closeApp() {
        // controller stays null when a test fails before openPanel runs.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** RunApp.idleUntil, with the main looper's clock moving on so that delayed posts run too. */
    private static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        return RunApp.idleUntil(() -> {
            // Each poll moves looper time on by 20 ms, so a post delayed by 200 ms runs after
            // about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, millis);
    }

    /** The app's start: MainActivity opens the media panel once the home has loaded. */
    private MediaCommerceVideoFragment openPanel() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits up to 15 s until the current page has a view and a non-empty goods name, that is,
        // until the server's data has been bound.
        assertTrue(idleUntil(() -> current() != null && current().getView() != null
                && text(current().getView(), IdRes.tvGoodsNm).length() > 0, 15000));
        return current();
    }

    /** A tab of the panel's top bar: 0 live TV, 1 one TV, 2 mobile TV. */
    private MediaCommerceVideoFragment tab(int position) throws Exception {
        int[] tabs = {IdRes.rlTopLiveTv, IdRes.rlTopOneTv, IdRes.rlTopMobileTv};
        int[] labels = {IdRes.tvTopLiveTv, IdRes.tvTopOneTv, IdRes.tvTopMobileTv};
        main.findViewById(tabs[position]).performClick();
        // Both the page index and the tab label's selected state must match before the page is
        // returned.
        assertTrue(idleUntil(() -> current().mRealPosition == position && main.findViewById(labels[position]).isSelected(), 5000));
        return current();
    }

    /**
     * Returns null while the panel, its pager or a McPagerAdapter is not there yet, so the polling
     * helpers can call it early.
     */
    private MediaCommerceVideoFragment current() {
        View panel = main.findViewById(IdRes.McMainFragment);
        McViewPager pager = panel == null ? null : panel.findViewById(IdRes.mcViewpager);
        if (pager == null || !(pager.getAdapter() instanceof McPagerAdapter)) {
            return null;
        }
        return (MediaCommerceVideoFragment) ((McPagerAdapter) pager.getAdapter()).getCurrentFragment();
    }

    private static String text(View root, int id) {
        // the rows keep names on one line with no-break spaces
        return ((TextView) root.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    private static JsonObject body(String path) throws Exception {
        try (InputStream in = new URL(ShopTestApp.server().baseUrl() + path).openStream()) {
            // Fetches the same JSON the app gets and returns its body object, so asserts compare
            // with the server's data rather than fixed strings.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("body");
        }
    }

    @Test
    public void panelShowsTabsAndPagesFromServer() throws Exception {
        openPanel();
        View panel = main.findViewById(IdRes.McMainFragment);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // the live TV tab: its goods and the countdown to the end of its broadcast
        JsonObject live = body("/mediapan/ston_tvLiveMediaPan.lotte").getAsJsonObject("liveTvInfoObj");
        MediaCommerceVideoFragment page = tab(0);
        assertEquals(live.get("goodsNm").getAsString(), text(page.getView(), IdRes.tvGoodsNm));
        // The countdown reads as mm:ss or hh:mm:ss.
        assertTrue(text(page.getView(), IdRes.tvOnAirtime).matches("\\d\\d:\\d\\d(:\\d\\d)?"));
        // The live tab's response is also kept in AppPrefs under "mc_live_tv".
        assertNotNull(AppPrefs.getInstance(main).getResponseObject("mc_live_tv", McLiveTvResponse.class));

        // closed by a swipe up and opened again: the mobile broadcast on air comes first
        EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_MC_CLOSE));
        // The panel is gone as soon as post returns, with no idling, so the close event is handled
        // during the post itself.
        assertEquals(View.GONE, panel.getVisibility());
        EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_MC_OPEN));
        JsonObject mobile = body("/mediapan/ston_mobileTvMediaPan.lotte").getAsJsonArray("mobileTvInfoObjList").get(0).getAsJsonObject();
        // Reopening lands on index 2, the mobile tab, showing the first item of the server's
        // mobile list.
        assertTrue(idleUntil(() -> current().mRealPosition == 2 && panel.findViewById(IdRes.tvTopMobileTv).isSelected(), 8000));
        assertEquals(mobile.get("goodsNm").getAsString(), text(current().getView(), IdRes.tvGoodsNm));
    }

    @Test
    public void liveBuyOpensLinkedGoods() throws Exception {
        openPanel();
        tab(0);
        current().getView().findViewById(IdRes.llButtonBuyNowParent).performClick();
        Intent linked = shadowOf(main).getNextStartedActivity();
        assertEquals(McShopLinkedActivity.class.getName(), linked.getComponent().getClassName());
        assertTrue(linked.getStringExtra("url").contains("/tvshop/liveLinkedGoodsInfo.lotte"));

        // The recorded intent is used to build the activity by hand, because Robolectric only
        // records started activities and does not create them.
        McShopLinkedActivity shop = Robolectric.buildActivity(McShopLinkedActivity.class, linked).setup().get();
        ListView list = shop.findViewById(IdRes.listView);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 8000));
        // Lets pending work finish before the first row is built and read.
        app.host.RunApp.settle();
        JsonObject data = body("/tvshop/liveLinkedGoodsInfoApp.lotte?isMediapan=Y");
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 shows the main goods of the linked-goods answer.
        assertEquals(data.getAsJsonObject("mainGoodsInfoObj").get("goodsNm").getAsString(), text(row, IdRes.tvMainGoodsNm));
    }

    @Test
    public void mobileBuyGoesToTheOrderBar() throws Exception {
        openPanel();
        tab(2);
        current().getView().findViewById(IdRes.llButtonBuyNowParent).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the part after the last dot of the short class name is compared.
        assertEquals("BaroOrderActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(next.getStringExtra("url").contains("/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no="));
    }

    @Test
    public void playTapAsksOnMobileDataThenPreparesTheStreamAndShowsItsError() throws Exception {
        openPanel();
        MediaCommerceVideoFragment page = tab(0);
        // the device's surface for the page's texture view
        TextureView texture = page.getView().findViewById(IdRes.videoContainer).findViewById(IdRes.texture);
        texture.setSurfaceTexture(new SurfaceTexture(0));
        page.getView().findViewById(IdRes.imIconVideoplay).performClick();
        String url = current().mMcVideoPlayerVodUrl;
        assertTrue(url.endsWith("/live/live.m3u8"));
        // on mobile data the player asks first
        View player = main.findViewById(IdRes.mediaControl);
        // With no network choice stored, the confirm pane shows and no media item is prepared.
        assertEquals(View.VISIBLE, player.findViewById(IdRes.network_check).getVisibility());
        assertEquals(null, main.getPlayer().getCurrentMediaItem());
        player.findViewById(IdRes.btn_player_ok).performClick();
        // Confirming stores the choice; the next test sets the same flag up front so that it skips
        // the pane.
        assertTrue(AppPrefs.getInstance(main).getNetworkCheck());
        assertTrue(idleUntil(() -> main.getPlayer().getCurrentMediaItem() != null, 5000));
        // The prepared item's URI is exactly the page's vod URL.
        assertEquals(url, main.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(McParentVideoPlayer.mbCallVideoPlay);
        // the stand-in has no live stream: the player's error reaches the panel's error pane
        assertTrue(idleUntil(() -> player.findViewById(IdRes.error_container).getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void nextButtonPlaysTheMobileVodOnANewPlayer() throws Exception {
        openPanel();
        MediaCommerceVideoFragment page = tab(2);
        TextureView texture = page.getView().findViewById(IdRes.videoContainer).findViewById(IdRes.texture);
        texture.setSurfaceTexture(new SurfaceTexture(0));
        AppPrefs.getInstance(main).setNetworkCheck(true);
        // the on-air stream first (its player fetches it); next stops it (its player is released) and plays the earlier broadcast's clip
        JsonArray mobile = body("/mediapan/ston_mobileTvMediaPan.lotte").getAsJsonArray("mobileTvInfoObjList");
        String onAir = new URL(mobile.get(0).getAsJsonObject().get("onAirUrl").getAsString()).getPath();
        // The hit count is taken before the click, so only fetches made after it count.
        int fetched = ShopTestApp.server().hits(onAir);
        page.getView().findViewById(IdRes.imIconVideoplay).performClick();
        assertTrue(idleUntil(() -> ShopTestApp.server().hits(onAir) > fetched, 5000));
        JsonObject vod = mobile.get(1).getAsJsonObject();
        String clip = new URL(vod.get("onAirUrl").getAsString()).getPath();
        main.findViewById(IdRes.mediaControl).findViewById(IdRes.ibVideoNext).performClick();
        // the player the clip's view will take; the 3 s clip ends (and is released) soon after it is ready
        SimpleExoPlayer player = main.getPlayer();
        long[] readyDuration = {0};
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // A duration is recorded only once the player is ready and set to play; a positive
                // value shows the clip was read, not just fetched.
                if (state == Player.STATE_READY && player.getPlayWhenReady()) {
                    readyDuration[0] = player.getDuration();
                }
            }
        });
        // Both conditions must hold: the clip path was requested and the new player reported a
        // duration.
        assertTrue(idleUntil(() -> ShopTestApp.server().hits(clip) > 0 && readyDuration[0] > 0, 10000));
        assertEquals(vod.get("goodsNm").getAsString(), text(current().getView(), IdRes.tvGoodsNm));
    }

    @Test
    public void liveStartAlarmToastsOncePerProgram() throws Exception {
        openPanel();
        // the start alarm's PendingIntent reaches a receiver the system makes: it hands on to the panel
        Intent alarm = new Intent(main, LiveToastAlarmReceiver.class).putExtra("mtv_prgm_id", "M01")
                .putExtra("mtv_prgm_nm", "모바일 라이브").putExtra("mtv_goods_title", "감귤 5kg");
        new LiveToastAlarmReceiver().onReceive(main, alarm);
        // The boolean result is ignored, and the assert below carries the failure.
        idleUntil(() -> ShadowToast.getLatestToast() != null, 2000);
        assertEquals("모바일 라이브\n감귤 5kg", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The same program id M01 arrives a second time and must not toast again.
        new LiveToastAlarmReceiver().onReceive(main, alarm);
        // The condition is never true, so this only runs the looper for 300 ms to give any delayed
        // toast a chance to appear.
        idleUntil(() -> false, 300);
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
