/*
 * A search-result row that shows the current sort label, an optional gender-sort label, a
 * view-type toggle, a filter button and two Y/N checkboxes for delivery and coupon options, with
 * its state read from the fragment's FilterManager. init inflates the layout, registers this view
 * as its own attach listener and caches child views, and onBind then fills labels and checkbox
 * images from the bean and FilterManager. Clicks either log an event and hand off to
 * mFragmentListener, or flip a Y/N entry in FilterManager.filterMap and ask the fragment to reload
 * tab, filter and goods. onAttachToList binds a second instance from ItemViewFactory and shows it
 * over the list, and onDetachFromList hides it again. onLayout shows a tooltip under the gender
 * label at most once per bean, further limited by a stored member-number list and a timestamp.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.common_weblog_bean;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.SearchResultFragment;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.subnative.searchresult.bean.search_result_main_option_info_bean;
import com.fenretec.common.subnative.searchresult.bean.search_result_option_info_bean;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnAttachListener so the list can drive attach and detach calls, and init sets
 * mOnAttachListener to this instance.
 */
public class search_result_main_option_info extends ItemBaseView implements OnAttachListener, View.OnClickListener {
    search_result_main_option_info(Context context) { super(context); }
    search_result_main_option_info(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * Holds the last data given to onBind, which onClick, onAttachToList and onLayout all read;
     * the sort, filter and gender click branches dereference it directly, so they rely on onBind
     * having stored it first.
     */
    private search_result_main_option_info_bean bean;
    private ConstraintLayout mContainer;
    private TextView sortTxt;
    private ImageView viewtypeImgView;

    /**
     * Both checkbox containers hold children with the same ids, so each child must be looked up
     * inside its own container.
     */
    private ViewGroup free_delivery_checkbox;
    private ViewGroup coupon_checkbox;

    /**
     * Fields ending in 1 belong to the free-delivery box; those ending in 2 belong to the coupon
     * box.
     */
    private ImageView check_box_bg1;
    private ImageView check_box_img1;
    private TextView check_box_txt1;

    private ImageView check_box_bg2;
    private ImageView check_box_img2;
    private TextView check_box_txt2;
    private LinearLayout sortBtn;
    private LinearLayout genderSortContainer;
    private TextView genderTxt;
    private LinearLayout btn_view_type, filterBtn;
    /**
     * Changed only through topBarVisible, which onAttachToList calls on the overlay copy.
     */
    private View topBar;

    /**
     * Must run after inflate in init; before that, every findViewById here would return null.
     */
    private void initView() {
        mContainer = (ConstraintLayout) findViewById(IdRes.container);
        mContainer.setOnClickListener(this);
        sortBtn = findViewById(IdRes.btn_sort);
        sortBtn.setOnClickListener(this);
        genderSortContainer = findViewById(IdRes.gender_sort_container);

        btn_view_type = findViewById(IdRes.btn_view_type);
        viewtypeImgView = findViewById(IdRes.icon_view_type);
        btn_view_type.setOnClickListener(this);

        sortTxt = (TextView) findViewById(IdRes.tv_sort);
        genderTxt = (TextView) findViewById(IdRes.tv_gender);
        genderTxt.setOnClickListener(this);
        filterBtn = findViewById(IdRes.btn_filter);
        filterBtn.setOnClickListener(this);
        topBar = findViewById(IdRes.top_bar);


        free_delivery_checkbox = findViewById(IdRes.free_delivery_checkbox);
        // Searching inside free_delivery_checkbox rather than the whole view keeps these lookups
        // from reaching the coupon box's children, which share the same ids.
        check_box_bg1 = free_delivery_checkbox.findViewById(IdRes.check_box_bg);
        check_box_img1 = free_delivery_checkbox.findViewById(IdRes.check_box_img);
        check_box_txt1 = free_delivery_checkbox.findViewById(IdRes.check_box_txt);
        free_delivery_checkbox.setOnClickListener(this);

        // This label is replaced in onBind whenever benefitsFilter carries a dlvMap, and the
        // coupon label at the end of this method is handled the same way through cpnMap.
        check_box_txt1.setText("무료배송");

        coupon_checkbox = findViewById(IdRes.coupon_checkbox);
        check_box_bg2 = coupon_checkbox.findViewById(IdRes.check_box_bg);
        check_box_img2 = coupon_checkbox.findViewById(IdRes.check_box_img);
        check_box_txt2 = coupon_checkbox.findViewById(IdRes.check_box_txt);
        coupon_checkbox.setOnClickListener(this);

        check_box_txt2.setText("즉석쿠폰");
    }

    /**
     * Flips condiKey in the shared filterMap. A value equal to "Y" becomes "N", and anything else
     * becomes "Y", including a missing value, "N" or lowercase "y", because the comparison is
     * case-sensitive. For example, an absent key is set to "Y" and a second click then sets it to
     * "N".
     */
    private void selectCondition(String condiKey, String weblogType, String weblogCode) {
        Logger2.d(TAG,"selectCondition()");

        HashMap<String, String> filterMap = null;

        // mFragmentListener is dereferenced without a check, so this is only reached from onClick
        // after the view has been bound to a listener.
        SearchResultFragment searchResultFragment = mFragmentListener.getSearchResultFragment();
        if (searchResultFragment != null && searchResultFragment.mFilterManager != null) {
            filterMap = searchResultFragment.mFilterManager.filterMap;
        }

        if (filterMap != null) {
            if (filterMap.get(condiKey) != null && filterMap.get(condiKey).equals("Y")) {
                filterMap.put(condiKey, "N");
            } else {
                filterMap.put(condiKey, "Y");
            }
        }

        // The event is sent only when both the type and the code are non-empty.
        if (!TextUtils.isEmpty(weblogType) && !TextUtils.isEmpty(weblogCode)) {
            WebManager.sharedManager().sendWiseLog(new GaEvent(weblogType, weblogCode));
        }
        
        // The reloads run even when filterMap was unavailable and nothing was toggled; the only
        // condition is a non-null fragment.
        if (searchResultFragment != null) {
            searchResultFragment.mSubNativeListener.reloadTab();
            searchResultFragment.mSubNativeListener.reloadFilter();
            searchResultFragment.mSubNativeListener.reloadGoods();
        }
    }

    @Override
    protected void init() {
        // The layout is inflated into this view, so initView can find its children; the listener
        // is set before initView.
        inflate(getContext(), LayoutRes.search_result_main_option_info, this);
        this.mOnAttachListener = this;

        initView();
    }

    @Override
    public boolean isAttached() {
        return mIsAttached;
    }
    /**
     * These OnAttachListener members return fixed values: never the last attach, zero heights and
     * no collapse behaviour, while movePositionTo only logs.
     */
    @Override
    public boolean isLastAttach() {
        return false;
    }
    @Override
    public int getViewHeight() {
        return 0;
    }
    @Override
    public int getFixedHeight() {
        return 0;
    }
    @Override
    public void collapsing() {}
    @Override
    public void movePositionTo(int offset) {
        Logger2.d(TAG, "movePositionTo() position = "+offset);
    }

    @Override
    public void onNotifyAttached(String mCatId) {
        // Re-runs onBind with the stored bean so the labels reflect the current FilterManager
        // state; the category id is ignored, and a null bean makes onBind return at once.
        onBind(bean);
    }

    @Override
    public void onAttachToList() {
        // Guards against a double attach. onBind sets mIsAttached when isChangeViewType is on,
        // which also makes this method return here.
        if(mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in attach");
            return;
        }

        // Returns before setting the flag, so a later attach can still succeed once a listener
        // exists and the context is active.
        if(mFragmentListener == null || !EventUtil.isActive(getContext())) return;

        mIsAttached = true;
        // The factory is keyed by the hash of this row's sid, and the result is bound with the
        // same index path, bean, meta and listener, so the copy shows the same data.
        ItemBaseView newView =  ItemViewFactory.getInstance().create(getContext(), this.getSid().hashCode());

        if (newView != null) {
            newView.setAttached(mIsAttached);
            newView.bind(mIndexPath, bean, getMeta(), mFragmentListener);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            mFragmentListener.showViewOverList(this.getSid(), newView, false, false, layoutParams);

            // The cast assumes the factory returns this class for this key. The top bar is shown
            // on the copy only when the result is neither a style result nor a category.
            if(!mFragmentListener.getSearchResultFragment().mFilterManager.isStyleResult && !mFragmentListener.getSearchResultFragment().mFilterManager.isCategory) {
                ((search_result_main_option_info)newView).topBarVisible(true);
            }

            // The popup key is sid plus "_popup", the same key onLayout uses for the tooltip. For
            // sid "abc" this gives "abc_popup", which is brought forward, placed at this
            // container's height shifted up by 10dp, and kept from scrolling.
            mFragmentListener.bringToFrontView(this.getSid() + "_popup");
            mFragmentListener.moveToPosition(this.getSid() + "_popup", mContainer.getHeight(), -ScreenUtils.getDipToPixel(10.0F));
            mFragmentListener.setScrollMove(this.getSid() + "_popup", false);
        } else {
            Logger2.e(TAG, "newView is null when attach");
        }

    }

    @Override
    public void onDetachFromList() {
        Logger2.d(TAG,"onDetachFromList()");

        // A mismatch is only logged; the detach work below still runs.
        if (!mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in detach");
        }

        // If there is no listener or the context is inactive, mIsAttached stays as it was.
        if(mFragmentListener == null || !EventUtil.isActive(getContext())) return;

        // Undoes onAttachToList in reverse: the popup scrolls again, then the overlay under the
        // plain sid key is hidden.
        mFragmentListener.setScrollMove(this.getSid() + "_popup", true);
        mFragmentListener.hideViewOverList(this.getSid());

        mIsAttached = false;
        // Clearing this flag keeps the next onBind from forcing mIsAttached to true.
        mFragmentListener.getSearchResultFragment().mFilterManager.isChangeViewType = false;

        if(bean == null) return;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; clicks on any other registered view, such as
        // mContainer, match no branch.
        if( view.getId() == IdRes.btn_sort) {
            if (mFragmentListener != null) {
                if (bean.searchSortBtnWeblog != null
                        && !TextUtils.isEmpty(bean.searchSortBtnWeblog.webLogType)
                        && !TextUtils.isEmpty(bean.searchSortBtnWeblog.webLogCode)) {
                    WebManager.sharedManager().sendWiseLog(new GaEvent(bean.searchSortBtnWeblog.webLogType, bean.searchSortBtnWeblog.webLogCode));
                }
                // "lst_sort_cd" is the filterMap key that onBind reads to choose the sort label.
                mFragmentListener.openSort("lst_sort_cd");
            }
        } else if( view.getId() == IdRes.btn_view_type ) {
            Logger2.d(TAG,"viewType icon click");

            // This branch does not check mFragmentListener for null; the icon it leads to is
            // chosen in onBind from goodsViewType.
            mFragmentListener.changeSubNativeGoodsViewType();
        } else if( view.getId() == IdRes.btn_filter ) {
            if (bean.searchDetailBtnWeblog != null
                    && !TextUtils.isEmpty(bean.searchDetailBtnWeblog.webLogType)
                    && !TextUtils.isEmpty(bean.searchDetailBtnWeblog.webLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(bean.searchDetailBtnWeblog.webLogType, bean.searchDetailBtnWeblog.webLogCode));
            }

            mFragmentListener.openFilter();
        } else if( view.getId() == IdRes.free_delivery_checkbox ) {
            // The condition keys match the names of the yn fields on dlvMap and cpnMap that onBind
            // reads as a fallback.
            selectCondition("dlv_free_yn", WiseLogger.search_free_dlv.getType(), WiseLogger.search_free_dlv.getCode());
        } else if ( view.getId() == IdRes.coupon_checkbox ) {
            selectCondition("inst_cpn_yn", WiseLogger.search_inst_cpn.getType(), WiseLogger.search_inst_cpn.getCode());
        } else if( view.getId() == IdRes.tv_gender ) {
            if (mFragmentListener != null) {
                // The log event is sent only when genderSort has at least three entries and the
                // third carries both log fields. The gender sort opens either way.
                if (bean.genderSort != null && bean.genderSort.size() >= 3
                        && !TextUtils.isEmpty(bean.genderSort.get(2).webLogType)
                        && !TextUtils.isEmpty(bean.genderSort.get(2).webLogCode)) {
                    WebManager.sharedManager().sendWiseLog(new GaEvent(bean.genderSort.get(2).webLogType, bean.genderSort.get(2).webLogCode));
                }
                // "gender_sort_cd" is the filterMap key that onBind reads to choose the gender
                // label.
                mFragmentListener.openSort("gender_sort_cd");

            }

        }
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) return;

        bean = (search_result_main_option_info_bean)data;

        HashMap<String, String> filterMap = null;
        FilterManager mFilterManager = null;

        if (mFragmentListener != null) {
            // When a view-type change is in progress, this instance is marked attached, so a
            // following onAttachToList stops at its guard instead of building another overlay.
            if(mFragmentListener.getSearchResultFragment().mFilterManager.isChangeViewType) {
                this.mIsAttached = true;
            }

            SearchResultFragment searchResultFragment = mFragmentListener.getSearchResultFragment();
            if (searchResultFragment != null) {
                mFilterManager = searchResultFragment.mFilterManager;
                filterMap = mFilterManager.filterMap;
            }
        }
        

        try {
            // goodsViewType "1" selects the tile icon, and any other value selects the line icon.
            // If goodsViewType is null, equals throws, the exception is logged, and the icon keeps
            // whatever it had before.
            if (mFilterManager != null && mFilterManager.goodsViewType.equals("1")) {
                viewtypeImgView.setImageResource(DrawableRes.icon_viewtype_tile);
            } else {
                viewtypeImgView.setImageResource(DrawableRes.icon_viewtype_line);
            }
        } catch (Exception e) {
            Logger2.d(TAG, e.toString());
        }

        // If filterMap has a non-empty lst_sort_cd, the item with that code supplies the label;
        // otherwise the item with default_yn "Y" does. When several items match, the last one
        // wins, and when none match, the text is left unchanged.
        if (bean.sortList != null) {
            for (search_result_option_info_bean.search_result_option_sortlist item : bean.sortList) {
                if (filterMap != null && mFilterManager != null && !TextUtils.isEmpty(filterMap.get("lst_sort_cd"))) {
                    if (filterMap.get("lst_sort_cd").equals(item.lst_sort_cd)) {
                        sortTxt.setText(item.lst_sort_txt);
                    }
                } else {
                    if (item.default_yn.equals("Y")) {
                        sortTxt.setText(item.lst_sort_txt);
                    }
                }
            }
        }

        // gender sort
        //  성별순:: 서비스코드 성별순 RANK/DESC
        if (filterMap != null && "RANK/DESC".equals(filterMap.get("lst_sort_cd")) && bean.genderSort != null && bean.genderSort.size() > 0 && bean.genderSort.get(0).genderSortList != null ) {
            // Shown only while the current sort is "RANK/DESC" and the first genderSort entry has
            // a list; the label is chosen by the same rule as the sort label, using the
            // gender_sort_cd key.
            genderSortContainer.setVisibility(View.VISIBLE);

            for (search_result_main_option_info_bean.search_result_option_gender item : bean.genderSort.get(0).genderSortList) {
                if (filterMap != null && mFilterManager != null && !TextUtils.isEmpty(filterMap.get("gender_sort_cd"))) {
                    if (filterMap.get("gender_sort_cd").equals(item.gender_sort_cd)) {
                        genderTxt.setText(item.gender_sort_nm);
                    }
                } else {
                    if (item.default_yn.equals("Y")) {
                        genderTxt.setText(item.gender_sort_nm);
                    }
                }
            }
        }else {
            // Hidden for every other sort code, and also when filterMap is unavailable.
            genderSortContainer.setVisibility(View.GONE);
        }
        if(mFilterManager != null) {
            // Stores this row's section index in the shared FilterManager.
            mFilterManager.optionInfoPosition = getIndexPath().section;
        }

        // For each checkbox, a non-null FilterManager value takes precedence over the bean's yn
        // field. A value is treated as checked when it is non-empty and is neither "N" nor "n":
        // "Y" gives the red background with the check mark, while "N" or "" gives the plain box. A
        // non-null but empty FilterManager value therefore shows the box unchecked without
        // consulting the bean.
        if (bean.benefitsFilter != null) {
            if (bean.benefitsFilter.dlvMap != null) {
                check_box_txt1.setText(bean.benefitsFilter.dlvMap.dlv_free_txt);
                if (mFilterManager != null && mFilterManager.freeDeliveryYN != null) {
                    if (!TextUtils.isEmpty(mFilterManager.freeDeliveryYN) && !mFilterManager.freeDeliveryYN.equals("N") && !mFilterManager.freeDeliveryYN.equals("n")) {
                        check_box_bg1.setImageResource(DrawableRes.all_round_checkbox_red);
                        check_box_img1.setVisibility(View.VISIBLE);
                    } else {
                        check_box_bg1.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img1.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.benefitsFilter.dlvMap.dlv_free_yn) && !bean.benefitsFilter.dlvMap.dlv_free_yn.equals("N") && !bean.benefitsFilter.dlvMap.dlv_free_yn.equals("n")) {
                        check_box_bg1.setImageResource(DrawableRes.all_round_checkbox_red);
                        check_box_img1.setVisibility(View.VISIBLE);
                    } else {
                        check_box_bg1.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img1.setVisibility(View.GONE);
                    }
                }
            }

            // The coupon box uses the same rule, with instantCouponYN taking precedence over
            // cpnMap.inst_cpn_yn.
            if (bean.benefitsFilter.cpnMap != null) {
                check_box_txt2.setText(bean.benefitsFilter.cpnMap.inst_cpn_txt);
                if (mFilterManager != null && mFilterManager.instantCouponYN != null) {
                    if (!TextUtils.isEmpty(mFilterManager.instantCouponYN) && !mFilterManager.instantCouponYN.equals("N") && !mFilterManager.instantCouponYN.equals("n")) {
                        check_box_bg2.setImageResource(DrawableRes.all_round_checkbox_red);
                        check_box_img2.setVisibility(View.VISIBLE);
                    } else {
                        check_box_bg2.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img2.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.benefitsFilter.cpnMap.inst_cpn_yn) && !bean.benefitsFilter.cpnMap.inst_cpn_yn.equals("N") && !bean.benefitsFilter.cpnMap.inst_cpn_yn.equals("n")) {
                        check_box_bg2.setImageResource(DrawableRes.all_round_checkbox_red);
                        check_box_img2.setVisibility(View.VISIBLE);
                    } else {
                        check_box_bg2.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img2.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    public void topBarVisible(boolean isVisible) {
        if (isVisible) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * The tooltip needs a second genderSort entry whose disp_yn is "y" in any case and whose sub
     * text is non-empty. isShow is set before the rate checks below, so a bean that is
     * rate-limited once is not retried on later layouts.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        try {
            if(bean != null && bean.genderSort != null && bean.genderSort.size() >1 && "y".equals(bean.genderSort.get(1).disp_yn.toLowerCase())
                    && !TextUtils.isEmpty(bean.genderSort.get(1).genderSortSubTxt) && !bean.isShow) {
                bean.isShow = true;
                // [성별 추천 소팅] 성별순 소팅 툴팁 , 최초한번노출,비회원 하루에한번
                if(!TextUtils.isEmpty(CookieUtil.getCookie("MBRNO"))) {
                    if(!TextUtils.isEmpty(AppPrefs.getInstance(getContext()).getStringRegistry("MBRNO_LIST"))
                            && ("," + AppPrefs.getInstance(getContext()).getStringRegistry("MBRNO_LIST")).contains("," + CookieUtil.getCookie("MBRNO") + ",")){
                        return;
                    } else {
                        String seen = AppPrefs.getInstance(getContext()).getStringRegistry("MBRNO_LIST");
                        AppPrefs.getInstance(getContext()).setStringRegistry("MBRNO_LIST", (TextUtils.isEmpty(seen) ? "" : seen) + CookieUtil.getCookie("MBRNO") + ",");
                    }
                }
                //비회원
                if(!CommonApplication.getGlobalApplicationContext().gLogin){
                    if(!TextUtils.isEmpty(AppPrefs.getInstance(getContext()).getStringRegistry("PREF_GENDER_SORT_INFO_SHOW_TIME"))){
                        if((System.currentTimeMillis() - Long.parseLong(AppPrefs.getInstance(getContext()).getStringRegistry("PREF_GENDER_SORT_INFO_SHOW_TIME"))) < 86400000L) {
                            return;
                        }else{
                            AppPrefs.getInstance(getContext()).setStringRegistry("PREF_GENDER_SORT_INFO_SHOW_TIME", System.currentTimeMillis() + "");
                        }
                    }else{
                        AppPrefs.getInstance(getContext()).setStringRegistry("PREF_GENDER_SORT_INFO_SHOW_TIME", System.currentTimeMillis() + "");
                    }
                }
                // The tooltip text is the second entry's sub text. Its anchor is genderTxt's
                // screen position with y moved to the label's bottom edge.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(bean.genderSort.get(1).genderSortSubTxt);

                int[] location = ViewUtil.getItemPositionInScreen(getContext(), genderTxt);
                location[1] += genderTxt.getHeight();
                mFragmentListener.showViewOverList(this.getSid() + "_popup", arrayList, location, true, -ScreenUtils.getDipToPixel(10.0F), true);
                // Records the popup key so other code using FilterManager can find this tooltip.
                mFragmentListener.getSearchResultFragment().mFilterManager.optionGenderPopUpSid = this.getSid() + "_popup";
            }
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
    }
}
