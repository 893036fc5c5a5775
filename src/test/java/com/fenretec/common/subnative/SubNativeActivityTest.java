/*
 * Exercises SubNativeActivity, the native page the app opens for search and category URLs, against
 * the test shop server. home() builds MainActivity before each test and waits for the web server
 * URL. open() then routes a URL through EventUtil.openUrl, builds the started SubNativeActivity
 * and waits for a given text. Tests read the page as one string through list(), and tap views
 * found by id, by text or through row(). Assertions cover the goods for a keyword or category,
 * brand filter, sort, paging, the intents the rows start, the satisfaction answer, the no-result
 * and error states and the added search word. Every wait is a RunApp.idleUntil poll with a timeout
 * in milliseconds.
 */
package com.fenretec.common.subnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.search.SearchActivityTest;
import com.fenretec.common.util.EventUtil;

import org.junit.Before;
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
public class SubNativeActivityTest {

    /**
     * A fresh home activity for each test; open() and the retry test start their pages from its
     * recorded intents.
     */
    private MainActivity main;

    @Before
    public void home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts only after the web server URL is known; the wait fails after 8000 ms.
        assertTrue(RunApp.idleUntil(() -> !UrlUtils.getWebServerUrl().isEmpty(), 8000));
    }

    /** The page the app opens for this URL, once its list shows the given text. */
    private SubNativeActivity open(String url, String shows) throws Exception {
        EventUtil.openUrl(main, url);
        // Robolectric records started activities instead of running them, so the intent comes from
        // main's shadow. It must name SubNativeActivity before it is built into a live activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubNativeActivity.class.getName(), intent.getComponent().getClassName());
        SubNativeActivity page = Robolectric.buildActivity(SubNativeActivity.class, intent).setup().get();
        // The expected text is also the failure message when the list does not show it within 8000
        // ms.
        assertTrue(shows, RunApp.idleUntil(() -> list(page).contains(shows), 8000));
        return page;
    }

    private static String list(SubNativeActivity page) {
        // The contents view's texts are flattened into one string, so every check on it is a
        // substring match.
        return SearchActivityTest.texts(page.findViewById(IdRes.sub_native_contents));
    }

    @Test
    public void searchResultShowsTheKeywordsGoods() throws Exception {
        // A keyword page must list only its own goods: three 쿨핏 products appear and no 아쿠아벨 one
        // does. The second search checks the reverse.
        SubNativeActivity cool = open("/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F", "쿨핏 슬림 치노 팬츠");
        String goods = list(cool);
        assertTrue(goods.contains("쿨핏 남성 쿨링 티셔츠 3종") && goods.contains("쿨핏 스포츠 스마트 워치"));
        assertFalse(goods.contains("아쿠아벨"));

        SubNativeActivity aqua = open("/search/searchMain.lotte?headerQuery=%EC%95%84%EC%BF%A0%EC%95%84%EB%B2%A8", "아쿠아벨 수분 크림 대용량");
        assertTrue(list(aqua).contains("아쿠아벨 비타민 세럼"));
        assertFalse(list(aqua).contains("쿨핏"));
    }

    @Test
    public void categoryPagesShowTheirGoods() throws Exception {
        // disp_no=3001 opens through the middle-category path and 3000 through the large-category
        // path. The large one lists goods of both 아쿠아벨 and 루미에르, the middle one only the 루미에르
        // mascara.
        SubNativeActivity makeup = open("/category/searchMcate.lotte?disp_no=3001", "루미에르 롱래쉬 마스카라");
        assertFalse(list(makeup).contains("아쿠아벨"));

        SubNativeActivity beauty = open("/category/searchLcate.lotte?disp_no=3000", "아쿠아벨 비타민 세럼");
        assertTrue(list(beauty).contains("루미에르 벨벳 립스틱 세트"));
        assertFalse(list(beauty).contains("쿨핏"));

        // A sub-category chip of the large category opens its middle category.
        java.util.ArrayList<View> chips = new java.util.ArrayList<>();
        // findViewsWithText gathers every view under contents whose text contains 스킨케어, and the
        // first of them is clicked.
        beauty.findViewById(IdRes.sub_native_contents).findViewsWithText(chips, "스킨케어", View.FIND_VIEWS_WITH_TEXT);
        chips.get(0).performClick();
        Intent skincare = shadowOf(beauty).getNextStartedActivity();
        // The click only records an intent, whose url extra must end with the middle-category path
        // for disp_no=3002.
        assertTrue(skincare.getStringExtra("url"), skincare.getStringExtra("url").endsWith("/category/searchMcate.lotte?disp_no=3002"));
    }

    /** In the innermost group holding a TextView with this id and text, the view with clickId. */
    private static View row(View root, int textId, String text, int clickId) {
        // A plain view holds no label of its own in this search, so a match is always reported by
        // an enclosing group.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) root;
        // Children are searched before this group checks itself, so the innermost group holding
        // the label wins. An outer group would also find a label through findViewById, but only
        // its first one, and it could return another row's clickId view.
        for (int i = 0; i < g.getChildCount(); i++) {
            View found = row(g.getChildAt(i), textId, text, clickId);
            if (found != null) {
                return found;
            }
        }
        View label = root.findViewById(textId);
        // findViewById returns the group itself or its first descendant with textId, so each group
        // compares only one label. A missing label or a different text yields null.
        boolean match = label instanceof TextView && text.equals(((TextView) label).getText().toString());
        return match ? root.findViewById(clickId) : null;
    }

    @Test
    public void brandFilterNarrowsTheGoodsAndResetBringsThemBack() throws Exception {
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=%EC%84%A0%EB%AC%BC", "라온 담수 진주 귀걸이");
        // Opens the filter panel. The brand category row shows up asynchronously, so the wait
        // comes first and the lookup is repeated for the click.
        page.findViewById(IdRes.btn_filter).performClick();
        RunApp.idleUntil(() -> row(page.findViewById(IdRes.sub_filter_contents), IdRes.cate_nm, "브랜드", IdRes.cate_container) != null, 5000);

        row(page.findViewById(IdRes.sub_filter_contents), IdRes.cate_nm, "브랜드", IdRes.cate_container).performClick();
        // Brand entries show the brand with a count in brackets. Checking 헬시온 (1) must leave its
        // 홍삼 stick and drop the 라온 and 루미에르 goods.
        RunApp.idleUntil(() -> row(page.findViewById(IdRes.sub_filter_contents), IdRes.check_item_txt, "헬시온 (1)", IdRes.container) != null, 3000);
        row(page.findViewById(IdRes.sub_filter_contents), IdRes.check_item_txt, "헬시온 (1)", IdRes.container).performClick();
        assertTrue(RunApp.idleUntil(() -> !list(page).contains("라온 담수 진주 귀걸이"), 5000));
        assertTrue(list(page).contains("헬시온 6년근 홍삼 스틱 30포"));
        assertFalse(list(page).contains("루미에르"));

        // Reset clears the brand filter and must bring back goods of other brands, here 한우명가 and
        // 루미에르.
        page.findViewById(IdRes.btn_reset).performClick();
        assertTrue(RunApp.idleUntil(() -> list(page).contains("한우명가") && list(page).contains("루미에르"), 5000));
    }

    @Test
    public void sortSheetReordersTheGoods() throws Exception {
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=%EC%84%A0%EB%AC%BC", "라온 담수 진주 귀걸이");
        page.findViewById(IdRes.btn_sort).performClick();
        View sortBox = page.findViewById(IdRes.sort_box);
        // The sort sheet must be visible right after the click, without idling.
        assertEquals(View.VISIBLE, sortBox.getVisibility());
        // Clicks the container of the row labelled 높은가격순 inside the sort sheet.
        row(sortBox, IdRes.sort_text, "높은가격순", IdRes.container).performClick();
        // Dearest first: 한우명가 89,000, 라온 45,000, 헬시온 39,000 (루미에르 32,000 below them).
        assertTrue(list(page), RunApp.idleUntil(() -> dearestFirst(list(page)), 5000));
    }

    /**
     * Compares only the first occurrence of each name, and all three must be present. Positions
     * 10, 40 and 70 pass. A missing 라온 gives raon = -1, so hanwoo < raon fails. A missing 헬시온
     * makes raon < healthy fail.
     */
    private static boolean dearestFirst(String goods) {
        int hanwoo = goods.indexOf("한우명가"), raon = goods.indexOf("라온 담수"), healthy = goods.indexOf("헬시온 6년근");
        return hanwoo >= 0 && hanwoo < raon && raon < healthy;
    }

    @Test
    public void pageNumbersBringTheNextGoods() throws Exception {
        // 패션 holds seven goods: six on the first page, the seventh on the second.
        SubNativeActivity page = open("/category/searchLcate.lotte?disp_no=2000", "라온 린넨 셔츠 원피스");
        // The page-number views lie below the goods, so the test scrolls the recycler view to its
        // last item.
        View contents = page.findViewById(IdRes.sub_native_contents);
        String first = list(page);
        androidx.recyclerview.widget.RecyclerView goods = contents.findViewById(IdRes.recyclerview);
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        // Idles the main looper so the scrolled-to items are laid out and become touchable.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View anchor = null;
        // Picks a touchable TextView reading exactly 2; if several match, the last one found is
        // used.
        for (View v : contents.getTouchables()) {
            if (v instanceof TextView && "2".equals(((TextView) v).getText().toString())) {
                anchor = v;
            }
        }
        // The first page's text is the failure message when no page-2 view was found.
        assertTrue(first, anchor != null);
        anchor.performClick();
        // Waits for the seventh good, 쿨핏 슬림 치노 팬츠, which only the second page holds.
        assertTrue(RunApp.idleUntil(() -> list(page).contains("쿨핏 슬림 치노 팬츠"), 5000));
        String second = list(page);
        assertFalse(second.contains("라온 린넨 셔츠 원피스"));
        for (String name : new String[]{"라온 린넨 셔츠 원피스", "데님랩 와이드 데님 팬츠", "쿨핏 남성 쿨링 티셔츠 3종", "쿨핏 슬림 치노 팬츠",
                "라온 캣아이 선글라스", "라온 담수 진주 귀걸이", "쿨핏 스포츠 스마트 워치"}) {
            // The two contains results must differ, so each of the seven goods is on exactly one
            // of the two pages. For example, 라온 린넨 셔츠 원피스 is on the first page only: true differs
            // from false.
            assertTrue(name, first.contains(name) != second.contains(name));
        }
    }

    @Test
    public void resultRowsAndButtonsOpenTheirScreens() throws Exception {
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F", "쿨핏 스포츠 스마트 워치");
        View contents = page.findViewById(IdRes.sub_native_contents);
        // Clicks the parent view of the row named 쿨핏 스포츠 스마트 워치. The detail intent's url must
        // carry goods_no=1019 for that product.
        row(contents, IdRes.goodsNm, "쿨핏 스포츠 스마트 워치", IdRes.parent).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.fenretec.common.goodsdetail.GoodDetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").contains("goods_no=1019"));

        // The search bar reopens SearchActivity with the page's current keyword in the keyword
        // extra.
        page.findViewById(IdRes.search_bar).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals("com.fenretec.common.search.SearchActivity", search.getComponent().getClassName());
        assertEquals("쿨핏", search.getStringExtra("keyword"));

        // The category button's intent must name DrawerActivity; nothing more about it is checked.
        page.findViewById(IdRes.btn_category).performClick();
        assertEquals("com.fenretec.common.drawer.DrawerActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The satisfaction row's positive answer: the server asks this member for a review once, so the app requests the store's review flow. */
    @Test
    public void positiveAnswerRequestsTheReviewFlow() throws Exception {
        // Waits for the 만족해요 text so that the positive button is bound before it is clicked.
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F", "만족해요");
        page.findViewById(IdRes.sub_native_contents).findViewById(IdRes.btn_positive).performClick();
        // The app's shadow records services started or bound through it, and the review flow is
        // recognised by its bind action.
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(RunApp.idleUntil(() -> {
            // Each poll drains every service recorded since the previous one. A matching bind seen
            // on any pass ends the wait with true.
            for (Intent bound; (bound = app.getNextStartedService()) != null; ) {
                if ("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE".equals(bound.getAction())) {
                    return true;
                }
            }
            return false;
        }, 5000));
        // the row turns to its answered state when the answer's own request comes back
        assertTrue(RunApp.idleUntil(() -> page.findViewById(IdRes.satisfied_result_container).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void unknownKeywordShowsTheNoResultRows() throws Exception {
        // xyz matches no goods, so the page shows the no-result rows with the keyword quoted.
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=xyz", "검색결과가 없습니다.");
        assertTrue(list(page).contains("'xyz'에 대한 검색결과가 없습니다."));
    }

    @Test
    public void tvTabKeepsTheGoodsShownOnTv() throws Exception {
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=%EC%84%A0%EB%AC%BC", "헬시온 6년근 홍삼 스틱 30포");
        // The 선물 search counts 4 goods in all and 2 in the TV tab. After the tab switch, 루미에르 and
        // 한우명가 remain, while 헬시온 and 라온 drop out.
        assertEquals("4", ((TextView) page.findViewById(IdRes.all_cnt)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(IdRes.tv_cnt)).getText().toString());
        page.findViewById(IdRes.tv_tab).performClick();
        assertTrue(RunApp.idleUntil(() -> !list(page).contains("헬시온"), 5000));
        assertTrue(list(page).contains("루미에르 벨벳 립스틱 세트") && list(page).contains("한우명가"));
        assertFalse(list(page).contains("라온 담수"));
        // Switching tabs must not show the network error view.
        assertEquals(View.GONE, page.findViewById(IdRes.network_error_container).getVisibility());
    }

    @Test
    public void retryAfterAFailedLoadKeepsTheKeyword() throws Exception {
        // The server fails the next request to this path once. The first load then shows the error
        // view, and the retry becomes the second request.
        ShopTestApp.server().failNext("/search/searchMain.lotte", 1);
        EventUtil.openUrl(main, "/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F");
        // Built directly rather than through open(), which would wait for goods that the failed
        // load never shows.
        SubNativeActivity page = Robolectric.buildActivity(SubNativeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View error = page.findViewById(IdRes.network_error_container);
        assertTrue(RunApp.idleUntil(() -> error.getVisibility() == View.VISIBLE, 5000));

        page.findViewById(IdRes.btn_retry).performClick();
        // The retry must load the keyword's goods within 8000 ms.
        assertTrue(RunApp.idleUntil(() -> list(page).contains("쿨핏 남성 쿨링 티셔츠 3종"), 8000));
        // The server's log for this path ends with the retry, and that request must still hold
        // headerQuery=쿨핏.
        java.util.List<String> asked = ShopTestApp.server().requests("/search/searchMain.lotte");
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("headerQuery=쿨핏"));
    }

    @Test
    public void addedSearchWordNarrowsTheGoodsAndABlankOneIsRefused() throws Exception {
        SubNativeActivity page = open("/search/searchMain.lotte?headerQuery=%EC%84%A0%EB%AC%BC", "헬시온 6년근 홍삼 스틱 30포");
        // The add-search button opens the search_more_view panel with its own text field.
        page.findViewById(IdRes.btn_search_more).performClick();
        assertEquals(View.VISIBLE, page.findViewById(IdRes.search_more_view).getVisibility());

        ((TextView) page.findViewById(IdRes.editText)).setText("  ");
        // A word of two spaces must raise a dialog. The dialog is dismissed before the real word
        // is tried.
        page.findViewById(IdRes.search_more_btn).performClick();
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.dismiss();

        ((TextView) page.findViewById(IdRes.editText)).setText("한우");
        // Adding 한우 within the 선물 results must leave only the 한우명가 set, dropping 헬시온 and 루미에르.
        page.findViewById(IdRes.search_more_btn).performClick();
        assertTrue(RunApp.idleUntil(() -> !list(page).contains("헬시온"), 5000));
        assertTrue(list(page).contains("한우명가 1++ 한우 등심 세트 1kg"));
        assertFalse(list(page).contains("루미에르"));
    }
}
