/*
 * Shows a bound list of sub-categories as pages of up to six tappable names, two per row in up to
 * three rows, in a ViewPager with page dots beneath. onBind accepts either of two bean types,
 * sizes the pager from the item count, and rebuilds the adapter and dots. It then reopens the page
 * index that setCurrentItem last saved in the search result fragment's FilterManager, so the
 * chosen page survives rebinding. A tap either opens the item's link or, for search-result
 * categories with tlwf_lf_yn "Y", stores its disp_no in the filter maps and asks the fragment to
 * reload.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_sub_cate_list_bean;
import com.fenretec.common.subnative.category.mcategory.bean.category_search_result_sub_category_info_bean;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

import java.util.HashMap;

public class l_category_sub_cate_list extends ItemBaseView {
    /**
     * Each matching branch in onBind sets one of bean and mCateBean and nulls the other; subCate
     * takes its text and click handling from whichever is non-null.
     */
    private l_category_sub_cate_list_bean bean;

    private category_search_result_sub_category_info_bean mCateBean;

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private LinearLayout mIndicator;
    private View mIndicatorLine;

    private ViewGroup mSpace;

    /**
     * Full pager height for three rows, and the height taken off for each row that is not needed;
     * both are converted from dp in init.
     */
    private int totalSubCateHeight ;
    private int subCateHeight;

    l_category_sub_cate_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    l_category_sub_cate_list(Context context) {
        super(context);
    }

    /**
     * Last selected page. onBind restores it from FilterManager on each bind, and setIndicator
     * uses it to choose which dot is drawn as current.
     */
    private int mPrevPos = 0;
    /**
     * Item count of the bound list, or zero when the list is null. It drives pager height, page
     * count, row visibility and how many cells each page fills.
     */
    private int listSize = 0;

    /**
     * Called from the page-change listener. It swaps the dot images of the new and previous page
     * and saves pos in mCateSubListPosition, which onBind reads back; exceptions are only logged.
     */
    private void setCurrentItem(int pos){
        try{
            if (mIndicator == null)
                return;
            // With fewer than two dots there is nothing to switch, and neither mPrevPos nor the
            // saved position is updated.
            if (mIndicator != null && mIndicator.getChildCount() < 2)
                return;


            ((ImageView) mIndicator.getChildAt(pos)).setImageResource(DrawableRes.img_search_page_now);
            if (mPrevPos != pos) {
                ((ImageView) mIndicator.getChildAt(mPrevPos)).setImageResource(DrawableRes.img_search_page_nor);
            }
            mPrevPos = pos;
            mFragmentListener.getSearchResultFragment().mFilterManager.mCateSubListPosition = pos;
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Rebuilds one dot per page and marks mPrevPos as current; e.g. 13 items give (13-1)/6+1 = 3
     * dots. For fewer than two pages it returns before removing old dots, and onBind hides the
     * indicator in exactly that case.
     */
    private void setIndicator(int size) {
        if (mIndicator == null)
            return;

        if (mIndicator != null && size < 2)
            return;

        mIndicator.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 2dp gap sits on each side of every dot; one params object is shared by all dots.
        int margin = ScreenUtils.getDipToPixel(2);
        params.setMargins(margin, 0, margin, 0);
        for (int i=0; i<size; i++) {
            ImageView imageView = new ImageView(getContext());

            if (i == mPrevPos) {
                imageView.setImageResource(DrawableRes.img_search_page_now);
            } else {
                imageView.setImageResource(DrawableRes.img_search_page_nor);
            }

            imageView.setLayoutParams(params);
            mIndicator.addView(imageView);
        }
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.l_category_sub_cate_list, this);

        mViewPager = findViewById(IdRes.sub_cate_viewPager);
        mIndicator = findViewById(IdRes.sub_cate_indicator);

        mIndicatorLine = findViewById(IdRes.indicator_top_line);

        mSpace = findViewById(IdRes.ll_common_space);

        // 122dp fits three rows, and each row counts as 40dp, which onBind subtracts for every row
        // not needed.
        totalSubCateHeight = ScreenUtils.getDipToPixel(122);
        subCateHeight = ScreenUtils.getDipToPixel(40);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null)
            return;

        //카테고리 데이터 초기화 디폴트 0번
        mViewPager.setAdapter(null);
        //카테고리 선택 상태를 유지하기 위한 로직
        try{
            // Falls back to page 0 only when a ClassCastException is thrown.
            mPrevPos = mFragmentListener.getSearchResultFragment().mFilterManager.mCateSubListPosition;
        }catch (ClassCastException e){
            mPrevPos = 0;
        }


        // Data of neither type leaves the previous bean, mCateBean and listSize untouched, while
        // the pager is still rebuilt below.
        if(data instanceof l_category_sub_cate_list_bean) {
            bean = (l_category_sub_cate_list_bean) data;
            mCateBean = null;
            if (bean.list != null) {
                listSize = bean.list.size();
            } else {
                listSize = 0;
            }

            // The common spacing view is hidden only for this bean type; the other branch leaves
            // its visibility as it was.
            mSpace.setVisibility(GONE);
        } else if (data instanceof category_search_result_sub_category_info_bean) {
            mCateBean = (category_search_result_sub_category_info_bean) data;
            bean = null;

            if (mCateBean.categoryList != null) {
                listSize = mCateBean.categoryList.size();
            } else {
                listSize = 0;
            }
        }

        // One row holds two names. With 5 or more items the height stays 122dp, 3 or 4 items drop
        // one row to 82dp, and 0 to 2 items drop two rows to 42dp; subCate hides row containers at
        // the same thresholds.
        int height = totalSubCateHeight;
        if (listSize <= 4) {
            height -= subCateHeight;
        }

        if (listSize <= 2) {
            height -= subCateHeight;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mViewPager.setLayoutParams(params);


        // Clearing first keeps repeated binds from stacking listeners that would each call
        // setCurrentItem.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // A new adapter per bind makes the pager build fresh pages from the current bean and
        // listSize.
        mAdapter = new ViewPagerAdapter(getContext());
        mViewPager.setAdapter(mAdapter);

        // More than six items means more than one page, so the dots and the line above them are
        // shown.
        if (listSize <= 6) {
            mIndicator.setVisibility(GONE);
            mIndicatorLine.setVisibility(GONE);
        } else {
            mIndicator.setVisibility(VISIBLE);
            mIndicatorLine.setVisibility(VISIBLE);
        }
        setIndicator((listSize - 1) / 6 + 1);

        // Reopens the page restored into mPrevPos, the same page setIndicator just drew as
        // current.
        mViewPager.setCurrentItem(mPrevPos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds each page on demand from the outer view's bean, mCateBean and listSize; the object
     * returned for a page is its view itself.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private final LayoutInflater mInflater;
        /**
         * Pages currently attached, keyed by position; instantiateItem fills it and destroyItem
         * clears it.
         */
        private SparseArray<View> views = new SparseArray<>();

        public ViewPagerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Inflates one page and fills its cells with items from index position*6, up to six of
         * them.
         */
        private View subCate(int position) {
            View view;

            LinearLayout container1;
            LinearLayout container2;
            LinearLayout container3;
            TextView[] texts = new TextView[6];

            view = mInflater.inflate(LayoutRes.l_category_sub_cate_item, null);
            container1 = view.findViewById(IdRes.sub_cate_container1);
            container2 = view.findViewById(IdRes.sub_cate_container2);
            container3 = view.findViewById(IdRes.sub_cate_container3);
            texts[0] = view.findViewById(IdRes.sub_cate_text1);
            texts[1] = view.findViewById(IdRes.sub_cate_text2);
            texts[2] = view.findViewById(IdRes.sub_cate_text3);
            texts[3] = view.findViewById(IdRes.sub_cate_text4);
            texts[4] = view.findViewById(IdRes.sub_cate_text5);
            texts[5] = view.findViewById(IdRes.sub_cate_text6);

            // Row visibility follows the whole list, not this page. A last page with few items
            // still shows every row the first page needs, and unused cells are left as inflated.
            if (listSize <= 2) {
                container2.setVisibility(GONE);
            }

            if (listSize <= 4) {
                container3.setVisibility(GONE);
            }

            // Items remaining from this page on. For example, 8 items on page 1 give 8-6 = 2, so
            // cells 0 and 1 get indexes 6 and 7; on page 0 the break stops at six.
            int itemSize = listSize - (position * 6);

            for (int i=0; i<itemSize; i++) {
                if (i == 6)
                    break;

                final int index = (position * 6) + i;

                // onBind keeps only the bean type bound last, so only one of these two blocks
                // runs.
                if (bean != null) {
                    texts[i].setText(bean.list.get(index).dispNm);
                    texts[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The log event is sent only when both webLogType and webLogCode are
                            // non-empty; the link opens either way.
                            if (!TextUtils.isEmpty(bean.list.get(index).webLogType) && !TextUtils.isEmpty(bean.list.get(index).webLogCode)) {
                                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.list.get(index).webLogType, bean.list.get(index).webLogCode));
                            }

                            EventUtil.openUrl(getContext(), bean.list.get(index).linkUrl);
                        }
                    });
                }

                if (mCateBean != null) {
                    texts[i].setText(mCateBean.categoryList.get(index).disp_nm);

                    //하위카테고리 안쪽 선택 시 텍스트 색 #ff383b 로 변경
                    HashMap<String,String> map = mFragmentListener.getSearchResultFragment().mFilterManager.filterMap;
                    FilterManager mFilterManager = mFragmentListener.getSearchResultFragment().mFilterManager;
                    // Matches the item's disp_no against the disp_no currently held in the
                    // fragment's filterMap.
                    if(map.get("disp_no").equals(mCateBean.categoryList.get(index).disp_no)){
                        texts[i].setTextColor(Color.parseColor("#ff383b"));
                    }

                    texts[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger2.d(TAG, "onClick() v = "+v);

                            // "Y" keeps the user on the search result. After resetFilter, the
                            // chosen disp_no is written to both filterMap and initFilterMap, then
                            // path, filter and goods are reloaded in that order; any other value
                            // opens categoryUrl.
                            if (mCateBean.categoryList.get(index).tlwf_lf_yn.equals("Y")) {
                                mFragmentListener.getSearchResultFragment().mSubNativeListener.resetFilter();
                                HashMap<String,String> map = mFragmentListener.getSearchResultFragment().mFilterManager.filterMap;
                                FilterManager mFilterManager = mFragmentListener.getSearchResultFragment().mFilterManager;
                                map.put("disp_no", mCateBean.categoryList.get(index).disp_no);
                                HashMap<String,String> initMap = mFragmentListener.getSearchResultFragment().mFilterManager.initFilterMap;
                                FilterManager initmFilterManager = mFragmentListener.getSearchResultFragment().mFilterManager;
                                initMap.put("disp_no", mCateBean.categoryList.get(index).disp_no);
                                mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadMCatePath();
                                mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadFilter();
                                mFragmentListener.getSearchResultFragment().mSubNativeListener.reloadGoods();
                            } else {
                                EventUtil.openUrl(getContext(), mCateBean.categoryList.get(index).categoryUrl);
                            }
                        }
                    });
                }
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the pager and from the views cache.
            container.removeView((View) object);
            views.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            // Pages hold six items, so 1-6 items give 1 page and 7-12 give 2. The zero check keeps
            // an empty list at zero pages instead of (0-1)/6+1 = 1.
            if (listSize == 0) {
                return 0;
            }
            return (listSize - 1) / 6 + 1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = subCate(position);
            container.addView(itemView);
            views.put(position, itemView);
            return itemView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
