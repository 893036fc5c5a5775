/*
 * Displays a sort box that lists either the regular sort options or the gender sort options as
 * radio rows in one container, rebuilt by setSortList or setGenderSortList. Each build marks the
 * row with default_yn "Y" as selected, writes its code into both filterMap and initFilterMap of
 * the shared FilterManager and calls initFilterFrag, so setFilterManager and setSubNativeListener
 * must be called first. Tapping an unselected row closes the box, stores the new code, resets
 * paging to page 1, requests a goods reload and an option refresh, and then repaints the radios
 * through changeSortView or changeGenderSortView. mPrevPos, mSelectPos and mDefaultPos are child
 * indexes into the container and are reset to -1 on every rebuild.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.subnative.SubNativeListener;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.subnative.searchresult.bean.search_result_main_option_info_bean;
import com.fenretec.common.subnative.searchresult.bean.search_result_option_info_bean;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

import java.util.ArrayList;

public class SortBoxView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mSortContainer;
    private TextView mTitle;

    private FilterManager mFilterManager;
    private SubNativeListener mSubNativeListener;

    /**
     * Index of the row currently painted radio_on; -1 means none, and setRadio skips it because
     * getChildAt returns null for an out-of-range index.
     */
    private int mPrevPos = 0;
    /**
     * Index of the row last chosen by a click or matched from the filter map.
     */
    private int mSelectPos = 0;
    /**
     * Index of the last row with default_yn "Y", used when the filter map holds no code.
     */
    private int mDefaultPos = 0;

    private TextView closeBtn;
    /**
     * Option info set by setSortBean; it supplies sortList and genderSort to the change methods
     * and the gender sub text.
     */
    private search_result_main_option_info_bean bean;


    private LinearLayout mGenderSubTextContainer; // 성별 소정렬 sub text
    private TextView mGenderSubText; // 성별 소정렬 sub text
    public SortBoxView(Context context) {
        super(context);
    }

    public SortBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(getContext(), LayoutRes.search_result_sort_box, this);

        // 뷰 초기화
        initView();
    }

    private void initView() {
        mSortContainer = (LinearLayout) findViewById(IdRes.sort_container);
        mTitle = (TextView) findViewById(IdRes.title);
        closeBtn = (TextView) findViewById(IdRes.btn_close);
        closeBtn.setOnClickListener(this);
        mGenderSubTextContainer = (LinearLayout) findViewById(IdRes.gender_sub_text_container);
        mGenderSubText = (TextView) findViewById(IdRes.gender_sub_text);

    }

    // 성별 소정렬 변경할 값이 있으면
    public void changeGenderSortView() {

        // Only the first genderSort entry's list is read, and its indexes must line up with the
        // rows built by setGenderSortList. If filterMap has a gender_sort_cd, the last matching
        // row wins, and with no match mSelectPos keeps its old value. Otherwise the last row
        // flagged default_yn "Y" is chosen. Radios are repainted only when the choice moved: for
        // example, prev 0 and a match at 2 turns row 0 off and row 2 on, and sets prev to 2.
        if (bean != null &&
                bean.genderSort != null &&
                bean.genderSort.size() > 0 &&
                bean.genderSort.get(0).genderSortList != null){

            if(!TextUtils.isEmpty(mFilterManager.filterMap.get("gender_sort_cd"))){
                for (int i = 0; i < bean.genderSort.get(0).genderSortList.size(); i++) {
                    if (mFilterManager.filterMap.get("gender_sort_cd").equals(bean.genderSort.get(0).genderSortList.get(i).gender_sort_cd)) {
                        mSelectPos = i;
                    }
                }

                if(mPrevPos!=mSelectPos) {
                    setRadio(mPrevPos, DrawableRes.radio_off);
                    setRadio(mSelectPos, DrawableRes.radio_on);
                    mPrevPos = mSelectPos;
                }
            }else{
                for (int i = 0; i < bean.genderSort.get(0).genderSortList.size(); i++) {
                    if (bean.genderSort.get(0).genderSortList.get(i).default_yn.equals("Y") ) {
                        mDefaultPos = i;
                    }
                }

                if(mPrevPos!=mDefaultPos) {
                    setRadio(mPrevPos, DrawableRes.radio_off);
                    setRadio(mDefaultPos, DrawableRes.radio_on);
                    mPrevPos = mDefaultPos;
                }
            }
        }
    }

    // 정렬 변경할 값이 있으면
    public void changeSortView() {

        // Uses the same selection rule as changeGenderSortView, but over bean.sortList and the
        // "lst_sort_cd" key; nothing happens while bean is null.
        if(!TextUtils.isEmpty(mFilterManager.filterMap.get("lst_sort_cd"))){
            if (bean != null) {
                for (int i = 0; i < bean.sortList.size(); i++) {
                    if (mFilterManager.filterMap.get("lst_sort_cd").equals(bean.sortList.get(i).lst_sort_cd)) {
                        mSelectPos = i;
                    }
                }

                if(mPrevPos!=mSelectPos) {
                    setRadio(mPrevPos, DrawableRes.radio_off);
                    setRadio(mSelectPos, DrawableRes.radio_on);
                    mPrevPos = mSelectPos;
                }
            }
        }else{
            // sort_cd 값이 없을때 그중에서도 default_yn 가 Y 인것
            if (bean != null) {
                for (int i = 0; i < bean.sortList.size(); i++) {
                    if (bean.sortList.get(i).default_yn.equals("Y")) {
                        mDefaultPos = i;
                    }
                }

                if(mPrevPos!=mDefaultPos) {
                    setRadio(mPrevPos, DrawableRes.radio_off);
                    setRadio(mDefaultPos, DrawableRes.radio_on);
                    mPrevPos = mDefaultPos;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; the sort rows use their own
        // listeners.
        if(v.getId() == IdRes.btn_close){
            mSubNativeListener.closeSortBox();
        }
    }

    /**
     * Stores the chosen code under sortKey in both filterMap and initFilterMap and restarts paging
     * at "1" before requesting a goods reload and an option refresh.
     */
    public void selectSort(String sortKey , String sort_cd) {

        mFilterManager.filterMap.put(sortKey , sort_cd);
        mFilterManager.initFilterMap.put(sortKey , sort_cd);
        mFilterManager.filterMap.put("page", "1");

        mSubNativeListener.reloadGoods();
        mSubNativeListener.optionInfoRefresh();
    }

    public void setFilterManager(FilterManager filterManager) {
        mFilterManager = filterManager;
    }

    public void setGenderSortList(final ArrayList<search_result_main_option_info_bean.search_result_option_gender> genderSortList) {

        if( genderSortList != null ) {

            mTitle.setText("성별 정렬");
            mSortContainer.removeAllViews();
            // Positions start at -1, so if no item is flagged default, no radio is later turned on
            // through a stale index.
            mPrevPos = mSelectPos = mDefaultPos = -1;
            for( int i=0; i<genderSortList.size(); i++ ) {

                final int index = i;

                View view = LinearLayout.inflate(getContext(), LayoutRes.search_result_sort_box_item, null);

                LinearLayout container = (LinearLayout) view.findViewById(IdRes.container);
                ImageView sortRadio = (ImageView) view.findViewById(IdRes.sort_radio);
                TextView sortText = (TextView) view.findViewById(IdRes.sort_text);

                View underline = view.findViewById(IdRes.under_line);

                // Each default row overwrites gender_sort_cd and calls initFilterFrag. With
                // several defaults, the last one is kept in the filter map and the positions,
                // although every default row is drawn radio_on.
                if (genderSortList.get(i).default_yn.equals("Y")) {
                    sortRadio.setImageResource(DrawableRes.radio_on);
                    mFilterManager.filterMap.put("gender_sort_cd", genderSortList.get(i).gender_sort_cd);
                    mFilterManager.initFilterMap.put("gender_sort_cd", genderSortList.get(i).gender_sort_cd);
                    mPrevPos = i;
                    mSelectPos = i;
                    mSubNativeListener.initFilterFrag();
                } else {
                    sortRadio.setImageResource(DrawableRes.radio_off);
                }

                if (!TextUtils.isEmpty(genderSortList.get(i).gender_sort_nm)) {
                    sortText.setText(genderSortList.get(i).gender_sort_nm);
                }

                // The last row hides its underline.
                if( i == genderSortList.size() - 1 ) {
                    underline.setVisibility(View.GONE);
                }

                // The sub text comes from the second genderSort entry, with CRLF breaks turned
                // into spaces. The check does not depend on the row, so each row repeats it with
                // the same result, and an empty list leaves the container's visibility unchanged.
                if(bean != null &&
                        bean.genderSort != null &&
                        bean.genderSort.size() > 1 &&
                        !TextUtils.isEmpty(bean.genderSort.get(1).genderSortSubTxt)){

                    mGenderSubTextContainer.setVisibility(VISIBLE);
                    mGenderSubText.setText(bean.genderSort.get(1).genderSortSubTxt.replace("\r\n", " "));
                }else{
                    mGenderSubTextContainer.setVisibility(GONE);
                }

                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the row that is already selected does nothing.
                        if( mSelectPos != index ) {

                            mSubNativeListener.closeSortBox();
                            // gender_update is set to "Y" before selectSort, so it is already in
                            // the filter map when the reload is requested.
                            mFilterManager.filterMap.put("gender_update", "Y");

                            selectSort("gender_sort_cd",genderSortList.get(index).gender_sort_cd);
                            // mSelectPos is set here, and changeGenderSortView then recomputes it
                            // from the code just stored, turning the old row off and this one on.
                            mSelectPos = index;

                            // A log event is sent only when both the log type and the log code are
                            // non-empty.
                            if(!TextUtils.isEmpty(genderSortList.get(index).webLogType)
                                    && !TextUtils.isEmpty(genderSortList.get(index).webLogCode)) {

                                WebManager.sharedManager().sendWiseLog(new GaEvent(genderSortList.get(index).webLogType,genderSortList.get(index).webLogCode));
                            }

                            changeGenderSortView(); // 소정렬 값 파라미터 변경에 따른 radio 값 변경
                            // Logged-in users keep the choice under the login key; otherwise the
                            // code is saved together with the current time in milliseconds as a
                            // string.
                            if (CommonApplication.getGlobalApplicationContext().gLogin) {
                                AppPrefs.getInstance(getContext()).setStringRegistry("PREF_GENDER_SORT_CD_LOGIN", genderSortList.get(index).gender_sort_cd);
                            } else {
                                AppPrefs.getInstance(getContext()).setStringRegistry("PREF_GENDER_SORT_SELECT_TIME", System.currentTimeMillis()+"");
                                AppPrefs.getInstance(getContext()).setStringRegistry("PREF_GENDER_SORT_CD", genderSortList.get(index).gender_sort_cd);
                            }
                        }

                    }
                });

                mSortContainer.addView(view);

            }
        }

    }

    /**
     * Casts the first data element; a null itemBean leaves the previous bean in place.
     */
    public void setSortBean(ItemBaseBean itemBean){
        if(itemBean == null){
            return;
        }
        bean = (search_result_main_option_info_bean) itemBean.data.get(0);

    }

    public void setSortList(final ArrayList<search_result_option_info_bean.search_result_option_sortlist> sortList) {

        if( sortList != null ) {

            mTitle.setText("정렬");
            mSortContainer.removeAllViews();
            // Same reset as the gender list, so stale indexes from the previous list are dropped.
            mPrevPos = mSelectPos = mDefaultPos = -1;
            for( int i=0; i<sortList.size(); i++ ) {

                final int index = i;

                View view = LinearLayout.inflate(getContext(), LayoutRes.search_result_sort_box_item, null);

                LinearLayout container = (LinearLayout) view.findViewById(IdRes.container);
                ImageView sortRadio = (ImageView) view.findViewById(IdRes.sort_radio);
                TextView sortText = (TextView) view.findViewById(IdRes.sort_text);
                TextView sortSubText = (TextView) view.findViewById(IdRes.sort_sub_text);

                View underline = view.findViewById(IdRes.under_line);

                // A default row is stored under lst_sort_cd in both maps, and the last default
                // wins, as in the gender list.
                if (sortList.get(i).default_yn.equals("Y")) {
                    sortRadio.setImageResource(DrawableRes.radio_on);
                    mFilterManager.filterMap.put("lst_sort_cd", sortList.get(i).lst_sort_cd);
                    mFilterManager.initFilterMap.put("lst_sort_cd", sortList.get(i).lst_sort_cd);
                    mPrevPos = i;
                    mSelectPos = i;
                    mSubNativeListener.initFilterFrag();
                } else {
                    sortRadio.setImageResource(DrawableRes.radio_off);
                }

                if (!TextUtils.isEmpty(sortList.get(i).lst_sort_txt)) {
                    sortText.setText(sortList.get(i).lst_sort_txt);
                }
                // The sub text is shown only when non-empty; otherwise its visibility stays as
                // inflated.
                if (!TextUtils.isEmpty(sortList.get(i).lst_sort_sub_txt)) {
                    sortSubText.setText(sortList.get(i).lst_sort_sub_txt);
                    sortSubText.setVisibility(VISIBLE);
                }

                if( i == sortList.size() - 1 ) {
                    underline.setVisibility(View.GONE);
                }


                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closes, stores, logs and then repaints; changeSortView finds this row
                        // again from the lst_sort_cd just stored.
                        if( mSelectPos != index ) {

                            mSubNativeListener.closeSortBox();
                            selectSort("lst_sort_cd",sortList.get(index).lst_sort_cd);
                            mSelectPos = index;

                            if(!TextUtils.isEmpty(sortList.get(index).webLogType)
                                    && !TextUtils.isEmpty(sortList.get(index).webLogCode)) {

                                WebManager.sharedManager().sendWiseLog(new GaEvent(sortList.get(index).webLogType,sortList.get(index).webLogCode));
                            }

                            changeSortView(); // 소정렬 값 파라미터 변경에 따른 radio 값 변경

                        }

                    }
                });

                mSortContainer.addView(view);

            }
        }

    }

    /**
     * Swaps the radio image of row pos; out-of-range positions such as -1 are ignored.
     */
    private void setRadio(int pos, int resId) {
        View row = mSortContainer.getChildAt(pos);
        if (row != null) {
            ((ImageView) row.findViewById(IdRes.sort_radio)).setImageResource(resId);
        }
    }

    public void setSubNativeListener(SubNativeListener subNativeListener) {
        mSubNativeListener = subNativeListener;
    }
}
