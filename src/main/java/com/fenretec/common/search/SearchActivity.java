/*
 * The screen keeps one in-memory list of recent keywords that mirrors a JSON array in AppPrefs.
 * That list is reloaded before each change and on every resume, and the save flag decides whether
 * it is shown, matched or written. Typing drives onInputChanged, which swaps the tab area for the
 * RecyclerView and fills AutoAdapter through showAutoList: local matches first, then the
 * autocomplete reply. Requests go through DataManager with Retrofit callbacks that touch views
 * only while the activity is not finishing; the autocomplete and recommended callbacks also drop
 * replies for a keyword that is no longer current. The input and most row taps end in search(),
 * which records the keyword and asks the direct-link service which page to open.
 */
package com.fenretec.common.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.search.bean.AutoBean;
import com.fenretec.common.search.bean.FeelingBean;
import com.fenretec.common.search.bean.PopularBean;
import com.fenretec.common.search.bean.PopularFeelBean;
import com.fenretec.common.search.bean.RecommendedBean;
import com.fenretec.common.search.bean.SearchDirectBean;
import com.fenretec.common.search.hangul.PatternMatch;
import com.fenretec.common.search.hangul.PatternMatcher;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.UrlUtils;
import app.core.main.base.BaseActivity;
import app.res2.AnimRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.wise.GaEvent;
import app.wise.WiseLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 통합검색 입력 화면.
 * <p>
 * With an empty input it shows the keyword tab (recent keywords, keywords recommended for the
 * newest recent keyword, popular keywords) or the style tab (the two levels of style keywords).
 * While the user types it lists the recent keywords that match the input (Hangul initials
 * included) followed by the server's autocomplete words. A submitted keyword opens its direct-link
 * page when the server has one, otherwise the search result page.
 * <p>
 * Extras: "keyword" fills the input, "goTab" = "style" opens the style tab, "anim" = true slides
 * the screen in and out like SubNativeActivity.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SearchActivity.class.getSimpleName();

    private static final String TAB_STYLE = "style";

    /** How many recent keywords are kept, newest first. */
    private static final int MAX_RECENT = 10;

    /** Colour of the part of a word that matches the input (the colour the search screens use). */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#ff383b");

    /** AutoBean.ItemsBean.itemType values of the autocomplete list. */
    private static final int ITEM_RECENT = 0;
    private static final int ITEM_AUTO = 1;
    /**
     * The divider row only appears between recent matches and server words, and onCreateViewHolder
     * gives it its own layout.
     */
    private static final int ITEM_DIVIDER = 2;

    private EditText searchEdit;
    private ImageView btnClear;
    private View searchMainLayout;
    private RecyclerView autoList;
    private AutoAdapter autoAdapter;

    private TextView tabKeyword, tabStyle;
    private View keywordLayout, styleLayout;

    private LinearLayout recentList;
    private TextView recentEmpty, btnRecentSave;

    private View recommendLayout;
    private TextView recommendKeyword;
    private LinearLayout recommendList;

    private View popularLayout;
    private TextView popularTime;
    private LinearLayout popularList;

    private LinearLayout styleList1, styleList2;

    private AppPrefs prefs;
    /**
     * Read once in onCreate and passed to every network UrlPath lookup; the result-page URL is
     * built without it.
     */
    private int server;
    /**
     * Kept so that finish() can play the exit slide that matches the entry slide.
     */
    private boolean isAnim;
    /**
     * Set while a direct-link request is in flight so a second tap or key press cannot start
     * another search; cleared by both callbacks and in onResume.
     */
    private boolean isSearching;

    /** Recent keywords, newest first, as stored in AppPrefs.getSearchKeyword. */
    private final ArrayList<String> recentKeywords = new ArrayList<>();

    /** The recent keyword the recommended list was last requested for. */
    private String recommendFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_search);
        changeStatusColor(false);

        isAnim = getIntent().getBooleanExtra("anim", false);
        if (isAnim) {
            // Applied right after creation so the entry slide replaces the default transition.
            overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);
        }

        prefs = AppPrefs.getInstance(this);
        server = prefs.get_control_Server();

        searchEdit = findViewById(IdRes.search_edit);
        btnClear = findViewById(IdRes.btn_search_clear);
        searchMainLayout = findViewById(IdRes.search_main_layout);
        autoList = findViewById(IdRes.auto_list);

        tabKeyword = findViewById(IdRes.tab_keyword);
        tabStyle = findViewById(IdRes.tab_style);
        keywordLayout = findViewById(IdRes.keyword_layout);
        styleLayout = findViewById(IdRes.style_layout);

        recentList = findViewById(IdRes.recent_list);
        recentEmpty = findViewById(IdRes.recent_empty);
        btnRecentSave = findViewById(IdRes.btn_recent_save);

        recommendLayout = findViewById(IdRes.recommend_layout);
        recommendKeyword = findViewById(IdRes.recommend_keyword);
        recommendList = findViewById(IdRes.recommend_list);

        popularLayout = findViewById(IdRes.popular_layout);
        popularTime = findViewById(IdRes.popular_time);
        popularList = findViewById(IdRes.popular_list);

        styleList1 = findViewById(IdRes.style_list1);
        styleList2 = findViewById(IdRes.style_list2);

        findViewById(IdRes.btn_search_back).setOnClickListener(this);
        findViewById(IdRes.btn_search_go).setOnClickListener(this);
        findViewById(IdRes.btn_recent_delete_all).setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnRecentSave.setOnClickListener(this);
        tabKeyword.setOnClickListener(this);
        tabStyle.setOnClickListener(this);

        autoAdapter = new AutoAdapter();
        autoList.setLayoutManager(new LinearLayoutManager(this));
        autoList.setAdapter(autoAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input made only of spaces counts as empty and brings the tabs
                // back.
                onInputChanged(s.toString().trim());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done keys submit; returning true marks the action as
                // handled, and any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // A missing extra gives null, and TAB_STYLE.equals(null) is false, so the keyword tab is
        // the default.
        boolean styleTab = TAB_STYLE.equals(getIntent().getStringExtra("goTab"));
        selectTab(styleTab);

        // Recent keywords must be loaded before any input is matched, because showAutoList reads
        // recentKeywords.
        loadRecentKeywords();
        // Sets the initial visibility to the tabs; a keyword extra set just below then switches to
        // the autocomplete list through the watcher.
        onInputChanged("");
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            // The watcher switches to the autocomplete list for it.
            searchEdit.setText(keyword);
            // Places the cursor after the prefilled keyword.
            searchEdit.setSelection(searchEdit.getText().length());
        }

        if (!styleTab) {
            // The keyboard is requested only when the keyword tab opens; the style tab starts
            // without it.
            searchEdit.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Popular and style keywords are fetched once per creation, while recommended keywords are
        // checked again on every resume.
        requestPopular();
    }

    /**
     * Another search screen or an earlier visit may have changed the recent keywords, so they are
     * read again every time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return so a new search can start, whatever state the last search left behind.
        isSearching = false;
        loadRecentKeywords();
        showRecentKeywords();
        // Fetches nothing new when the newest recent keyword is the one already requested
        // (recommendFor).
        requestRecommended();
    }

    @Override
    public void finish() {
        super.finish();
        if (isAnim) {
            // Called after super.finish() so the exit slide replaces the default closing
            // transition.
            overridePendingTransition(AnimRes.end_enter, AnimRes.end_exit_right);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_search_back) {
            hideKeyboard();
            finish();
        } else if (id == IdRes.btn_search_go) {
            // Only the search button is logged here; the keyboard action calls search without this
            // event.
            WiseLogger.send(WiseLogger.search_go);
            search(searchEdit.getText().toString());
        } else if (id == IdRes.btn_search_clear) {
            // The watcher sees the empty text and switches back to the tabs.
            searchEdit.setText("");
        } else if (id == IdRes.tab_keyword) {
            selectTab(false);
        } else if (id == IdRes.tab_style) {
            selectTab(true);
        } else if (id == IdRes.btn_recent_delete_all) {
            deleteAllRecentKeywords();
        } else if (id == IdRes.btn_recent_save) {
            // Switching saving off keeps the stored keywords; showRecentKeywords then shows the
            // save-off message and requestRecommended hides the recommended section.
            prefs.set_SearchSaveFlag(!prefs.get_SearchSaveFlag());
            showRecentKeywords();
            requestRecommended();
        }
    }

    private void selectTab(boolean style) {
        tabKeyword.setSelected(!style);
        tabStyle.setSelected(style);
        keywordLayout.setVisibility(style ? View.GONE : View.VISIBLE);
        styleLayout.setVisibility(style ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty input shows the tabs; anything else shows the autocomplete list: the matching
     * recent keywords at once, the server's words when they arrive.
     */
    private void onInputChanged(String keyword) {
        btnClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(keyword)) {
            // The adapter is emptied so stale rows do not flash when the list is shown again.
            autoAdapter.setItems(new ArrayList<AutoBean.ItemsBean>());
            autoList.setVisibility(View.GONE);
            searchMainLayout.setVisibility(View.VISIBLE);
            return;
        }
        searchMainLayout.setVisibility(View.GONE);
        autoList.setVisibility(View.VISIBLE);
        // Local matches are shown at once with an empty server list; requestAuto later replaces
        // the whole list.
        showAutoList(keyword, new ArrayList<AutoBean.ItemsBean>());
        requestAuto(keyword);
    }

    private void requestAuto(final String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("headerQuery", keyword);
        DataManager.sharedManager().requestSearchAuto(UrlUtils.UrlPath.NET_SEARCH_AUTO_LIST.getUrl(server), params, new Callback<AutoBean>() {
            @Override
            public void onResponse(Call<AutoBean> call, Response<AutoBean> response) {
                // A reply for a word that is no longer in the input is dropped.
                if (isFinishing() || !keyword.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                ArrayList<AutoBean.ItemsBean> autoItems = new ArrayList<>();
                AutoBean bean = response.body();
                // Any missing level or a reply that is not a success leaves autoItems empty, so
                // only the local matches stay visible.
                if (bean != null && bean.isSuccess() && bean.body != null && bean.body.result != null) {
                    for (AutoBean.ResultBean result : bean.body.result) {
                        if (result == null || result.items == null) {
                            continue;
                        }
                        for (AutoBean.ItemsBean item : result.items) {
                            // A row needs a keyword or a linkname to display; items with neither
                            // are skipped.
                            if (item == null || (TextUtils.isEmpty(item.keyword) && TextUtils.isEmpty(item.linkname))) {
                                continue;
                            }
                            // inputKeyWord is what highlight() later colours inside the row text.
                            item.inputKeyWord = keyword;
                            item.itemType = ITEM_AUTO;
                            autoItems.add(item);
                        }
                    }
                }
                showAutoList(keyword, autoItems);
            }

            @Override
            public void onFailure(Call<AutoBean> call, Throwable t) {
                // On failure the list keeps the local matches shown by onInputChanged.
                Logger2.e(TAG, "requestSearchAuto fail >> " + t.getMessage());
            }
        });
    }

    /**
     * The recent keywords that match the input ("ㄴㅇㅋ" matches "나이키"), a divider, then the
     * autocomplete words.
     */
    private void showAutoList(String keyword, List<AutoBean.ItemsBean> autoItems) {
        ArrayList<AutoBean.ItemsBean> items = new ArrayList<>();
        // With saving switched off no recent keywords are offered, even though they stay in
        // memory.
        if (prefs.get_SearchSaveFlag()) {
            // One matcher per input is reused for every recent keyword.
            PatternMatcher matcher = new PatternMatcher(keyword);
            for (String recent : recentKeywords) {
                if (matcher.match(recent).success()) {
                    AutoBean.ItemsBean item = new AutoBean.ItemsBean();
                    item.keyword = recent;
                    item.inputKeyWord = keyword;
                    item.recentItem = new RecentItem();
                    item.itemType = ITEM_RECENT;
                    items.add(item);
                }
            }
        }
        // Example: two recent matches and three server words give six rows: recent, recent,
        // divider, then the three words; with no server words there is no divider.
        if (!items.isEmpty() && !autoItems.isEmpty()) {
            AutoBean.ItemsBean divider = new AutoBean.ItemsBean();
            divider.isDevided = true;
            divider.itemType = ITEM_DIVIDER;
            items.add(divider);
        }
        items.addAll(autoItems);
        autoAdapter.setItems(items);
    }

    /** Every part of text that the input matches, in the highlight colour. */
    private static CharSequence highlight(String text, String input) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null text gives an empty row label rather than a span.
            return "";
        }
        SpannableString span = new SpannableString(text);
        PatternMatch match = new PatternMatcher(input).match(text);
        while (match.success()) {
            // index is the start and index + length the exclusive end; for example, index 2 and
            // length 3 colour characters 2 to 4.
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), match.index(), match.index() + match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Advancing through nextMatch colours every match, not only the first.
            match = match.nextMatch();
        }
        return span;
    }

    /**
     * Refuses an empty keyword like the other search boxes, stores it among the recent keywords,
     * then opens the keyword's direct-link page if the server names one, else the result page.
     */
    private void search(String word) {
        // A null word is treated like an empty one.
        final String keyword = word == null ? "" : word.trim();
        if (TextUtils.isEmpty(keyword)) {
            EventUtil.searchInputDialog(this);
            return;
        }
        // Checked after the empty test, so an empty input still shows the dialog while a search is
        // running.
        if (isSearching) {
            return;
        }
        isSearching = true;
        hideKeyboard();
        // The keyword is stored before the request, so it becomes a recent keyword even if the
        // direct-link call fails.
        addRecentKeyword(keyword);
        showRecentKeywords();

        DataManager.sharedManager().requestSearchDirect(UrlUtils.UrlPath.NET_SEARCH_KEY_DIRECT.getUrl(server), keyword, new Callback<SearchDirectBean>() {
            @Override
            public void onResponse(Call<SearchDirectBean> call, Response<SearchDirectBean> response) {
                // Reset before the isFinishing test so the flag never stays set.
                isSearching = false;
                if (isFinishing()) {
                    return;
                }
                SearchDirectBean bean = response.body();
                String directUrl = null;
                if (bean != null && bean.isSuccess() && bean.body != null && bean.body.result_cd) {
                    // The app URL wins; the web URL is used only when the app URL is empty, and
                    // only when result_cd is true.
                    directUrl = !TextUtils.isEmpty(bean.body.redirectURL_App) ? bean.body.redirectURL_App : bean.body.redirectURL_Web;
                }
                if (!TextUtils.isEmpty(directUrl)) {
                    EventUtil.openUrl(SearchActivity.this, directUrl);
                } else {
                    // No usable redirect falls back to the ordinary result page.
                    openSearchResult(keyword);
                }
            }

            @Override
            public void onFailure(Call<SearchDirectBean> call, Throwable t) {
                isSearching = false;
                Logger2.e(TAG, "requestSearchDirect fail >> " + t.getMessage());
                if (!isFinishing()) {
                    // A failed lookup still opens the result page, so the search is not lost.
                    openSearchResult(keyword);
                }
            }
        });
    }

    private void openSearchResult(String keyword) {
        try {
            // URLEncoder uses form encoding (a space becomes "+"); its checked encoding exception
            // is why this sits in a try.
            EventUtil.openUrl(this, UrlUtils.UrlPath.WEB_SEARCH_RESULT.getUrl() + URLEncoder.encode(keyword, "UTF-8"));
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    // ---- recent keywords: a JSON array of strings under AppPrefs.PREF_SEARCH_KEYWORD ----

    private void loadRecentKeywords() {
        // Cleared first so every load replaces the list instead of appending to it.
        recentKeywords.clear();
        String saved = prefs.getSearchKeyword();
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            // Stops at MAX_RECENT entries and skips empty and repeated words; for example, ["a",
            // "", "a", "b"] loads as [a, b].
            for (int i = 0; i < array.length() && recentKeywords.size() < MAX_RECENT; i++) {
                String keyword = array.optString(i);
                if (!TextUtils.isEmpty(keyword) && !recentKeywords.contains(keyword)) {
                    recentKeywords.add(keyword);
                }
            }
        } catch (JSONException e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void saveRecentKeywords() {
        // Writes the whole list in its current order, so position 0 stays the newest keyword.
        prefs.setSearchKeyword(new JSONArray(recentKeywords).toString());
    }

    /** Moves the keyword to the front; nothing is stored while saving is switched off. */
    private void addRecentKeyword(String keyword) {
        if (!prefs.get_SearchSaveFlag()) {
            return;
        }
        // Reloaded first so changes other screens made to the stored list are not overwritten.
        loadRecentKeywords();
        // Example: with ten keywords a to j, searching k inserts it at the front and drops j;
        // searching c just moves c to the front and the size stays ten.
        recentKeywords.remove(keyword);
        recentKeywords.add(0, keyword);
        while (recentKeywords.size() > MAX_RECENT) {
            recentKeywords.remove(recentKeywords.size() - 1);
        }
        saveRecentKeywords();
    }

    private void deleteRecentKeyword(String keyword) {
        // Works on the in-memory list without reloading, then writes the whole list back.
        recentKeywords.remove(keyword);
        saveRecentKeywords();
        showRecentKeywords();
        // If the newest keyword was deleted, the recommended list is requested again for the new
        // first keyword.
        requestRecommended();
    }

    private void deleteAllRecentKeywords() {
        if (recentKeywords.isEmpty()) {
            // Nothing is written when the list is already empty; the toast is the only effect.
            Toast.makeText(this, StringResources.search_recent_not_exist_to_del, Toast.LENGTH_SHORT).show();
            return;
        }
        recentKeywords.clear();
        saveRecentKeywords();
        showRecentKeywords();
        requestRecommended();
    }

    private void showRecentKeywords() {
        boolean saveOn = prefs.get_SearchSaveFlag();
        // The button label switches with the flag so it always names the opposite action.
        btnRecentSave.setText(saveOn ? StringResources.search_lately_nonesaveapp : StringResources.search_lately_saveapp);
        recentList.removeAllViews();
        if (!saveOn || recentKeywords.isEmpty()) {
            // An empty list and saving switched off share one placeholder view, with the text
            // chosen by the flag.
            recentEmpty.setText(saveOn ? StringResources.search_recent_not_exist : StringResources.search_recent_save_off);
            recentEmpty.setVisibility(View.VISIBLE);
            return;
        }
        recentEmpty.setVisibility(View.GONE);
        for (int i = 0; i < recentKeywords.size(); i++) {
            final String keyword = recentKeywords.get(i);
            // One-based position used for logging, so the first row logs 1.
            final int index = i + 1;
            View row = addKeywordRow(recentList, keyword, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WiseLogger.send(WiseLogger.search_recent, index);
                    search(keyword);
                }
            });
            // Only recent rows show the delete button that addKeywordRow hides by default.
            ImageView delete = row.findViewById(IdRes.keyword_delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRecentKeyword(keyword);
                }
            });
        }
    }

    /** One row of search_keyword_item: an optional rank, the word, a delete button (hidden). */
    private View addKeywordRow(LinearLayout parent, String keyword, String rank) {
        // Inflated with its parent for layout params but not attached; addView attaches it once it
        // is filled.
        View row = LayoutInflater.from(this).inflate(LayoutRes.search_keyword_item, parent, false);
        TextView rankView = row.findViewById(IdRes.keyword_rank);
        if (TextUtils.isEmpty(rank)) {
            rankView.setVisibility(View.GONE);
        } else {
            rankView.setText(rank);
            rankView.setVisibility(View.VISIBLE);
        }
        ((TextView) row.findViewById(IdRes.keyword_text)).setText(keyword);
        // Hidden by default so popular, recommended and style rows show no delete button.
        row.findViewById(IdRes.keyword_delete).setVisibility(View.GONE);
        parent.addView(row);
        return row;
    }

    /**
     * Shared by the recommended, popular and style rows: the tap logs the given event with the
     * row's one-based index, then searches the word.
     */
    private void addSearchRow(LinearLayout parent, final String keyword, String rank, final GaEvent event, final int index) {
        View row = addKeywordRow(parent, keyword, rank);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WiseLogger.send(event, index);
                search(keyword);
            }
        });
    }

    // ---- recommended keywords for the newest recent keyword ----

    private void requestRecommended() {
        // Recommendations always follow the newest recent keyword, and none are shown when saving
        // is off or the list is empty.
        final String keyword = prefs.get_SearchSaveFlag() && !recentKeywords.isEmpty() ? recentKeywords.get(0) : null;
        if (TextUtils.isEmpty(keyword)) {
            recommendFor = null;
            recommendList.removeAllViews();
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        if (keyword.equals(recommendFor)) {
            // An unchanged newest keyword keeps the rows from the earlier request, so a resume
            // does not fetch them again.
            return;
        }
        // Set before the request so the callback can tell whether its reply is still the latest.
        recommendFor = keyword;
        // Hidden until a reply with at least one word arrives.
        recommendLayout.setVisibility(View.GONE);
        String url;
        try {
            url = UrlUtils.UrlPath.NET_SEARCH_RECOMMENDED_LIST.getUrl(server) + URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            return;
        }
        DataManager.sharedManager().requestSearchRecommended(url, new Callback<RecommendedBean>() {
            @Override
            public void onResponse(Call<RecommendedBean> call, Response<RecommendedBean> response) {
                // Only the reply for the keyword asked last is shown.
                if (isFinishing() || !keyword.equals(recommendFor)) {
                    return;
                }
                RecommendedBean bean = response.body();
                // Cleared before validation, so a failed reply leaves an empty, hidden section.
                recommendList.removeAllViews();
                if (bean == null || !bean.isSuccess() || bean.body == null || bean.body.data == null || bean.body.data.word == null) {
                    return;
                }
                int index = 0;
                for (String word : bean.body.data.word) {
                    if (TextUtils.isEmpty(word)) {
                        continue;
                    }
                    // Counts only words that are shown, so the logged indexes have no gaps.
                    index++;
                    addSearchRow(recommendList, word, null, WiseLogger.search_recommended, index);
                }
                if (index > 0) {
                    // The server's inputTxt is shown as the heading when present, otherwise the
                    // recent keyword itself.
                    recommendKeyword.setText(!TextUtils.isEmpty(bean.body.inputTxt) ? bean.body.inputTxt : keyword);
                    recommendLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RecommendedBean> call, Throwable t) {
                Logger2.e(TAG, "requestSearchRecommended fail >> " + t.getMessage());
            }
        });
    }

    // ---- popular keywords and style keywords (one request) ----

    private void requestPopular() {
        // Hidden until a reply fills it, so an old or empty list never shows.
        popularLayout.setVisibility(View.GONE);
        DataManager.sharedManager().requestSearchPopular(UrlUtils.UrlPath.NET_SEARCH_POPULAR_LIST.getUrl(server), new Callback<PopularFeelBean>() {
            @Override
            public void onResponse(Call<PopularFeelBean> call, Response<PopularFeelBean> response) {
                if (isFinishing()) {
                    return;
                }
                PopularFeelBean bean = response.body();
                if (bean == null || !bean.isSuccess() || bean.body == null) {
                    return;
                }
                // Both tabs come from this one reply: arktranspop fills the popular list and style
                // fills the style lists.
                showPopular(bean.body.arktranspop);
                showStyle(bean.body.style);
            }

            @Override
            public void onFailure(Call<PopularFeelBean> call, Throwable t) {
                Logger2.e(TAG, "requestSearchPopular fail >> " + t.getMessage());
            }
        });
    }

    private void showPopular(PopularBean popular) {
        popularList.removeAllViews();
        if (popular == null || popular.Data == null || popular.Data.Query == null) {
            return;
        }
        // The rank only counts rows that are shown; for example, entries [x, null, y] are ranked 1
        // and 2.
        int rank = 0;
        for (PopularBean.QueryData query : popular.Data.Query) {
            if (query == null || TextUtils.isEmpty(query.content)) {
                continue;
            }
            rank++;
            addSearchRow(popularList, query.content, String.valueOf(rank), WiseLogger.search_popular, rank);
        }
        popularTime.setText(popular.Data.MakeTime != null ? popular.Data.MakeTime : "");
        // The section stays hidden when no entry has content, even though the make time was set.
        popularLayout.setVisibility(rank > 0 ? View.VISIBLE : View.GONE);
    }

    private void showStyle(FeelingBean style) {
        styleList1.removeAllViews();
        styleList2.removeAllViews();
        if (style == null) {
            return;
        }
        // Each level gets its own list and its own log event, and indexes restart at 1 in each.
        addStyleRows(styleList1, style.level1, WiseLogger.search_feel1);
        addStyleRows(styleList2, style.level2, WiseLogger.search_feel2);
    }

    private void addStyleRows(LinearLayout parent, List<FeelingBean.Style> styles, GaEvent event) {
        if (styles == null) {
            return;
        }
        int index = 0;
        for (FeelingBean.Style style : styles) {
            if (style == null || TextUtils.isEmpty(style.keyword)) {
                continue;
            }
            index++;
            addSearchRow(parent, style.keyword, null, event, index);
        }
    }

    // ---- autocomplete list ----

    private class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.Holder> {

        private final ArrayList<AutoBean.ItemsBean> items = new ArrayList<>();

        void setItems(List<AutoBean.ItemsBean> list) {
            items.clear();
            // Copies the given list so later changes to it do not alter the rows;
            // notifyDataSetChanged redraws everything.
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // itemType decides the row kind: 0 recent, 1 server word, 2 divider.
            return items.get(position).itemType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Recent and server rows share one layout; only the divider inflates a different one.
            int layout = viewType == ITEM_DIVIDER ? LayoutRes.search_auto_divider : LayoutRes.search_auto_item;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final AutoBean.ItemsBean item = items.get(position);
            if (item.isDevided) {
                // Divider rows have no text to bind.
                return;
            }
            // Server items that carry only a linkname show the linkname as their text.
            String word = !TextUtils.isEmpty(item.keyword) ? item.keyword : item.linkname;
            holder.text.setText(highlight(word, item.inputKeyWord));
            // The second line appears only for server words that have both a keyword and a
            // linkname; recent rows never show it.
            if (item.recentItem == null && !TextUtils.isEmpty(item.linkname) && !TextUtils.isEmpty(item.keyword)) {
                holder.link.setText(item.linkname);
                holder.link.setVisibility(View.VISIBLE);
            } else {
                holder.link.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it is right even if rows moved after
                    // binding.
                    onAutoItemClicked(item, holder.getAdapterPosition());
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView text;
            TextView link;

            Holder(View itemView) {
                super(itemView);
                text = itemView.findViewById(IdRes.auto_text);
                link = itemView.findViewById(IdRes.auto_link);
            }
        }
    }

    /** A recent keyword or a plain word is searched; a word with a link opens the link. */
    private void onAutoItemClicked(AutoBean.ItemsBean item, int position) {
        if (item.recentItem != null) {
            // indexOf + 1 logs the same one-based rank the recent list uses; a keyword missing
            // from the list logs 0.
            WiseLogger.send(WiseLogger.search_recent, recentKeywords.indexOf(item.keyword) + 1);
            search(item.keyword);
            return;
        }
        // The position counts from the top of the whole list, so with two recent rows and a
        // divider the first server word logs 4.
        WiseLogger.send(WiseLogger.search_autofill, position + 1);
        if (!TextUtils.isEmpty(item.linkurl)) {
            hideKeyboard();
            // A linked word opens its URL directly, without being stored as a recent keyword and
            // without the isSearching guard.
            EventUtil.openUrl(this, item.linkurl);
        } else {
            // Without a link, the keyword is searched, or the linkname when the keyword is empty.
            search(!TextUtils.isEmpty(item.keyword) ? item.keyword : item.linkname);
        }
    }
}
