/*
 * Shows the search-result header: the current query text, a row of removable requery chips, and
 * back, close and more buttons whose clicks go to a SubNativeListener. It reads and writes shared
 * search state in a FilterManager, mainly goodsHeaderQuery, goodsViewType, isStyleResult and the
 * filterMap entries "headerQuery" and "requery". setFilterManager must run before setItemBean, and
 * both setters must run before a chip is clicked, because those paths dereference them.
 * setReQueryBean rebuilds the chips and the keywords list together. Removing a chip rewrites
 * "requery" from the remaining keywords and asks the listener to reload tabs, filter and goods.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.subnative.SubNativeListener;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.subnative.filter.bean.search_detail_result_requery_info_bean;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_area_info_bean;
import com.fenretec.common.subnative.searchresult.bean.search_result_header_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class HeaderView extends LinearLayout implements View.OnClickListener {

    private SubNativeListener subNativeListener;
    private ItemBaseBean itemBaseBean;
    private search_result_header_info_bean bean;
    private search_no_result_area_info_bean noBean;
    private search_detail_result_requery_info_bean requeryBean;

    private ConstraintLayout searchBar;
    private TextView searchKeyword;
    private ImageView searchMore;
    private LinearLayout searchMoreBar;

    /**
     * Requery keywords in chip order; removing a chip joins whatever is left into the "requery"
     * filter value.
     */
    private ArrayList<String> keywords;
    private FilterManager mFilterManager;
    private ImageView backBtn;
    private ImageView closeBtn;
    private View bottomBar;

    /**
     * Set by the first chip click and cleared only by setReQueryBean, so after one chip is
     * removed, further chip clicks do nothing until the chips are rebuilt.
     */
    private boolean isDelete = false;

    public HeaderView(Context context) {
        super(context);
    }

    /**
     * Inflates search_result_header into this view, binds its children and routes their clicks to
     * onClick; the bottom bar starts hidden.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(getContext(), LayoutRes.search_result_header, this);

        searchKeyword = (TextView) findViewById(IdRes.search_text);
        searchMore = (ImageView) findViewById(IdRes.btn_search_more);
        searchBar = (ConstraintLayout) findViewById(IdRes.search_bar);
        searchMoreBar = (LinearLayout) findViewById(IdRes.search_text_bar);

        backBtn = (ImageView) findViewById(IdRes.btn_header_back);
        closeBtn = (ImageView) findViewById(IdRes.btn_search_close);

        bottomBar = findViewById(IdRes.bottom_bar);

        searchKeyword.setOnClickListener(this);
        searchMore.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        keywords = new ArrayList<String>();

        bottomBar.setVisibility(View.GONE);

    }


    /**
     * Builds one chip, a horizontal LinearLayout holding a "#tag" label and a cancel icon, and
     * appends it to searchMoreBar. It does not touch keywords, so callers add the tag there
     * themselves, as setReQueryBean does.
     */
    public void addItem(String tag) {



        final LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParam.setMargins(0 , 0, ScreenUtils.getDipToPixel(8f),0);
        linearLayoutParam.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is 12dp left, 6dp top, 8dp right and 5dp bottom, each converted to pixels; the
        // 8dp right margin spaces consecutive chips apart.
        linearLayout.setPadding(ScreenUtils.getDipToPixel(12f),ScreenUtils.getDipToPixel(6f),ScreenUtils.getDipToPixel(8f),ScreenUtils.getDipToPixel(5f));
        linearLayout.setBackgroundResource(DrawableRes.sub_more_keyword);
        linearLayout.setLayoutParams(linearLayoutParam);

        LinearLayout.LayoutParams linearLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParam2.setMargins(0 , 0, ScreenUtils.getDipToPixel(8f),0);

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        textView.setTextColor(Color.parseColor("#111111"));
        // An empty or null tag leaves the label blank, but the chip and its cancel icon are still
        // added.
        if (TextUtils.isEmpty(tag) == false) {
            textView.setText("#" + tag);

        }

        textView.setLayoutParams(linearLayoutParam2);

        LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageViewParam.gravity = Gravity.CENTER;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(DrawableRes.icon_search_tag_cancel);
        imageView.setLayoutParams(imageViewParam);

        linearLayout.addView(textView);
        linearLayout.addView(imageView);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This guard lets only one removal through per chip set, so repeated taps cannot
                // fire several rounds of reloads.
                if (!isDelete) {
                    isDelete = true;
                    // Removes the first keyword equal to tag, then joins the rest with single
                    // spaces. For example, [a, b, c] minus b gives "a c", and removing the only
                    // keyword gives an empty string.
                    keywords.remove(tag);
                    StringBuilder sb = new StringBuilder();
                    if (keywords.size() > 0) {
                        sb.append(keywords.get(0));
                        for (int i = 1; i < keywords.size(); i++) {
                            sb.append(" " + keywords.get(i));
                        }
                    }

                    // The rebuilt string replaces "requery" in the shared filter map before the
                    // three reloads are requested.
                    mFilterManager.filterMap.put("requery", sb.toString());

                    subNativeListener.reloadTab();
                    subNativeListener.reloadFilter();
                    subNativeListener.reloadGoods();
                }


            }
        });
        searchMoreBar.addView(linearLayout);

    }

    public void addTag(String tag) {
        addItem(tag);

    }


    @Override
    public void onClick(View v) {
        // Every click is ignored until a listener has been set.
        if (subNativeListener == null) {
            return;
        }
        if (v.getId() == IdRes.btn_search_more) {
            // The more button passes the raw "headerQuery" from the filter map. The search bar and
            // text pass goodsHeaderQuery, which setItemBean may have replaced with the header
            // bean's query.
            subNativeListener.clickSearchMore(mFilterManager.filterMap.get("headerQuery"));

        } else if (v.getId() == IdRes.btn_header_back) {
            subNativeListener.finishAct();
        } else if (v.getId() == IdRes.btn_search_close) {
            // Close opens search with null for both arguments, unlike the bar and text, which pass
            // the current query.
            subNativeListener.startSearchAct(null, null);
        } else if (v.getId() == IdRes.search_bar) {
            subNativeListener.startSearchAct(mFilterManager.goodsHeaderQuery, null);

        } else if (v.getId() == IdRes.search_text) {
            subNativeListener.startSearchAct(mFilterManager.goodsHeaderQuery, null);

        }
    }

    public void setFilterManager(FilterManager filterManager) {
        mFilterManager = filterManager;
    }

    public void setSubNativeListener(SubNativeListener subNativeListener) {

        this.subNativeListener = subNativeListener;

    }

    /**
     * Chooses the displayed query from the first data element of itemBean; that element's runtime
     * type picks the branch, and any other type changes nothing.
     */
    public void setItemBean(ItemBaseBean itemBean) {
        if (itemBean == null) {
            // itemBean이 없어도 검색어는 보여줘야 한다.
            searchKeyword.setText(mFilterManager.filterMap.get("headerQuery"));
            mFilterManager.goodsHeaderQuery = mFilterManager.filterMap.get("headerQuery");
            searchMore.setVisibility(GONE);
            return;
        } else {
            this.itemBaseBean = itemBean;
            if( itemBaseBean.data.get(0) instanceof  search_result_header_info_bean ) {
                bean = (search_result_header_info_bean) itemBaseBean.data.get(0);
                if( !TextUtils.isEmpty( bean.headerQuery) ) {
                    // A header query that differs from the stored one resets the goods view type
                    // to the default; an equal query keeps the current view type.
                    if( !mFilterManager.goodsHeaderQuery.equals( bean.headerQuery) )
                        mFilterManager.goodsViewType = mFilterManager.DEFAULT_GOODS_VIEW_TYPE;
                    mFilterManager.goodsHeaderQuery = bean.headerQuery;
                    searchKeyword.setText( mFilterManager.goodsHeaderQuery );

                } else {

                    // An empty header query is treated as a style result. The query falls back to
                    // "headerQuery", the more button is hidden, isStyleResult is set and the close
                    // icon becomes the magnifier, while the keyword text is left unchanged.
                    mFilterManager.goodsHeaderQuery = mFilterManager.filterMap.get("headerQuery");
                    searchMore.setVisibility(GONE);

                    mFilterManager.isStyleResult = true;
                    closeBtn.setImageResource(DrawableRes.icon_search_mag);


                }
            } else if( itemBaseBean.data.get(0) instanceof search_no_result_area_info_bean ){
                noBean = (search_no_result_area_info_bean) itemBaseBean.data.get(0);
                if( !TextUtils.isEmpty( noBean.headerQuery) ) {
                    if( !mFilterManager.goodsHeaderQuery.equals( noBean.headerQuery) )
                        mFilterManager.goodsViewType = mFilterManager.DEFAULT_GOODS_VIEW_TYPE;
                    // Once a style result has been flagged, a no-result bean no longer overwrites
                    // the query or the keyword text.
                    if (!mFilterManager.isStyleResult) {
                        mFilterManager.goodsHeaderQuery = noBean.headerQuery;
                        searchKeyword.setText(mFilterManager.goodsHeaderQuery);
                    }
                    // bean still holds the header bean from any earlier call; if none has been
                    // seen, the more button is hidden.
                    if (bean == null) {
                        searchMore.setVisibility(GONE);
                    }

                } else {
                    searchMore.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Rebuilds the requery chips from the first data element, which must be a
     * search_detail_result_requery_info_bean.
     */
    public void setReQueryBean(ItemBaseBean itemBean ) {

        // Chips are cleared first, so a null itemBean leaves the bar empty while keywords keeps
        // its old contents.
        searchMoreBar.removeAllViews();

        if (itemBean == null) {
            return;
        }

        requeryBean = (search_detail_result_requery_info_bean) itemBean.data.get(0);

        // With a null list the bar stays empty and keywords is not replaced.
        if (requeryBean.requeryList != null) {
            keywords = new ArrayList<String>();
            for (int i = 0; i < requeryBean.requeryList.size(); i++) {
                keywords.add(requeryBean.requeryList.get(i).requery);
                addTag(requeryBean.requeryList.get(i).requery);
            }
        }
        // Re-arms chip removal for the new chip set.
        isDelete = false;
    }



}
