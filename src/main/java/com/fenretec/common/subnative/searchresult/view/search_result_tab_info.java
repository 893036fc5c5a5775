/*
 * Draws three search-result tabs and keeps them in step with the search fragment's shared
 * FilterManager. onBind reads the "dpml_no" entry of filterMap to decide which tab looks selected
 * (red text, bold title, visible bar) and writes that tab's count into filterTotalCnt. onClick
 * works the other way: it sends a tracking event, changes "dpml_no" and "page" in filterMap,
 * updates filterTotalCnt and then asks the fragment's listener to reload tabs, filters and goods.
 * Both paths address tabs by list position 0, 1 and 2, so the tab list order must match the three
 * views.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_result_tab_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

/**
 * 검색 결과 탭 (전체 / TV / 백화점) 선택 영역
 */
public class search_result_tab_info extends ItemBaseView implements View.OnClickListener {

    /**
     * The three tab containers are the click targets; their view ids decide which tabList entry
     * onClick uses.
     */
    private ConstraintLayout allTab;
    private ConstraintLayout tvTab;
    private ConstraintLayout departTab;
    private TextView allTitle;
    private TextView tvTitle;
    private TextView departTitle;
    private TextView allCnt;
    private TextView tvCnt;
    private TextView departCnt;
    private View allBar;
    private View tvBar;
    private View departBar;
    private search_result_tab_info_bean bean;
    /**
     * Spacer above the tabs, hidden when this row sits in section 0.
     */
    private ViewGroup ll_top_space;

    search_result_tab_info(Context context) {
        super(context);
    }

    search_result_tab_info(Context context, AttributeSet set) {
        super(context, set);
    }


    /**
     * Item초기화
     */
    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_tab_info , this);

        allTab = findViewById(IdRes.all_tab);
        tvTab = findViewById(IdRes.tv_tab);
        departTab = findViewById(IdRes.depart_tab);

        allTab.setOnClickListener(this);
        tvTab.setOnClickListener(this);
        departTab.setOnClickListener(this);

        allTitle = findViewById(IdRes.all_title);
        tvTitle = findViewById(IdRes.tv_title);
        departTitle = findViewById(IdRes.depart_title);

        allCnt = findViewById(IdRes.all_cnt);
        tvCnt = findViewById(IdRes.tv_cnt);
        departCnt = findViewById(IdRes.depart_cnt);

        allBar = findViewById(IdRes.all_bar);
        tvBar = findViewById(IdRes.tv_bar);
        departBar = findViewById(IdRes.depart_bar);

        ll_top_space = findViewById(IdRes.ll_top_space);
    }

    @Override
    protected void onBind(Object obj) {
        if (obj == null)
            return;

        bean = (search_result_tab_info_bean) obj;

	    // A null index path counts as not being in section 0, so the spacer stays visible.
	    if(getIndexPath() != null && getIndexPath().section == 0) {
			ll_top_space.setVisibility(GONE);
	    }else {
			ll_top_space.setVisibility(VISIBLE);

	    }

        // Needs at least three entries because positions 0 to 2 are read; with fewer, nothing
        // below runs and the views keep whatever an earlier bind left on them.
        if(bean.tabList != null && bean.tabList.size() > 2) {
            allCnt.setText(ViewUtil.setAmountNotation(bean.tabList.get(0).dpml_cnt));
            tvCnt.setText(ViewUtil.setAmountNotation(bean.tabList.get(1).dpml_cnt));
            departCnt.setText(ViewUtil.setAmountNotation(bean.tabList.get(2).dpml_cnt));

            // Every tab is first reset to the unselected look so that a second bind does not keep
            // an earlier selection; the branches below then mark one tab.
            allBar.setVisibility(View.GONE);
            tvBar.setVisibility(View.GONE);
            departBar.setVisibility(View.GONE);

            allTitle.setTextColor(Color.parseColor( "#111111" ));
            tvTitle.setTextColor(Color.parseColor( "#111111" ));
            departTitle.setTextColor(Color.parseColor( "#111111" ));

            allTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            departTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            allCnt.setTextColor(Color.parseColor( "#111111" ));
            tvCnt.setTextColor(Color.parseColor( "#111111" ));
            departCnt.setTextColor(Color.parseColor( "#111111" ));

            try {

                // No "dpml_no" entry selects the first tab in the else branch below.
                if (mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.get("dpml_no") != null) {

                    String dpml_no = mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.get("dpml_no");

                    // The value is compared with the first two tabs' dpml_no; any other value,
                    // including one that matches no tab, selects the third tab.
                    if (dpml_no.equals(bean.tabList.get(0).dpml_no)) {
                        allTitle.setTextColor(Color.parseColor( "#ff383b" ));
                        allCnt.setTextColor(Color.parseColor( "#ff383b" ));

                        allTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        departTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                        allBar.setVisibility(View.VISIBLE);

                        // Bind also writes the selected tab's count back into the shared filter
                        // state; e.g. when the second tab is selected, filterTotalCnt becomes
                        // tabList.get(1).dpml_cnt.
                        mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt =  bean.tabList.get(0).dpml_cnt;
                    } else if (dpml_no.equals(bean.tabList.get(1).dpml_no)) {
                        tvTitle.setTextColor(Color.parseColor( "#ff383b" ));
                        tvCnt.setTextColor(Color.parseColor( "#ff383b" ));

                        tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        allTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        departTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                        tvBar.setVisibility(View.VISIBLE);

                        mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt = bean.tabList.get(1).dpml_cnt;
                    } else {
                        departTitle.setTextColor(Color.parseColor( "#ff383b" ));
                        departCnt.setTextColor(Color.parseColor( "#ff383b" ));

                        departTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        allTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                        departBar.setVisibility(View.VISIBLE);

                        mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt = bean.tabList.get(2).dpml_cnt;
                    }

                }else {

                    allTitle.setTextColor(Color.parseColor( "#ff383b" ));
                    allCnt.setTextColor(Color.parseColor( "#ff383b" ));

                    allTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    departTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                    allBar.setVisibility(View.VISIBLE);

                    mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt =  bean.tabList.get(0).dpml_cnt;
                }
            }catch (Exception e){
                Logger2.d(TAG, e.toString());
            }


        }


    }


    /**
     * Expects tabList to hold at least three entries, as a bind that passed the size check
     * guarantees; the view id picks which entry is used.
     */
    @Override
    public void onClick(View v) {

        if( v.getId() == IdRes.all_tab) {

            // The tracking event is sent only when both its type and its code are non-empty.
            if(!TextUtils.isEmpty(bean.tabList.get(0).webLogType) &&
                    !TextUtils.isEmpty(bean.tabList.get(0).webLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.tabList.get(0).webLogType, bean.tabList.get(0).webLogCode));
            }

            // The first tab removes the "dpml_no" filter instead of setting it, which is what
            // makes the next bind select the first tab.
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.remove("dpml_no");
            // Paging restarts at "1" whenever a tab is tapped, and the three reloads are called
            // only after filterMap and filterTotalCnt have been updated.
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put("page", "1");
            mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt = bean.tabList.get(0).dpml_cnt;
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();

        }else if( v.getId() == IdRes.tv_tab) {
            if(!TextUtils.isEmpty(bean.tabList.get(1).webLogType) &&
                    !TextUtils.isEmpty(bean.tabList.get(1).webLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.tabList.get(1).webLogType, bean.tabList.get(1).webLogCode));
            }

            // The other two tabs store their own dpml_no, so the next bind finds it in filterMap
            // and highlights the matching tab.
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put("dpml_no", bean.tabList.get(1).dpml_no);
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put("page", "1");
            mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt = bean.tabList.get(1).dpml_cnt;
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();

        }else if( v.getId() == IdRes.depart_tab) {
            if(!TextUtils.isEmpty(bean.tabList.get(2).webLogType) &&
                    !TextUtils.isEmpty(bean.tabList.get(2).webLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.tabList.get(2).webLogType, bean.tabList.get(2).webLogCode));
            }

            // Same steps as the second tab, using entry 2.
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put("dpml_no", bean.tabList.get(2).dpml_no);
            mFragmentListener.getSearchResultFragment().mFilterManager.filterMap.put("page", "1");
            mFragmentListener.getSearchResultFragment().mFilterManager.filterTotalCnt = bean.tabList.get(2).dpml_cnt;
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();
        }
    }
}
