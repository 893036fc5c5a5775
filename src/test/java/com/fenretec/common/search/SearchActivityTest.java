/*
 * Tests SearchActivity on a 360x640 dp screen, opened after MainActivity has learned the web
 * server's address. It checks popular and autocomplete words from the server, and that a keyword
 * opens its results or a page the server links directly. It also checks that a blank keyword is
 * refused with a dialog, and that saved recent keywords are matched by Hangul initial consonants.
 * texts flattens the visible text into "word|" entries for the asserts, and submit types a
 * keyword, clicks search and returns the next started intent or null.
 */
package com.fenretec.common.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.subnative.SubNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.config.UrlUtils;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    private SearchActivity search;

    /** The app starts at home (which learns the web server's address), then opens the search screen. */
    @Before
    public void open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 8 s, since an empty address means the server's address has not been learned
        // yet.
        assertTrue(RunApp.idleUntil(() -> !UrlUtils.getWebServerUrl().isEmpty(), 8000));
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(main, SearchActivity.class)).setup().get();
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view is skipped along with its children, so only text the user can see is
        // collected.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            // Each text ends with '|', so contains("쿨핏|") matches a whole entry and not an entry
            // that merely begins with it, such as "쿨핏자켓|".
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private Intent submit(String keyword) throws Exception {
        ((EditText) search.findViewById(IdRes.search_edit)).setText(keyword);
        search.findViewById(IdRes.btn_search_go).performClick();
        // peek leaves the intent queued for getNextStartedActivity; when nothing starts, the wait
        // runs out after 3 s and null is returned.
        RunApp.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null, 3000);
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void typedKeywordSuggestsWordsAndOpensItsResults() throws Exception {
        assertTrue(RunApp.idleUntil(() -> texts(search.findViewById(IdRes.popular_list)).contains("원피스"), 5000));

        ((EditText) search.findViewById(IdRes.search_edit)).setText("쿨");
        View auto = search.findViewById(IdRes.auto_list);
        assertTrue(RunApp.idleUntil(() -> texts(auto).contains("쿨핏|"), 5000));
        assertTrue(texts(auto).contains("쿨링|"));

        Intent result = submit("쿨핏");
        assertEquals(SubNativeActivity.class.getName(), result.getComponent().getClassName());
        // headerQuery carries the keyword as percent-encoded UTF-8 bytes.
        assertTrue(result.getStringExtra("url"), result.getStringExtra("url").endsWith("/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F"));

        // A keyword the server links directly opens that page instead.
        Intent direct = submit("편성표");
        assertTrue(String.valueOf(direct.getStringExtra("url")), direct.getStringExtra("url").endsWith("/tvshop/tvschedule.lotte"));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        // Three spaces count as empty: no activity starts and a dialog is shown instead.
        Intent none = submit("   ");
        assertNull(none);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void savedKeywordsMatchTheirInitialConsonants() throws Exception {
        TextView save = search.findViewById(IdRes.btn_recent_save);
        // Save is clicked only when the flag is off, so saving is on before the keyword is
        // submitted.
        if (!com.fenretec.common.lottewebview.AppPrefs.getInstance(search).get_SearchSaveFlag()) {
            save.performClick();
        }
        submit("에어프라이어");
        search.findViewById(IdRes.btn_search_back).performClick();
        // A new SearchActivity is built so that the recent list is read again from what was saved.
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(search, SearchActivity.class)).setup().get();
        assertTrue(texts(search.findViewById(IdRes.recent_list)).contains("에어프라이어|"));

        ((EditText) search.findViewById(IdRes.search_edit)).setText("ㅇㅇㅍ");
        View auto = search.findViewById(IdRes.auto_list);
        assertTrue(RunApp.idleUntil(() -> texts(auto).contains("에어프라이어|"), 3000));
        ((EditText) search.findViewById(IdRes.search_edit)).setText("ㅎㅅ");
        assertTrue(RunApp.idleUntil(() -> texts(auto).contains("홍삼|"), 3000));
        // 에어프라이어 starts with ㅇ rather than ㅎ, so it drops out of the list while 홍삼 appears.
        assertFalse(texts(auto).contains("에어프라이어|"));
    }
}
