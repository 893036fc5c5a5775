/*
 * Builds the home tab from the test server and checks its units one by one. launchHome() starts
 * MainActivity and searches the window for a RecyclerView whose ItemListAdapter2 has items. bind()
 * then makes a holder for any list position through the adapter's own create and bind calls, and
 * attaches the view to the activity content so click and attach code runs. A unit is found by its
 * sid, whose hashCode is the adapter's view type. Tests inspect the unit's visible texts and what
 * its taps produce: intents, dialogs, broadcasts, evaluated scripts and server state read back
 * over raw HTTP. launchHome() must run before any helper that reads list or adapter.
 */
package com.fenretec.common.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.ItemListAdapter2;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.popup.BannerListViewer;
import com.fenretec.common.main.popup.BdAlarmPopupActivity;
import com.fenretec.common.main.popup.PrdListPopupActivity;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_list_1_bean;
import com.fenretec.common.unit.view.bnr.c_bnr_list_1;
import com.fenretec.common.unit.view.bnr.c_bnr_list_1_fix;
import com.fenretec.common.unit.view.dvpr.common_dvpr_txt_title_fix;
import com.fenretec.common.unit.view.rec.f_rec_recom_2_fix;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.IdRes;
import de.greenrobot.event.EventBus;

/**
 * The home tab's units as MainFragment builds them (server page 5000 → ItemBeanFactory →
 * ItemListAdapter2 → ItemViewFactory view → bind), and what their taps do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HomeUnitsTest {

    /**
     * Set by launchHome(); the helpers that use them assume it has run in the same test.
     */
    private Activity activity;
    private RecyclerView list;
    private ItemListAdapter2 adapter;

    private void launchHome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for up to 15000 ms. The assignment inside the condition leaves list holding the
        // found view once the wait succeeds.
        assertTrue("home list loaded", RunApp.idleUntil(() -> (list = homeList(activity.getWindow().getDecorView())) != null, 15000));
        // The adapter cast holds because homeList only returns views whose adapter is an
        // ItemListAdapter2.
        adapter = (ItemListAdapter2) list.getAdapter();
    }

    private static RecyclerView homeList(View v) {
        // A RecyclerView whose ItemListAdapter2 is still empty is passed over, so the list only
        // counts after data arrives.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ItemListAdapter2
                && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first search over the children; the first match in child order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = homeList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The adapter's holder for a list position, bound by the adapter and attached to the window. */
    private ItemBaseView bind(int position) {
        // A fresh holder is used instead of the list's own child, so any position can be bound
        // whether or not it is on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding the view to android.R.id.content puts it in the window, so attach callbacks and
        // the work they start run. Each call adds one more view to the content.
        content.addView(holder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            // The condition is always false, so idleUntil just runs for 300 ms and gives posted
            // work after binding time to finish; its result is ignored.
            RunApp.idleUntil(() -> false, 300);
        } catch (InterruptedException e) {
            // idleUntil can throw InterruptedException, which is rethrown unchecked so bind()
            // declares nothing.
            throw new IllegalStateException(e);
        }
        return (ItemBaseView) holder.itemView;
    }

    /** The nth (0-based) list position whose section has that sid. */
    private int position(String sid, int nth) {
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // nth-- counts matches down until it reaches zero. With c_bnr_1row at positions 4 and
            // 9, position("c_bnr_1row", 1) passes 4 (nth goes from 1 to 0) and returns 9.
            if (adapter.getItemViewType(p) == sid.hashCode() && nth-- == 0) {
                return p;
            }
        }
        // Fails the test when fewer than nth + 1 sections carry that sid.
        throw new AssertionError("no unit " + sid);
    }

    private ItemBaseView unit(String sid) {
        return bind(position(sid, 0));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are not VISIBLE are skipped together with everything under them, so texts()
        // lists only what is shown.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, and the others are trimmed, so the list checks compare
        // exact trimmed strings.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View withText(View v, String text) {
        // Returns the first TextView, depth-first, whose trimmed text equals the given one. Unlike
        // collect, it also searches hidden views.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start from the activity's shadow. Tests therefore read
        // intents in the order their taps started them.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Joins the latest dialog's visible texts with |. Before any dialog exists it gives an
        // empty string, so polling conditions see no match instead of a null.
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    private static String get(String path) throws Exception {
        // A plain HTTP GET to the test server, decoded as UTF-8, used to read pages and server
        // state outside the app.
        try (InputStream in = new URL(ShopTestApp.server().baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private List<String> sidsOfUid(String uid) {
        List<String> out = new ArrayList<>();
        for (ItemBaseBean b : adapter.getItems()) {
            if (uid.equals(b.meta.uid)) {
                // Each entry is the sid and its count of data items, for example c_prd_2row:2 for
                // a section holding two products.
                out.add(b.meta.sid + ":" + b.data.size());
            }
        }
        return out;
    }

    @Test
    public void everyHomeUnitBindsItsServerData() throws Exception {
        launchHome();
        // Pairs of a sid and one text its bound view must show. The view's class simple name must
        // also equal the sid.
        String[][] expected = {
                {"f_etc_srch", "#원피스"}, {"c_bnr_cpn_per", "여름 패션"}, {"c_tit_txt", "지금 방송중"},
                {"f_prd_bdct", "지금 방송중"}, {"c_bnr_1row", "산지직송 먹거리"}, {"c_vd_1row", "쿨링 원단 비교 실험"},
                {"f_etc_mbsh", "김쇼핑"}, {"c_bnr_cpn_val", "한우 특가"}, {"c_bnr_list_1", "리빙"},
                {"c_bnr_list_2", "패션 기획전"}, {"f_rec_recom_3", "지금 라이브 방송 보러가기"}, {"f_rec_recom_2", "식품"},
                {"f_prd_best_2row", "베스트 전체보기"}, {"f_sim_list_1", "크라우드 펀딩"}, {"f_sim_list_2", "120%"},
                {"c_bnr_main_rol", "여름 패션 위크"}, {"c_bnr_sub_rol", "건강식품 모음"}, {"f_prd_recom_gift", "선물 추천"},
        };
        for (String[] e : expected) {
            ItemBaseView v = unit(e[0]);
            // Each unit's view class must carry the sid as its simple name.
            assertEquals(e[0], v.getClass().getSimpleName());
            // The failure message includes the sid, the expected text and every text the unit
            // actually shows.
            assertTrue(e[0] + " shows " + e[1] + ": " + texts(v), texts(v).contains(e[1]));
        }
        // product cells: name, price with its unit, no stray flag text
        List<String> cell = texts(unit("c_prd_2row"));
        // A product cell must show 원 as a text of its own, plus a text made only of digits and
        // commas, the price.
        assertTrue(cell.toString(), cell.contains("원") && cell.stream().anyMatch(t -> t.matches("[0-9,]+")));
        // the gift unit lists each of its products once
        assertEquals(3, ((RecyclerView) unit("f_prd_recom_gift").findViewById(IdRes.recyclerview_gift)).getAdapter().getItemCount());
        // a new sid the app does not know is shown through the first known refVer
        assertTrue(texts(bind(position("c_bnr_1row", 1))).contains("TV쇼핑 바로가기"));
        // every section got a view of its own sid (none fell back to a blank view)
        for (int p = 0; p < adapter.getItemCount(); p++) {
            int type = adapter.getItemViewType(p);
            // Type -1 is left out of this check. Every other type must produce a non-null view
            // from ItemViewFactory.
            if (type != -1) {
                assertNotNull("view for section type " + type, ItemViewFactory.getInstance().create(activity, type));
            }
        }
    }

    /** A rolling banner rolls only while it is in the window. */
    @Test
    public void rollingBannerRollsOnlyInTheWindow() throws Exception {
        launchHome();
        ItemBaseView rol = unit("c_bnr_main_rol");
        // Reads the unit's private pager by reflection and restarts its timer with 100, so a page
        // change is expected within 3000 ms.
        GPNBannerViewPager pager = (GPNBannerViewPager) field(rol, "mViewPager");
        pager.setTimer(true, 100, false);
        int first = pager.getCurrentItem();
        assertTrue(RunApp.idleUntil(() -> pager.getCurrentItem() != first, 3000));
        ViewGroup content = (ViewGroup) rol.getParent();
        // Detaching the unit from the window must stop the rolling: after 600 ms of idling, the
        // current item is unchanged.
        content.removeView(rol);
        int left = pager.getCurrentItem();
        RunApp.idleUntil(() -> false, 600);
        assertEquals(left, pager.getCurrentItem());
        // Adding the unit back to the same content must restart the rolling.
        content.addView(rol);
        assertTrue(RunApp.idleUntil(() -> pager.getCurrentItem() != left, 3000));
    }

    @Test
    public void tapsSendTheirLinks() throws Exception {
        launchHome();
        // a banner whose link is a GNB menu moves to that tab
        bind(position("c_bnr_1row", 1)).findViewById(IdRes.itemContainer).performClick();
        // Idles 500 ms for the tab change. The pager's current item modulo 5 must then be 1.
        RunApp.idleUntil(() -> false, 500);
        assertEquals(1, menuPager().getCurrentItem() % 5);
        // other banner links open through EventUtil.openUrl
        unit("c_bnr_1row").findViewById(IdRes.itemContainer).performClick();
        // unit() takes the first c_bnr_1row, whose link opens the large category disp_no=4000
        // through an activity intent.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/category/searchLcate.lotte?disp_no=4000"));
        // a "/main..." link asks MainActivity to go to the main tab
        boolean[] toMain = {false};
        // Listens for the local BR_MAIN broadcast. The flag is a one-element array so that the
        // anonymous receiver can set it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toMain[0] = true;
            }
        }, new IntentFilter("BR_MAIN"));
        unit("f_rec_recom_3").findViewById(IdRes.linkUrl).performClick();
        assertTrue(RunApp.idleUntil(() -> toMain[0], 2000));
        // search box: keyword → the search result URL; empty → the input dialog
        ItemBaseView search = unit("f_etc_srch");
        // A keyword chip is matched with its # sign. The started URL carries that keyword,
        // percent-encoded, in headerQuery.
        withText(search, "#에어프라이어").performClick();
        assertTrue(nextStarted().getStringExtra("url").contains("headerQuery=%EC%97%90%EC%96%B4%ED%94%84%EB%9D%BC%EC%9D%B4%EC%96%B4"));
        search.findViewById(IdRes.searchUrl).performClick();
        // Tapping the box itself without a keyword shows a dialog whose texts include the
        // search_input_string resource.
        assertTrue(dialogText(), dialogText().contains(activity.getString(app.res2.StringResources.search_input_string)));
        // a product cell opens the goods detail with the product
        ItemBaseView cell = unit("c_prd_2row");
        cell.findViewById(IdRes.parent).performClick();
        Intent detail = nextStarted();
        // Only the target class is checked here; the product itself is checked through the VOD
        // cell below.
        assertTrue(detail.getComponent().getClassName().endsWith("GoodDetailActivity"));
        // the cart button runs the unit's script in the web layer once its main page has loaded
        WebView web = (WebView) field(WebManager.sharedManager(), "mWebView");
        ItemBaseView cart = unit("c_dvpr_imgtxt_2row_cart_2");
        // The tap comes before any page load. Robolectric does not load pages, so onPageFinished
        // is called directly with the main URL.
        cart.findViewById(IdRes.direct_cart_btn).performClick();
        String main = ShopTestApp.server().baseUrl() + "/main/viewMain.lotte?dpml_no=1";  // where the server root leads
        web.loadUrl(main);
        shadowOf(web).getWebViewClient().onPageFinished(web, main);
        // The evaluated script must call addCart with a four-digit goods number starting with 10
        // and a quantity of 1.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().matches("javascript:addCart\\('10\\d\\d', 1\\)"));
        // rolling banner "more" hands the bean to BannerListViewer, whose list shows every banner
        unit("c_bnr_main_rol").findViewById(IdRes.moreGroup).performClick();
        Intent more = nextStarted();
        assertEquals(BannerListViewer.class.getName(), more.getComponent().getClassName());
        // Builds the viewer from the recorded intent, since Robolectric does not start it on its
        // own.
        Activity viewer = Robolectric.buildActivity(BannerListViewer.class, more).setup().get();
        RunApp.idleUntil(() -> false, 500);
        RunApp.settle();
        List<String> banners = texts(viewer.getWindow().getDecorView());
        assertTrue(banners.toString(), banners.containsAll(List.of("여름 패션 위크", "뷰티 신상", "주방가전 대전")));
        View tapped = withText(viewer.getWindow().getDecorView(), "뷰티 신상");
        // Climbs from the 뷰티 신상 title to the row's itemContainer, the view that takes the click.
        // The tap must finish the viewer.
        while (tapped.getId() != IdRes.itemContainer) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        RunApp.idleUntil(viewer::isFinishing, 2000);
        assertTrue(viewer.isFinishing());
        // the best list opens its popup with the unit's data
        unit("f_prd_best_2row").findViewById(IdRes.itemContainer).performClick();
        Intent best = nextStarted();
        assertEquals(PrdListPopupActivity.class.getName(), best.getComponent().getClassName());
        // Built from the recorded intent like the banner viewer, then idled so the list can bind.
        Activity bestList = Robolectric.buildActivity(PrdListPopupActivity.class, best).setup().get();
        RunApp.idleUntil(() -> false, 500);
        RunApp.settle();
        // The popup's texts must include the 실시간 베스트 title taken from the unit's data.
        assertTrue(texts(bestList.getWindow().getDecorView()).contains("실시간 베스트"));
        // a VOD cell opens its player link (the goods detail) with the product
        unit("c_vd_1row").findViewById(IdRes.itemContainer).performClick();
        // The VOD cell's link is the goods detail URL with a goods_no parameter.
        assertTrue(nextStarted().getStringExtra("url").contains("/goods/viewGoodsDetail.lotte?goods_no="));
        // VOD and product cells play their clip inline
        boolean soundOn = false; // the VOD cell starts muted; the product clip that the user started, with sound
        // soundOn is false for the first clip and true for the second. The VOD cell must therefore
        // report false and the second product cell true.
        for (ItemBaseView clip : new ItemBaseView[] {unit("c_vd_1row"), bind(position("c_prd_2row", 1))}) {
            clip.findViewById(IdRes.btnPlay).performClick();
            // After play, videoWrap's first child must be the ExoVideoPlayerView that plays the
            // clip.
            assertTrue(((ViewGroup) clip.findViewById(IdRes.videoWrap)).getChildAt(0) instanceof com.fenretec.common.player.ExoVideoPlayerView);
            assertEquals(soundOn, ((com.fenretec.common.player.ParentVideoPlayer) ((ViewGroup) clip.findViewById(IdRes.videoWrap)).getChildAt(0)).getVolume());
            soundOn = true;
        }
    }

    /** The GNB pager holding the home list. */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Looks the field up on the owner's runtime class only, not its superclasses, and lifts
        // access checks so private fields can be read.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private ViewPager menuPager() {
        View v = list;
        // Walks up the parents of the home list until it reaches the first ViewPager.
        while (!(v instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        return (ViewPager) v;
    }

    @Test
    public void unitsReloadFromTheirLinks() throws Exception {
        launchHome();
        // c_bnr_list_1: a category cell scrolls the list to the unit of that category
        int[] scrolledTo = {-1};
        // Replaces the layout manager with one that records the last scrollToPositionWithOffset
        // target, so the scroll request itself can be checked.
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                scrolledTo[0] = position;
                super.scrollToPositionWithOffset(position, offset);
            }
        });
        View cell = withText(unit("c_bnr_list_1"), "식품");
        // Climbs from the 식품 text to the nearest view that has a click listener.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The 식품 cell must ask to scroll to the third c_bnr_list_2 section, because position()
        // counts from 0.
        assertEquals(position("c_bnr_list_2", 2), scrolledTo[0]);
        // f_rec_recom_2: the "식품" tab reloads the unit and its goods from the tab's link
        assertEquals(List.of("f_rec_recom_2:1", "c_prd_2row:2"), sidsOfUid("f_rec_recom_2_home"));
        // Before the tap, this uid holds one f_rec_recom_2 section with 1 item and one c_prd_2row
        // section with 2 products.
        ItemBaseView tabs = unit("f_rec_recom_2");
        // Adapter position 1 of the tab strip is the 식품 tab, and its parent view takes the click.
        RecyclerView.ViewHolder food = ((RecyclerView) tabs.findViewById(IdRes.horizontalList)).findViewHolderForAdapterPosition(1);
        food.itemView.findViewById(IdRes.parent).performClick();
        // After the reload, both products must match 10dd/400d, and the uid's sections keep the
        // same shape and counts.
        assertTrue(RunApp.idleUntil(() -> goods("f_rec_recom_2_home").matches("10\\d\\d/400\\d,10\\d\\d/400\\d"), 5000));
        assertEquals(List.of("f_rec_recom_2:1", "c_prd_2row:2"), sidsOfUid("f_rec_recom_2_home"));
        // f_sim_list_1: a sort chosen in SortDialog reloads the list from the sort URL
        ItemBaseView sort = unit("f_sim_list_1");
        sort.findViewById(IdRes.sim_sort).performClick();
        // Picks 달성률순 from the latest dialog, and the unit must then show that label.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "달성률순").performClick();
        assertTrue(texts(sort).toString(), texts(sort).contains("달성률순"));
        // The server's list for the fund_rate sort gives the reference order for the reload.
        String byRate = get("/main/ston_getMainList.lotte?dispNo=fund_rate");
        assertTrue(RunApp.idleUntil(() -> {
            // Removes each /ctgNo part, leaving goodsNo values. All three must appear in the
            // server response in the same order: 1003,1001,1002 passes only if byRate names 1003
            // before 1001 and 1001 before 1002.
            String[] nos = goods("f_sim_list_1_home").replaceAll("/\\d+", "").split(",");
            return nos.length == 3 && byRate.indexOf(nos[0]) < byRate.indexOf(nos[1]) && byRate.indexOf(nos[1]) < byRate.indexOf(nos[2]);
        }, 5000));

        // f_etc_mbsh drawn for a member after the member logged out reloads itself from apiUrl
        get("/app/setLogout.lotte");
        try {
            com.fenretec.common.lottewebview.CommonApplication.getGlobalApplicationContext().gLogin = false;
            // The first bind starts the reload. The condition then binds fresh copies until one
            // shows the logged-out prompt.
            unit("f_etc_mbsh");
            assertTrue(RunApp.idleUntil(() -> texts(unit("f_etc_mbsh")).contains("로그인하고등급 쿠폰회원 혜택을 확인하세요"), 5000));
        } finally {
            // Logs the test member back in on the server even when the checks fail, so later tests
            // still have a member session.
            post("/member/login/forward.LCLoginMem.lotte", "id=shopper&pw=shop1234");
        }
    }

    private static void post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(ShopTestApp.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; any code other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** goodsNo/ctgNo of the products in the sections of that uid. */
    private String goods(String uid) {
        List<String> out = new ArrayList<>();
        for (ItemBaseBean b : adapter.getItems()) {
            if (uid.equals(b.meta.uid)) {
                // Data entries that are not product_info_bean are skipped.
                for (Object o : b.data) {
                    if (o instanceof com.fenretec.common.main.bean.common.product_info_bean) {
                        com.fenretec.common.main.bean.common.product_info_bean p = (com.fenretec.common.main.bean.common.product_info_bean) o;
                        out.add(p.goodsNo + "/" + p.ctgNo);
                    }
                }
            }
        }
        // Comma-joined in list order; for example, 1012/4001,1015/4002 for a section of two
        // products.
        return String.join(",", out);
    }

    private static final java.util.regex.Pattern CALLBACK = java.util.regex.Pattern.compile("href=\"(lotteunityapp://[^\"]+)\"");

    @Test
    public void alarmEncoreCouponMembershipAndReviewRequests() throws Exception {
        launchHome();
        // broadcast alarm: set opens BdAlarmPopupActivity; the page's callBdAlarmPopup turns it on
        RecyclerView programs = unit("f_prd_bdct").findViewById(IdRes.horizontalList);
        // The first broadcast program of the unit's horizontal list; its alarm icon both sets and
        // unsets the alarm.
        View program = programs.findViewHolderForAdapterPosition(0).itemView;
        program.findViewById(IdRes.alarmImg).performClick();
        Intent popup = nextStarted();
        assertEquals(BdAlarmPopupActivity.class.getName(), popup.getComponent().getClassName());
        String pageUrl = popup.getStringExtra("url");
        assertTrue(pageUrl, pageUrl.contains("/tvshop/bdAlarmPopup.lotte?goods_no="));
        // Fetches the popup page from the server, using its path from /tvshop on, and finds its
        // callback link.
        java.util.regex.Matcher m = CALLBACK.matcher(get(pageUrl.substring(pageUrl.indexOf("/tvshop"))));
        assertTrue(m.find());
        BdAlarmPopupActivity page = Robolectric.buildActivity(BdAlarmPopupActivity.class, popup).setup().get();
        // The href is HTML-escaped, so &amp; becomes & before the activity handles the link as an
        // overridden URL load.
        page.onWebOverrideUrl(null, m.group(1).replace("&amp;", "&"));
        RunApp.idleUntil(() -> false, 300);
        // Once the callback has run, the wish list must hold an alarm entry carrying
        // bdctNtcSgtSeq.
        assertTrue(get("/main/getMyWishList.lotte").contains("bdctNtcSgtSeq"));
        // unset: the alarm-off API
        program.findViewById(IdRes.alarmImg).performClick();
        // The second tap turns the alarm off. quietGet keeps the poll going if a request fails,
        // until the alarm list is empty.
        assertTrue(RunApp.idleUntil(() -> quietGet("/main/getMyWishList.lotte").contains("\"searchBdAlarmList\":[]"), 5000));

        // crowdfunding encore
        ItemBaseView fund = unit("f_sim_list_2");
        // The encore_off button must turn into a visible encore_on once the request returns.
        fund.findViewById(IdRes.encore_off).performClick();
        assertTrue(RunApp.idleUntil(() -> fund.findViewById(IdRes.encore_on).getVisibility() == View.VISIBLE, 5000));

        // banner coupon: issued once, then "already issued"
        ItemBaseView coupon = unit("c_bnr_cpn_per");
        coupon.findViewById(IdRes.itemContainer).performClick();
        // The same coupon tapped twice: the first tap shows the issued message and the second
        // shows the already-issued one, each in the latest dialog.
        assertTrue(RunApp.idleUntil(() -> dialogText().contains("여름 패션 10% 쿠폰이 발급되었습니다."), 5000));
        coupon.findViewById(IdRes.itemContainer).performClick();
        assertTrue(RunApp.idleUntil(() -> dialogText().contains("이미 발급받은 쿠폰입니다."), 5000));

        // membership: grade coupon download and the L.point query
        ItemBaseView mbsh = unit("f_etc_mbsh");
        // The grade-coupon button reports its download in a dialog.
        mbsh.findViewById(IdRes.benefitApiUrl).performClick();
        assertTrue(RunApp.idleUntil(() -> dialogText().contains("등급 쿠폰이 발급되었습니다."), 5000));
        mbsh.findViewById(IdRes.lpointApiUrl).performClick();
        // The L.point query fills lpointAmt with the formatted balance.
        assertTrue(RunApp.idleUntil(() -> ((TextView) mbsh.findViewById(IdRes.lpointAmt)).getText().toString().equals("12,480P"), 5000));

        // review expander of c_prd_1row: the summary from the server
        ItemBaseView reviewed = bind(position("c_prd_1row", 3));
        // The fourth c_prd_1row section; opening its review expander loads the review summary from
        // the server.
        reviewed.findViewById(IdRes.moreClose).performClick();
        assertTrue(RunApp.idleUntil(() -> texts(reviewed).toString().contains("린넨이라 시원하고 핏이 예뻐요."), 5000));
    }

    private static String quietGet(String path) {
        try {
            return get(path);
        } catch (Exception e) {
            // Any failure reads as an empty body, which never contains the polled text.
            return "";
        }
    }

    @Test
    public void pinnedCopiesCategoryIndexAndTitleTexts() throws Exception {
        // A plain Activity is enough here, because the views are created and bound directly,
        // without the home list.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // the literal factory keys of the pinned copies are the _fix classes
        assertTrue(ItemViewFactory.getInstance().create(a, 1535512507) instanceof c_bnr_list_1_fix);
        assertTrue(ItemViewFactory.getInstance().create(a, 1268323951) instanceof f_rec_recom_2_fix);
        assertTrue(ItemViewFactory.getInstance().create(a, 1541113480) instanceof common_dvpr_txt_title_fix);
        // c_bnr_list_1 maps a category to its cell in the shown (filtered) grid
        c_bnr_list_1 strip = (c_bnr_list_1) ItemViewFactory.getInstance().create(a, "c_bnr_list_1".hashCode());
        // The first list entry is empty, and the shown texts are only 패션 and 뷰티, so that entry has
        // no cell.
        c_bnr_list_1_bean bean = new com.google.gson.Gson().fromJson("{list:[{}, {bannerTit:'패션', ctgNo:'C1'}, {bannerTit:'뷰티', ctgNo:'C2'}]}", c_bnr_list_1_bean.class);
        strip.bind(bean);
        assertEquals(List.of("패션", "뷰티"), texts(strip));
        strip.onNotifyAttached("C2");
        // C2 is the third raw entry but the second shown cell, so selectIndex is 1, an index into
        // the shown grid.
        assertEquals(1, bean.selectIndex);
        // the same for the 3-column text grid of common_dvpr_txt_title
        int sid = "c_dvpr_txt_2row_1".hashCode();
        ItemBaseView grid = ItemViewFactory.getInstance().create(a, sid);
        // The bean class for this sid comes from ItemBeanFactory, and Gson fills it from the JSON.
        com.fenretec.common.unit.bean.dvpr.common_dvpr_txt_bean gridBean = (com.fenretec.common.unit.bean.dvpr.common_dvpr_txt_bean) new com.google.gson.Gson().fromJson(
                "{list:[{}, {ctgTxt:'패션', ctgNo:'C1'}, {ctgTxt:'뷰티', ctgNo:'C2'}]}", com.fenretec.common.main.factory.ItemBeanFactory.getInstance().getItemClass(sid));
        grid.bind(gridBean);
        assertTrue(texts(grid).toString(), texts(grid).containsAll(List.of("패션", "뷰티")));
        ((com.fenretec.common.main.category.OnAttachListener) grid).onNotifyAttached("C2");
        // The same rule holds for the text grid: C2, after the empty entry, maps to index 1.
        assertEquals(1, gridBean.selectIndex);
        // text links without an emphasis word show just their text
        for (String sid2 : new String[] {"f_rec_recom_3", "f_rec_recom_4"}) {
            ItemBaseView link = ItemViewFactory.getInstance().create(a, sid2.hashCode());
            // Each link unit gets txt1, txt2 and linkUrl but no emphasis field, and must still
            // show txt1.
            link.bind(new com.google.gson.Gson().fromJson("{txt1:'라이브 보기', txt2:'홈으로', linkUrl:'/main/viewMain.lotte'}",
                    com.fenretec.common.main.factory.ItemBeanFactory.getInstance().getItemClass(sid2.hashCode())));
            assertTrue(sid2 + texts(link), texts(link).contains("라이브 보기"));
        }
    }
}
