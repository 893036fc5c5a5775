/*
 * Renders the option bar above search results: a sort button, a view-type toggle, a filter button,
 * a total count and two benefit checkboxes. Taps on the bar edit the filter state that the
 * fragment's FilterManager holds, then trigger reloads. onBind reads both the bean and that
 * FilterManager, and where both hold a value (sort code, total count, Y/N flags) it uses the
 * FilterManager value. It falls back to the bean's defaults otherwise. On attach, the view asks
 * ItemViewFactory for a fresh copy of itself, binds the copy with the same data and shows it over
 * the list; detaching hides that copy by sid. initView runs inside init, so the child views exist
 * before onBind writes into them.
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

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.SearchResultFragment;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.subnative.searchresult.bean.search_result_option_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.util.EventUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import java.util.HashMap;

/**
 * Implements OnAttachListener itself and registers as its own listener in init, so the attach and
 * detach callbacks below act on this same view.
 */
public class search_result_option_info extends ItemBaseView implements OnAttachListener, View.OnClickListener {
    private ConstraintLayout mContainer;
    private LinearLayout btn_view_type;
    private ImageView viewtypeImgView;
    private LinearLayout sortBtn;
    private TextView sortTxt;
    private TextView totalCnt;
    /**
     * Both checkbox containers use one inner layout: fields ending in 1 belong to the
     * free-delivery box, and fields ending in 2 belong to the coupon box.
     */
    private ViewGroup free_delivery_checkbox, coupon_checkbox;
    private ImageView check_box_bg1, check_box_img1, check_box_bg2, check_box_img2;
    private TextView check_box_txt1, check_box_txt2;
    private LinearLayout filterBtn;

    /**
     * Made visible only on the copy created in onAttachToList, and only when the results are
     * neither style nor category results.
     */
    private View topBar;

    search_result_option_info(Context context) {
        super(context);
    }

    search_result_option_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Assigned only in onBind, and the click handlers read it, so they rely on onBind having run
     * at least once.
     */
    private search_result_option_info_bean bean;

    /**
     * Must run after inflate in init. The two checkbox groups reuse the same inner ids, so each
     * inner lookup is scoped to its own container; a lookup from this view would find only the
     * first match.
     */
    private void initView() {
        mContainer = (ConstraintLayout) findViewById(IdRes.container);
        mContainer.setOnClickListener(this);
        sortBtn = (LinearLayout) findViewById(IdRes.btn_sort);
        sortBtn.setOnClickListener(this);
        btn_view_type = (LinearLayout) findViewById(IdRes.btn_view_type);
        viewtypeImgView = (ImageView) findViewById(IdRes.icon_view_type);
        btn_view_type.setOnClickListener(this);
        totalCnt = (TextView) findViewById(IdRes.total_cnt);
        sortTxt = (TextView) findViewById(IdRes.tv_sort);
        filterBtn = (LinearLayout) findViewById(IdRes.btn_filter);
        filterBtn.setOnClickListener(this);

        topBar = (View) findViewById(IdRes.top_bar);

        free_delivery_checkbox = (ViewGroup) findViewById(IdRes.free_delivery_checkbox);
        check_box_bg1 = (ImageView) free_delivery_checkbox.findViewById(IdRes.check_box_bg);
        check_box_img1 = (ImageView) free_delivery_checkbox.findViewById(IdRes.check_box_img);
        check_box_txt1 = (TextView) free_delivery_checkbox.findViewById(IdRes.check_box_txt);
        free_delivery_checkbox.setOnClickListener(this);
        // Default label; onBind replaces it with dlv_free_txt whenever the bean carries a dlvMap.
        check_box_txt1.setText("무료배송");

        coupon_checkbox = (ViewGroup) findViewById(IdRes.coupon_checkbox);
        check_box_bg2 = (ImageView) coupon_checkbox.findViewById(IdRes.check_box_bg);
        check_box_img2 = (ImageView) coupon_checkbox.findViewById(IdRes.check_box_img);
        check_box_txt2 = (TextView) coupon_checkbox.findViewById(IdRes.check_box_txt);
        coupon_checkbox.setOnClickListener(this);
        // Default label; onBind replaces it with inst_cpn_txt whenever the bean carries a cpnMap.
        check_box_txt2.setText("즉석쿠폰");
    }


    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_result_option_info, this);
        // Stores this view in the inherited listener field, so attach notifications sent through
        // that field reach onAttachToList and onDetachFromList below.
        mOnAttachListener = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The container has a listener but matches no branch, so a tap on
        // it is consumed and does nothing.
        if (v.getId() == IdRes.btn_sort) {
            if (mFragmentListener != null) {
                // The sort log is sent only when both the type and the code are non-empty; the key
                // passed to openSort is the same filterMap key that onBind reads to choose the
                // sort label.
                if (bean.searchSortBtnWeblog != null) {
                    if (!TextUtils.isEmpty(bean.searchSortBtnWeblog.webLogType) && !TextUtils.isEmpty(bean.searchSortBtnWeblog.webLogCode)) {
                        WebManager.sharedManager().sendWiseLog(new GaEvent(bean.searchSortBtnWeblog.webLogType, bean.searchSortBtnWeblog.webLogCode));
                    }
                }
                mFragmentListener.openSort("lst_sort_cd");
            }
        } else if (v.getId() == IdRes.btn_view_type) {
            Logger2.d(TAG, "viewType icon click");
            // onBind picks the icon from filterManager.goodsViewType: "1" shows the tile icon, and
            // any other value shows the line icon.
            mFragmentListener.changeSubNativeGoodsViewType();
        } else if (v.getId() == IdRes.btn_filter) {
            if (bean.searchDetailBtnWeblog != null) {
                if (!TextUtils.isEmpty(bean.searchDetailBtnWeblog.webLogType) && !TextUtils.isEmpty(bean.searchDetailBtnWeblog.webLogCode)) {
                    WebManager.sharedManager().sendWiseLog(new GaEvent(bean.searchDetailBtnWeblog.webLogType, bean.searchDetailBtnWeblog.webLogCode));
                }
            }
            mFragmentListener.openFilter();

        } else if (v.getId() == IdRes.free_delivery_checkbox) {
            // The two checkboxes share selectCondition, and each differs only by its filterMap key
            // and its log event.
            selectCondition("dlv_free_yn", WiseLogger.search_free_dlv.getType(),WiseLogger.search_free_dlv.getCode());
        } else if (v.getId() == IdRes.coupon_checkbox) {
            selectCondition("inst_cpn_yn", WiseLogger.search_inst_cpn.getType(), WiseLogger.search_inst_cpn.getCode());
        }
    }

    /**
     * Toggles a Y/N filter. An absent key becomes "Y", "Y" becomes "N", and any other value
     * becomes "Y". For example, three taps on an empty map give Y, then N, then Y, and a stored
     * "y" becomes "Y".
     */
    private void selectCondition(String key, String webType, String webCode) {
        Logger2.d(TAG, "selectCondition()");
        HashMap<String, String> filterMap = null;
        SearchResultFragment searchResultFragment = mFragmentListener.getSearchResultFragment();
        if(searchResultFragment != null && searchResultFragment.mFilterManager != null) {
            filterMap = searchResultFragment.mFilterManager.filterMap;
        }
        // When the fragment or its FilterManager is missing, no toggle happens, but the log and
        // the reloads below still run.
        if(filterMap != null) {
            if (filterMap.get(key) == null) {
                filterMap.put(key, "Y");
            } else {
                if (filterMap.get(key).equals("Y")) {
                    filterMap.put(key, "N");
                } else {
                    filterMap.put(key, "Y");
                }
            }
        }

        if ((!(TextUtils.isEmpty(webType))) && (!(TextUtils.isEmpty(webCode)))) {
            WebManager.sharedManager().sendWiseLog(new GaEvent(webType, webCode));
        }

        // Reloads the tab, the filter and then the goods, so every section picks up the changed
        // filterMap.
        if(searchResultFragment != null) {
            searchResultFragment.mSubNativeListener.reloadTab();
            searchResultFragment.mSubNativeListener.reloadFilter();
            searchResultFragment.mSubNativeListener.reloadGoods();
        }
    }

    @Override
    public void collapsing() {

    }

    @Override
    public boolean isAttached() {
        // mIsAttached is set in onAttachToList, cleared in onDetachFromList, and forced true in
        // onBind while a view-type change is in progress.
        return mIsAttached;
    }

    @Override
    public void onNotifyAttached(String s) {
        // Rebinds with the last bean; when no bean has been bound yet, onBind returns at its null
        // check.
        onBind(bean);
    }

    @Override
    public void onAttachToList() {
        // A second attach without a detach in between is logged and ignored, so at most one
        // overlay copy is created per attach.
        if (mIsAttached == true) {
            Logger2.e(TAG, "Invalid attached status !! in attach");
            return;
        }

        if (mFragmentListener != null) {
            if (EventUtil.isActive(getContext()) == false) return;
            // The flag is set before the copy is built, so setAttached passes the attached state
            // on to the copy.
            mIsAttached = true;
            // The factory is keyed by the hash of this view's sid. The copy receives the same
            // index path, bean, meta and listener, and fills the overlay area through the
            // MATCH_PARENT params.
            ItemBaseView newView = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());
            if (newView != null) {
                newView.setAttached(mIsAttached);
                newView.bind(mIndexPath, bean, getMeta(), mFragmentListener);
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mFragmentListener.showViewOverList(getSid(), newView, false, false, llp);
                // The cast below relies on the factory returning this class for this sid; the top
                // bar is shown only outside style and category results.
                if (!mFragmentListener.getSearchResultFragment().mFilterManager.isStyleResult && !mFragmentListener.getSearchResultFragment().mFilterManager.isCategory) {
                    ((search_result_option_info) newView).topBarVisible(true);
                }
            } else {
                Logger2.e(TAG, "newView is null when attach");
            }
        }
    }

    @Override
    public void onDetachFromList() {
        // Unlike attach, a mismatched state is only logged, and the detach still goes ahead.
        if (mIsAttached == false) {
            Logger2.e(TAG, "Invalid attached status !! in detach");
        }
        if (mFragmentListener != null) {
            if (EventUtil.isActive(getContext()) == false) return;
            // Hides the overlay copy by sid. It then clears isChangeViewType, so later binds stop
            // forcing mIsAttached to true.
            mFragmentListener.hideViewOverList(getSid());
            mIsAttached = false;
            mFragmentListener.getSearchResultFragment().mFilterManager.isChangeViewType = false;
        }

        if (bean == null) {
            return;
        }
    }

/**
 * GONE also removes the bar from layout, so the views below it move up.
 */
public void topBarVisible(boolean onOff) {
    if (onOff) {
        topBar.setVisibility(View.VISIBLE);
    } else {
        topBar.setVisibility(View.GONE);
    }
}

    @Override
    public boolean isLastAttach() {
        return false;
    }

    /**
     * Fills the bar from the bean, letting FilterManager values take precedence over the bean's
     * defaults.
     */
    @Override
    protected void onBind(Object data) {
        if (data == null) return;
        bean = (search_result_option_info_bean) data;
        HashMap<String, String> filterMap = null;
        FilterManager filterManager = null;
        if(mFragmentListener != null) {
            // While a view-type change is flagged, rebinding marks this view attached.
            // onAttachToList then returns early instead of creating a second overlay copy.
            if(mFragmentListener.getSearchResultFragment().mFilterManager.isChangeViewType) {
                mIsAttached = true;
            }
            SearchResultFragment searchResultFragment = mFragmentListener.getSearchResultFragment();
            if(searchResultFragment != null) {
                filterMap = searchResultFragment.mFilterManager.filterMap;
                filterManager = searchResultFragment.mFilterManager;
            }
        }
        // With no FilterManager the line icon is shown. If goodsViewType is null, the exception is
        // caught and logged, and the icon keeps its previous image.
        try {
            if (filterManager != null && filterManager.goodsViewType.equals("1")) {
                viewtypeImgView.setImageResource(DrawableRes.icon_viewtype_tile);
            } else {
                viewtypeImgView.setImageResource(DrawableRes.icon_viewtype_line);
            }
        } catch (Exception e) {
            Logger2.d(TAG,e.toString());
        }
        // If filterMap has a non-empty lst_sort_cd, the label comes from the entry whose code
        // matches it; otherwise it comes from the entry whose default_yn is "Y". For example, with
        // code "20" and entries {10,A} and {20,B}, the label is B. The last match wins, and with
        // no match the text is left as it was.
        if(bean.sortList != null) {
            for (search_result_option_info_bean.search_result_option_sortlist org_itm : bean.sortList) {
                if (filterMap != null && filterManager != null && !TextUtils.isEmpty(filterMap.get("lst_sort_cd"))) {
                    if (org_itm.lst_sort_cd.equals(filterMap.get("lst_sort_cd"))) {
                        sortTxt.setText(org_itm.lst_sort_txt);
                    }
                } else {
                    if (org_itm.default_yn.equals("Y")) {
                        sortTxt.setText(org_itm.lst_sort_txt);
                    }
                }
            }
        }

        if(filterManager != null) {
            // Records this bar's section index in the shared FilterManager.
            filterManager.optionInfoPosition = getIndexPath().section;
        }

        // The count from FilterManager is preferred over the bean's totCount, and either is
        // formatted by ViewUtil.setAmountNotation; if both are empty, the text is left as it was.
        if (filterManager != null && !TextUtils.isEmpty(filterManager.filterTotalCnt)) {
            totalCnt.setText(ViewUtil.setAmountNotation(filterManager.filterTotalCnt));
        } else if (!TextUtils.isEmpty(bean.totCount)){
            totalCnt.setText(ViewUtil.setAmountNotation(bean.totCount));
        }

        // A non-null FilterManager flag decides the checkbox state; otherwise the bean's flag
        // decides it. An empty value or "N"/"n" unchecks the box (plain background, mark hidden),
        // and any other value checks it (red background, mark shown). For example, "" stays
        // unchecked, while "y" becomes checked.
        if (bean.benefitsFilter != null) {
            if (bean.benefitsFilter.dlvMap != null) {
                check_box_txt1.setText(bean.benefitsFilter.dlvMap.dlv_free_txt);
                if (filterManager != null && filterManager.freeDeliveryYN != null) {
                    if (!TextUtils.isEmpty(filterManager.freeDeliveryYN)) {
                        if (filterManager.freeDeliveryYN.equals("N") || filterManager.freeDeliveryYN.equals("n")) {
                            check_box_bg1.setImageResource(DrawableRes.all_round_checkbox);
                            check_box_img1.setVisibility(View.GONE);
                        } else {
                            check_box_bg1.setImageResource(DrawableRes.all_round_checkbox_red);
                            check_box_img1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        check_box_bg1.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img1.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.benefitsFilter.dlvMap.dlv_free_yn)) {
                        if (bean.benefitsFilter.dlvMap.dlv_free_yn.equals("N") || bean.benefitsFilter.dlvMap.dlv_free_yn.equals("n")) {
                            check_box_bg1.setImageResource(DrawableRes.all_round_checkbox);
                            check_box_img1.setVisibility(View.GONE);
                        } else {
                            check_box_bg1.setImageResource(DrawableRes.all_round_checkbox_red);
                            check_box_img1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        check_box_bg1.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img1.setVisibility(View.GONE);
                    }
                }
            }
            // Same rule as the free-delivery box, using instantCouponYN from FilterManager and
            // inst_cpn_yn from the bean.
            if (bean.benefitsFilter.cpnMap != null) {
                check_box_txt2.setText(bean.benefitsFilter.cpnMap.inst_cpn_txt);
                if (filterManager != null && filterManager.instantCouponYN != null) {
                    if (!TextUtils.isEmpty(filterManager.instantCouponYN)) {
                        if (filterManager.instantCouponYN.equals("N") || filterManager.instantCouponYN.equals("n")) {
                            check_box_bg2.setImageResource(DrawableRes.all_round_checkbox);
                            check_box_img2.setVisibility(View.GONE);
                        } else {
                            check_box_bg2.setImageResource(DrawableRes.all_round_checkbox_red);
                            check_box_img2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        check_box_bg2.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img2.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.benefitsFilter.cpnMap.inst_cpn_yn)) {
                        if (bean.benefitsFilter.cpnMap.inst_cpn_yn.equals("N") || bean.benefitsFilter.cpnMap.inst_cpn_yn.equals("n")) {
                            check_box_bg2.setImageResource(DrawableRes.all_round_checkbox);
                            check_box_img2.setVisibility(View.GONE);
                        } else {
                            check_box_bg2.setImageResource(DrawableRes.all_round_checkbox_red);
                            check_box_img2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        check_box_bg2.setImageResource(DrawableRes.all_round_checkbox);
                        check_box_img2.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getViewHeight() {
        // Returns a height of zero.
        return 0;
    }

    @Override
    public int getFixedHeight() {
        return 0;
    }

    @Override
    public void movePositionTo(int y) {
        // Only logs the requested position; the view is not moved.
        Logger2.d(TAG, "movePositionTo() position = " + y);
    }
}
