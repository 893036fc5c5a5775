/*
 * Robolectric tests of the goods-detail screens, opened the way the app opens them. They start
 * from MainActivity through EventUtil.openUrl or runGDBaroOrder, or from a tap in
 * TvshopLiveLinkedActivity, and each time the next started intent is taken and the activity is
 * built from it. The helpers chain together: home builds the main screen, detail waits until the
 * goods name and the web page are bound, and command hands a URL to the page's WebViewClient as
 * the page itself would. run advances the main looper along with the real clock, because the
 * screens wait on delayed work and on answers from ShopTestApp.server(), which keeps data per
 * goods number. Static tap guards are reset before each test.
 */
package com.fenretec.common.goodsdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.web.CustomWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.host.ShopTestApp;
import app.res2.IdRes;

/** Goods detail, its page commands, the quick-order sheet and the TV-shop linked goods, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GoodDetailActivityTest {

    /** Tests share one process: the app's guards against repeated taps keep their statics from the last test, on another clock. */
    @org.junit.Before
    public void clearTapGuards() {
        // Each guard goes back to its no-previous-tap state, an empty remembered URL and a click
        // time of 0, so the first open or tap of this test is not taken for a repeat.
        EventUtil.mCallGoodDetailURL = "";
        EventUtil.mCallTvshopLiveLinkedURL = "";
        GoodsDetailUtil.lastClickTime = 0;
    }

    /** Runs the main looper, its clock moving with the real one (the screen posts delayed work), until the condition holds. */
    static boolean run(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is real wall-clock time. For example, millis 5000 allows about 50 passes of
        // 50 ms looper time plus 50 ms sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advancing the looper clock runs posted and delayed work, and the sleep below gives
            // background network answers real time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // One last check after the deadline counts a condition that became true during the final
        // sleep.
        return condition.getAsBoolean();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is always false, so this always runs the full 5 s of startup work and
        // ignores the result.
        run(() -> false, 5000);
        return main;
    }

    /** The detail opened by the intent the app started, with the detail JSON bound. */
    static GoodDetailActivity detail(Intent intent) throws InterruptedException {
        // This fails at once if the app started some other screen instead of the detail.
        assertEquals(GoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        // The screen is ready once the goods name has text and the WebView has loaded a URL,
        // waited for up to 8 s.
        assertTrue(run(() -> text(detail, IdRes.tvGoodsNm).length() > 0
                && shadowOf((WebView) detail.findViewById(IdRes.webView)).getLastLoadedUrl() != null, 8000));
        return detail;
    }

    static boolean command(Activity a, String url) {
        WebView web = a.findViewById(IdRes.webView);
        // This takes the same path as a page navigation; true means the screen took the URL as a
        // command rather than a page to load.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The TV-shop linked goods screen as the app opens it from a /tvshop/liveLinkedGoodsInfo.lotte link. */
    static TvshopLiveLinkedActivity tvshop() throws InterruptedException {
        MainActivity main = home();
        // Only a path is given, and the started intent must be for TvshopLiveLinkedActivity.
        EventUtil.openUrl(main, "/tvshop/liveLinkedGoodsInfo.lotte?goods_no=1001");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TvshopLiveLinkedActivity.class.getName(), intent.getComponent().getClassName());
        TvshopLiveLinkedActivity tv = Robolectric.buildActivity(TvshopLiveLinkedActivity.class, intent).setup().get();
        ListView list = tv.findViewById(IdRes.listView);
        // The list needs more than 3 adapter rows and more than 2 laid-out children: the header at
        // 0, the main goods at 1 (tapped by tapMainGoods) and more after them.
        assertTrue(run(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3 && list.getChildCount() > 2, 8000));
        return tv;
    }

    /** A tap on a goods (the main goods of the broadcast) opens its detail, filled from the server's data for it. */
    static GoodDetailActivity tapMainGoods(TvshopLiveLinkedActivity tv) throws InterruptedException {
        ListView list = tv.findViewById(IdRes.listView);
        // Position 1 is the main goods row; its row id is passed as 0.
        assertTrue(list.performItemClick(list.getChildAt(1), 1, 0));
        Intent intent = shadowOf(tv).getNextStartedActivity();
        // The intent carries a productData bundle with productInfo, so the detail starts with the
        // list's data for the goods.
        assertNotNull(intent.getBundleExtra("productData").get("productInfo"));
        return detail(intent);
    }

    @Test
    public void productTapOpensItsDetail() throws Exception {
        GoodDetailActivity detail = tapMainGoods(tvshop());
        String url = detail.getIntent().getStringExtra("url");
        // The goods_no in the detail's url extra picks the server's record, which the screen's
        // texts are compared against.
        com.google.gson.JsonObject goods = ShopTestApp.server().goods(android.net.Uri.parse(url).getQueryParameter("goods_no"));
        assertEquals(goods.get("goodsNm").getAsString(), text(detail, IdRes.tvGoodsNm));
        assertEquals(goods.get("brandNm").getAsString(), text(detail, IdRes.tvBrand));
        // The price is formatted with grouping in the default locale, so 39000 is expected as
        // "39,000".
        assertEquals(String.format("%,d", goods.get("price").getAsInt()), text(detail, IdRes.llPrice_price_tv));
        String loaded = shadowOf((WebView) detail.findViewById(IdRes.webView)).getLastLoadedUrl();
        // A marginTop parameter is appended after the URL's existing query, hence the "&".
        assertTrue(loaded, loaded.startsWith(url + "&marginTop="));
        // on air: the broadcast box, counting down to the end of the broadcast; the buy bar
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.rlOnairContainer).getVisibility());
        String left = text(detail, IdRes.tvOnairTime);
        // The time must be hh:mm:ss, with minutes and seconds from 00 to 59.
        assertTrue(left, left.matches("\\d\\d:[0-5]\\d:[0-5]\\d"));
        run(() -> false, 2500);
        // All values have the same width, so string order is time order. For example, "01:02:03"
        // is less than "01:02:05", which shows the timer counts down over 2.5 s.
        assertTrue(text(detail, IdRes.tvOnairTime).compareTo(left) < 0);
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.floating_container).getVisibility());
        assertEquals("구매하기", text(detail, IdRes.tvBuyLBtn));
    }

    @Test
    public void pageCommandsReachWhatTheyName() throws Exception {
        MainActivity main = home();
        EventUtil.openUrl(main, "/goods/viewGoodsDetail.lotte?goods_no=1003");
        GoodDetailActivity detail = detail(shadowOf(main).getNextStartedActivity());
        // the page's player: a video in the page's rect
        assertTrue(command(detail, "lotteunityapp://MEDIAPLAYER_PLAY?param=" + android.net.Uri.encode(
                "{\"type\":\"VOD\",\"url\":\"http://127.0.0.1/vod/1003.mp4\",\"rect\":{\"top\":0,\"left\":0,\"width\":360,\"height\":200}}")));
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.video_wrap).getVisibility());
        assertEquals(1, ((ViewGroup) detail.findViewById(IdRes.video_wrap)).getChildCount());
        // full screen and back: the video's frame gets its own size again
        ViewGroup.LayoutParams frame = detail.findViewById(IdRes.video_wrap).getLayoutParams();
        // The portrait size of the frame is saved so it can be compared after the landscape round
        // trip.
        int width = frame.width, height = frame.height;
        com.fenretec.common.player.ParentVideoPlayer player = (com.fenretec.common.player.ParentVideoPlayer) ((ViewGroup) detail.findViewById(IdRes.video_wrap)).getChildAt(0);
        player.setActivityLandscape();
        // Landscape stretches the frame's height to MATCH_PARENT, and portrait restores both saved
        // values.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.findViewById(IdRes.video_wrap).getLayoutParams().height);
        player.setActivityPortrait();
        assertEquals(width, detail.findViewById(IdRes.video_wrap).getLayoutParams().width);
        assertEquals(height, detail.findViewById(IdRes.video_wrap).getLayoutParams().height);
        // header modes the page names: close (with its title), none
        assertTrue(command(detail, "lotteunityapp://pageName?title=" + android.net.Uri.encode("옵션 선택") + "&headerType=close"));
        run(() -> false, 200);
        assertTrue(detail.findViewById(IdRes.sub_header_close).isShown());
        assertEquals("옵션 선택", text(detail, IdRes.sub_title_close));
        assertTrue(command(detail, "lotteunityapp://pageName?title=x&headerType=no_header"));
        run(() -> false, 200);
        assertEquals(View.GONE, detail.findViewById(IdRes.layout_header).getVisibility());
        assertTrue(command(detail, "lotteunityapp://pageName?title=x&headerType=default"));
        run(() -> false, 200);
        assertTrue(detail.findViewById(IdRes.sub_header_normal).isShown());
        // the cart count the page left in its cookie
        for (app.config.UrlUtils.UrlProtocol p : app.config.UrlUtils.UrlProtocol.values()) {
            android.webkit.CookieManager.getInstance().setCookie(app.config.UrlUtils.getWebServerUrl(p), "CARTQTY=3");
        }
        assertTrue(command(detail, "lotteunityapp://updateCartCount"));
        assertEquals("3", text(detail, IdRes.header_cart_count));
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.header_cart_count).getVisibility());
        // AR try-on of the goods
        command(detail, "lotteunityapp://startARFitting?goodsNo=1003");
        Intent ar = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.fenretec.common.lottear.FaceArActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("1003", ar.getStringExtra("goods_no"));
        // vodAlert with no video playing: the page's function is called at once
        assertTrue(command(detail, "lotteunityapp://vodAlert?title=" + android.net.Uri.encode("알림") + "&func=fnOk"));
        run(() -> false, 200);
        assertEquals("fnOk();", shadowOf((WebView) detail.findViewById(IdRes.webView)).getLastEvaluatedJavascript());
        // a layer page of the detail (option / benefit) opens in a dialog over it
        assertTrue(command(detail, "lotteunityapp://openLayerWebView?popUpLinkUrl=/goods/viewGoodsOption.lotte&popUpParam="
                + android.net.Uri.encode("{\"goods_no\":\"1003\"}") + "&reqType=get"));
        android.app.Dialog layer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(layer instanceof GoodsDetailWebDialog);
        String layerUrl = shadowOf((WebView) layer.findViewById(IdRes.webView)).getLastLoadedUrl();
        assertTrue(layerUrl, layerUrl.contains("/goods/viewGoodsOption.lotte") && layerUrl.contains("goods_no=1003"));
        layer.dismiss();
        // the page's buy button opens the quick-order sheet on its link
        run(() -> false, 800);
        // btnLinkUrl is encoded, and the sheet's WebView must load a URL ending in the decoded
        // link.
        assertTrue(command(detail, "lotteunityapp://clickBuyBtn?btnLinkUrl=" + android.net.Uri.encode("/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=1003&opt=1")));
        run(() -> false, 300);
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.fragmentBaroParent).getVisibility());
        String order = shadowOf((WebView) detail.findViewById(IdRes.fragmentBaro).findViewById(IdRes.webView)).getLastLoadedUrl();
        assertTrue(order, order.endsWith("/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=1003&opt=1"));
        // goToSearch: back to the search with that result
        assertTrue(command(detail, "lotteunityapp://goToSearch"));
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("goToSearch", false));
    }

    /** Once the page of a goods with a Groobee page has loaded, the server's Groobee answer opens that page in the popup. */
    @Test
    public void loadedPageOfAGoodsWithAGroobeePageOpensThePopup() throws Exception {
        MainActivity main = home();
        EventUtil.openUrl(main, "/goods/viewGoodsDetail.lotte?goods_no=1010");
        GoodDetailActivity detail = detail(shadowOf(main).getNextStartedActivity());
        WebView web = detail.findViewById(IdRes.webView);
        // onPageFinished is called directly with the last loaded URL, as the WebView would call
        // it, and this starts the server query for the popup.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Intent[] popup = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; each poll takes the
        // next started activity.
        assertTrue(run(() -> (popup[0] = shadowOf(detail).getNextStartedActivity()) != null, 5000));
        assertEquals(com.fenretec.common.main.popup.GroobeePopupActivity.class.getName(), popup[0].getComponent().getClassName());
        // The popup URL is the server base, the popup path and goods_no 1010.
        assertEquals(ShopTestApp.server().baseUrl() + "/display/groobee.lotte?goods_no=1010", popup[0].getStringExtra("url"));
    }

    @Test
    public void goodsNotOnSaleShowsTheServersMessageAndCloses() throws Exception {
        MainActivity main = home();
        EventUtil.openUrl(main, "/goods/viewGoodsDetail.lotte?goods_no=9999");
        // detail() is not used because it waits for a goods name, and this goods ends in an alert
        // instead.
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(run(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 8000));
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("판매하지 않는 상품입니다.", shadowOf(dialog).getMessage().toString());
        // The positive button is tapped, and after 200 ms the detail is finishing.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run(() -> false, 200);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void buyButtonShowsTheQuickOrderSheet() throws Exception {
        MainActivity main = home();
        EventUtil.openUrl(main, "/goods/viewGoodsDetail.lotte?goods_no=1001");
        GoodDetailActivity detail = detail(shadowOf(main).getNextStartedActivity());
        // 800 ms pass before the tap on the buy button.
        run(() -> false, 800);
        detail.findViewById(IdRes.llBuyLBtn).performClick();
        run(() -> false, 300);
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.fragmentBaroParent).getVisibility());
        View sheet = detail.findViewById(IdRes.fragmentBaro);
        CustomWebView orderWeb = sheet.findViewById(IdRes.webView);
        assertTrue(shadowOf(orderWeb).getLastLoadedUrl(), shadowOf(orderWeb).getLastLoadedUrl()
                .endsWith("/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=1001"));
        // in-sheet pages stay; another page of the shop opens outside and the sheet closes
        android.webkit.WebViewClient client = shadowOf(orderWeb).getWebViewClient();
        // The client returns false for the order sheet page and for a tel: link, and true for
        // another goods detail page.
        assertFalse(client.shouldOverrideUrlLoading(orderWeb, ShopTestApp.server().baseUrl() + "/order/searchOrderSheetListOne.lotte"));
        assertFalse(client.shouldOverrideUrlLoading(orderWeb, "tel:15880000"));
        assertTrue(client.shouldOverrideUrlLoading(orderWeb, ShopTestApp.server().baseUrl() + "/goods/viewGoodsDetail.lotte?goods_no=1002"));
        run(() -> false, 800);
        // After 800 ms, that other goods has started a new GoodDetailActivity and the sheet is no
        // longer visible.
        assertEquals(GoodDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(View.VISIBLE, detail.findViewById(IdRes.fragmentBaroParent).getVisibility());
    }

    @Test
    public void quickOrderActivityLoadsTheOrderUrl() throws Exception {
        MainActivity main = home();
        // runGDBaroOrder returns true and starts GoodDetailBaroOrderActivity, which loads the
        // relative path on the server's base URL.
        assertTrue(EventUtil.runGDBaroOrder(main, "/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=1002"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        GoodDetailBaroOrderActivity sheet = Robolectric.buildActivity(GoodDetailBaroOrderActivity.class, intent).setup().get();
        run(() -> false, 300);
        String loaded = shadowOf((WebView) sheet.findViewById(IdRes.webView)).getLastLoadedUrl();
        assertEquals(ShopTestApp.server().baseUrl() + "/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=1002", loaded);
    }

    @Test
    public void shareWishAndAlarmFromTheDetail() throws Exception {
        GoodDetailActivity detail = tapMainGoods(tvshop());
        String goodsNm = text(detail, IdRes.tvGoodsNm);
        // share: the share screen with the goods' text, image and URL
        detail.findViewById(IdRes.ivSnsShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.fenretec.common.lottewebview.SnsShareActivity", share.getComponent().getClassName());
        assertEquals(goodsNm, share.getStringExtra("snsText"));
        assertTrue(share.getStringExtra("snsImage").startsWith("http"));
        // The share URL must contain the goods_no from the detail's own url extra.
        assertTrue(share.getStringExtra("snsUrl").contains(android.net.Uri.parse(detail.getIntent().getStringExtra("url")).getQueryParameter("goods_no")));
        // wish: the wish API answers and the heart turns on
        View like = detail.findViewById(IdRes.ivLike);
        // Only a flip of the selection is required, so the check holds whichever state the goods
        // starts in.
        boolean wished = like.isSelected();
        like.performClick();
        assertTrue(run(() -> like.isSelected() != wished, 5000));
        // alarm: the alarm popup with the broadcast's alarm URL; its answer turns the bell on
        com.fenretec.common.lottewebview.CommonApplication.getGlobalApplicationContext().gLogin = true;
        detail.findViewById(IdRes.llBtn2).performClick();
        Intent alarm = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.fenretec.common.main.popup.BdAlarmPopupActivity.class.getName(), alarm.getComponent().getClassName());
        assertTrue(alarm.getStringExtra("url"), alarm.getStringExtra("url").contains("/tvshop/bdAlarmPopup.lotte?goods_no="));
        Activity popup = Robolectric.buildActivity(com.fenretec.common.main.popup.BdAlarmPopupActivity.class, alarm).setup().get();
        // After the popup's page sends this command and 300 ms pass, the detail shows the red bell
        // and hides the white one.
        assertTrue(command(popup, "lotteunityapp://callBdAlarmPopup?icon=00&message=ok&classNm=x"));
        run(() -> false, 300);
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.ivBtn2_red).getVisibility());
        assertEquals(View.GONE, detail.findViewById(IdRes.ivBtn2_white).getVisibility());
    }

    @Test
    public void imageTapOpensThePreviewAtThatImage() throws Exception {
        MainActivity main = home();
        EventUtil.openUrl(main, "/goods/viewGoodsDetail.lotte?goods_no=1010");
        GoodDetailActivity detail = detail(shadowOf(main).getNextStartedActivity());
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(IdRes.viewPager);
        // The pager gets its pages asynchronously and is given up to 3 s.
        assertTrue(run(() -> pager.getChildCount() > 0, 3000));
        // the first page shows the server's first picture across the page
        android.widget.ImageView picture = pager.getChildAt(0).findViewById(IdRes.imageView);
        // The picture counts as loaded once its drawable is a BitmapDrawable, waited for up to 5
        // s.
        assertTrue(run(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000));
        assertTrue(picture.isShown() && picture.getWidth() == pager.getWidth());
        // A hit on the picture's path shows it was fetched from the test server.
        assertTrue(ShopTestApp.server().hits("/img/goods/1010.png") > 0);
        // Tapping the first page opens ImagePreviewDialog at item 0.
        pager.getChildAt(0).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImagePreviewDialog);
        androidx.viewpager.widget.ViewPager preview = dialog.findViewById(IdRes.preViewPager);
        assertEquals(0, preview.getCurrentItem());
        // the preview holds the goods' two pictures
        assertEquals(2, preview.getAdapter().getCount());
    }

    @Test
    public void tvshopLinkedGoodsListsTheBroadcastGoods() throws Exception {
        TvshopLiveLinkedActivity tv = tvshop();
        ListView list = tv.findViewById(IdRes.listView);
        // header: the remaining broadcast time and the alarm bell
        View header = list.getChildAt(0);
        // The header time must begin with hh:mm:ss, and any text after it is allowed.
        assertTrue(((TextView) header.findViewById(IdRes.tvOnairTime)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d.*"));
        assertEquals(View.VISIBLE, header.findViewById(IdRes.llBtnBell).getVisibility());
        // the main goods, then the linked and the together goods with their titles
        View main = list.getChildAt(1);
        assertEquals(View.VISIBLE, main.findViewById(IdRes.tvshop_item1).getVisibility());
        StringBuilder sb = new StringBuilder();
        texts(list, sb);
        // texts joins shown, non-empty TextViews in tree order. Both section titles must be found
        // after position 0, the linked-goods title first.
        assertTrue(sb.toString(), sb.indexOf("방송 연관 상품") > 0 && sb.indexOf("함께 보면 좋은 상품") > sb.indexOf("방송 연관 상품"));
        // buy opens the quick order
        main.findViewById(IdRes.llMainGoodsBtn_buy).performClick();
        Intent buy = shadowOf(tv).getNextStartedActivity();
        assertEquals(com.fenretec.common.main.popup.BaroOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("url").contains("/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no="));
        com.fenretec.common.main.popup.BaroOrderActivity order =
                Robolectric.buildActivity(com.fenretec.common.main.popup.BaroOrderActivity.class, buy).setup().get();
        run(() -> false, 300);
        assertEquals(buy.getStringExtra("url"), shadowOf((WebView) order.findViewById(IdRes.webView)).getLastLoadedUrl());
    }

    /**
     * This walks the tree depth-first, parent before children. It skips empty and hidden
     * TextViews, and it descends into every ViewGroup, though children of a hidden group fail
     * isShown.
     */
    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
